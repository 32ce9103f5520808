package org.welribex.tools.net.remotecall.main;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of remote call servers. Each remote call server can listen on
 * different ports.
 */
public class RemoteCallDaemon {

	private static Map<Integer, RemoteCallServer> servers = new HashMap<Integer, RemoteCallServer>();

	/**
	 * Adds a new server on the given port, stopping and replacing any server
	 * registered on that port.
	 */
	public static RemoteCallServer addServer(int port, int timeout) {
		// The old server is closed first, and close waits until its port is released, so the new
		// server can bind the same port.
		removeServer(port);
		RemoteCallServer s = new RemoteCallServer(port, timeout);
		servers.put(port, s);
		return s;
	}

	public static RemoteCallServer getServer(int port) {
		return servers.get(port);
	}

	/**
	 * Stops the server registered on the given port, if any, and forgets it.
	 */
	public static void removeServer(int port) {
		RemoteCallServer s = servers.remove(port);
		if (s != null) {
			s.close();
		}
	}
}
