/*
 * Checked service exception; the tests expect its message back at the caller.
 */
package org.welribex.tools.net.remotecall.sample;

public class CalculatorException extends Exception {

	private static final long serialVersionUID = 1L;

	public CalculatorException(String message) {
		super(message);
	}

}
