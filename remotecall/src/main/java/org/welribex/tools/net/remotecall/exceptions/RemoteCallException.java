package org.welribex.tools.net.remotecall.exceptions;

/**
 * A remote call could not be made or completed: the server could not be reached, the message
 * was not understood, or the service or method was not found.
 */
public class RemoteCallException extends Exception {

	private static final long serialVersionUID = 1L;

	public RemoteCallException(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString(), as Exception(Throwable) makes it.
	 */
	public RemoteCallException(Throwable cause) {
		super(cause);
	}

}
