/*
 * Checked exception whose message is the server's error text.
 */
package com.garraren.taxi.taxivungtau.network.util;

public class HttpServerErrorException extends Exception{
	private static final long serialVersionUID = 1L;
	public HttpServerErrorException(String serverMessage){
		super(serverMessage);
	}
}
