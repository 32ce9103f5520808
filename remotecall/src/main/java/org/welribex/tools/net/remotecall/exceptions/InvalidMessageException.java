package org.welribex.tools.net.remotecall.exceptions;

/**
 * The bytes received on a socket are not a valid message.
 */
public class InvalidMessageException extends Exception {

	/**
	 * Carries no message or cause; the type alone marks a bad header.
	 */
	private static final long serialVersionUID = 1L;

}
