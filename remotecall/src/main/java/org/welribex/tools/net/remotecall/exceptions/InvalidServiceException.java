package org.welribex.tools.net.remotecall.exceptions;

/**
 * An interface marked as remotely implemented can't have a proxy generated for it.
 */
public class InvalidServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Built with a message only; there is no cause constructor.
	 */
	public InvalidServiceException(String message) {
		super(message);
	}

}
