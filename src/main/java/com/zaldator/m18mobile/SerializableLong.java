/*
 * Serializable holder for one mutable long; toString prints it in decimal.
 */
package com.zaldator.m18mobile;

import java.io.Serializable;

public final class SerializableLong implements Serializable {
	public long element;

	@Override
	public String toString() {
		return String.valueOf(element);
	}
}
