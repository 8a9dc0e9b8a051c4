/*
 * Checked exception that carries only a message string.
 */
package com.garvobex.onesdk.common.exception;

public class OneSdkLogException extends Exception{

	public OneSdkLogException(String message) {
	        super(message);
	    }
}
