/*
 * Test helper that lets the OS pick a free port, binds a server there that serves a
 * CalculatorService as "calculator", and returns the port only once a loopback connection to it
 * succeeds.
 */
package org.welribex.tools.net.remotecall;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.welribex.tools.net.remotecall.main.RemoteCallDaemon;
import org.welribex.tools.net.remotecall.main.RemoteCallServer;
import org.welribex.tools.net.remotecall.sample.CalculatorService;
import org.welribex.tools.net.remotecall.util.ThreadUtils;

/**
 * Starts a server with the calculator service on a free loopback port and waits until it listens.
 */
public class Servers {

	public static int startCalculatorServer() throws IOException {
		int port;
		// Port 0 asks the system for a free port; the probe socket closes before the server binds
		// that port.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		RemoteCallServer server = RemoteCallDaemon.addServer(port, 5000);
		server.addService("calculator", new CalculatorService());
		// Up to 100 tries, 50 ms apart, so about 5 s in all, before giving up.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return port;
			} catch (IOException e) {
				ThreadUtils.sleepMs(50);
			}
		}
		throw new IOException("server on port " + port + " did not start");
	}

}
