/*
 * Pauses the current thread, returning early without error if it is interrupted.
 */
package org.welribex.tools.net.remotecall.util;

public class ThreadUtils {
	
	public static void sleepMs(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

}
