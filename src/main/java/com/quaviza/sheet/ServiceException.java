/*
 * Unchecked error that carries a numeric code and message in public fields; read errorMessage,
 * since the superclass gets no message.
 */
package com.quaviza.sheet;

public class ServiceException extends RuntimeException{
	public String errorMessage;
	public int errorCode = 0;
	
	public ServiceException(int code, String msg){
		errorCode = code;
		errorMessage = msg;
	}
}
