package org.welribex.tools.net.remotecall.exceptions;

/**
 * No remote service proxy could be made for the requested interface.
 */
public class ServiceNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceNotFoundException(String message) {
		super(message);
	}

	/**
	 * Wraps a reflection or class-loading failure met by the factory.
	 */
	public ServiceNotFoundException(Throwable cause) {
		super(cause);
	}

}
