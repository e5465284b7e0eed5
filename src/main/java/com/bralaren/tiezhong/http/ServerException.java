/*
 * Checked exception type with an optional detail message; it adds nothing else.
 */
package com.bralaren.tiezhong.http;

public class ServerException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServerException() {
		super();

	}

	public ServerException(String detailMessage) {
		super(detailMessage);

	}

}
