/*
 * Object served as "calculator"; its methods match Calculator's names and parameter types, so
 * remote calls resolve here.
 */
package org.welribex.tools.net.remotecall.sample;

import java.util.Arrays;

/**
 * The object that a server serves for Calculator.
 */
public class CalculatorService {

	public int add(int a, int b) {
		return a + b;
	}

	public String echo(String text) {
		return text;
	}

	public void divide(int a, int b) throws CalculatorException {
		// Only b is checked; b == 0 throws, and any other pair returns nothing.
		if (b == 0) {
			throw new CalculatorException("division by zero");
		}
	}

	public int[] first(int[] values, int count) {
		// With {1,2,3} and 2 this gives {1,2}; a count larger than the array pads with zeros.
		return Arrays.copyOf(values, count);
	}

	public Calculator.Sign negate(Calculator.Sign sign) {
		return sign == Calculator.Sign.POSITIVE ? Calculator.Sign.NEGATIVE : Calculator.Sign.POSITIVE;
	}

}
