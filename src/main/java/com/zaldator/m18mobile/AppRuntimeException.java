/*
 * Unchecked exception that can carry a message, a cause or both; each constructor passes them
 * straight to RuntimeException.
 */
package com.zaldator.m18mobile;

public class AppRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -2912559384646531479L;


	public AppRuntimeException(String message) {
		super(message);	}


	public AppRuntimeException(Throwable cause) {
		super(cause);	}


	public AppRuntimeException(String message, Throwable cause) {
		super(message, cause);	}

}
