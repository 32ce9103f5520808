/*
 * Treats null, empty and whitespace-only strings alike as empty text.
 */
package org.welribex.tools.net.remotecall.util;

public class StringUtils {
	
	public static boolean isEmpty(String txt) {
		return txt == null || txt.trim().length() == 0;
	}
	
}
