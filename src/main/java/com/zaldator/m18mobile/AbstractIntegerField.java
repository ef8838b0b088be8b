/*
 * Integer-typed property column whose boxed setValue unboxes and forwards to an int overload, so a
 * null value throws NullPointerException.
 */
package com.zaldator.m18mobile;

public abstract class AbstractIntegerField<T> extends AbstractPropertyColumn<T, Integer> {

	public AbstractIntegerField(String propertyName) {
		super(Integer.class, propertyName);
	}

	@Override
	public final void setValue(T value, Integer fieldValue) {
		setValue(value, fieldValue.intValue());
	}

}
