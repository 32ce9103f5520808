/*
 * Sample remote interface in which each method declares RemoteCallException. It covers primitives,
 * a String, an int array, a nested enum and a checked service exception, which CalculatorService
 * implements by matching names and parameter types.
 */
package org.welribex.tools.net.remotecall.sample;

import org.welribex.tools.net.remotecall.codegenerator.RemotelyImplemented;
import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;

@RemotelyImplemented
public interface Calculator {

	int add(int a, int b) throws RemoteCallException;

	String echo(String text) throws RemoteCallException;

	void divide(int a, int b) throws RemoteCallException, CalculatorException;

	int[] first(int[] values, int count) throws RemoteCallException;

	Sign negate(Sign sign) throws RemoteCallException;

	enum Sign {
		NEGATIVE, POSITIVE
	}

}
