/*
 * Tests RemoteCallClient against one calculator server shared by every test, started once in
 * startServer. Calls go through a helper that always uses loopback, the shared port and 5000. The
 * tests cover results and nulls, service exceptions wrapped in InvocationTargetException, and
 * unknown services or methods as RemoteCallException. They also check payloads the server must
 * refuse while still serving, and that sockets are released, counted through Linux's
 * /proc/self/fd.
 */
package org.welribex.tools.net.remotecall.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.welribex.tools.net.remotecall.Servers;
import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;
import org.welribex.tools.net.remotecall.sample.CalculatorException;
import org.welribex.tools.net.remotecall.util.SerializationUtils;
import org.welribex.tools.net.remotecall.util.SocketUtils;
import org.welribex.tools.net.remotecall.util.ThreadUtils;

public class RemoteCallClientTest {

	/**
	 * Set once in startServer and read by every test through call.
	 */
	private static int port;

	/**
	 * A type that no served method takes; it counts the times it is read back.
	 */
	public static class Unexpected implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Raised only by the readObject hook, so a value of 0 means no instance was ever
		 * deserialized in this JVM, where client and server both run.
		 */
		static int reads;

		/**
		 * Java serialization calls this private hook on reading; defaultReadObject restores the
		 * fields before the count rises.
		 */
		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			reads++;
		}
	}

	/**
	 * Each entry of /proc/self/fd is one descriptor the process has open.
	 */
	private static long openFiles() throws IOException {
		try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			return fds.count();
		}
	}

	@BeforeAll
	public static void startServer() throws Exception {
		port = Servers.startCalculatorServer();
	}

	/**
	 * The types array picks the method's signature on the server; primitive arguments arrive boxed
	 * through the varargs.
	 */
	private Object call(String service, String method, Class<?>[] types, Object... args) throws Exception {
		return RemoteCallClient.call("127.0.0.1", port, service, method, types, args, 5000);
	}

	@Test
	public void callsReachTheServedObject() throws Exception {
		Class<?>[] ints = { int.class, int.class };
		assertEquals(5, call("calculator", "add", ints, 2, 3));
		assertEquals(9, call("calculator", "add", ints, 4, 5));
		assertEquals("hi", call("calculator", "echo", new Class<?>[] { String.class }, "hi"));
		// The cast makes the varargs one null element, not a null array, so echo(null) returns
		// null.
		assertNull(call("calculator", "echo", new Class<?>[] { String.class }, (Object) null));
	}

	@Test
	public void failuresComeBackToTheCaller() {
		Class<?>[] ints = { int.class, int.class };
		// The service's CalculatorException comes back as the cause, with the same message.
		InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
				() -> call("calculator", "divide", ints, 1, 0));
		assertInstanceOf(CalculatorException.class, thrown.getCause());
		assertEquals("division by zero", thrown.getCause().getMessage());

		RemoteCallException unknown = assertThrows(RemoteCallException.class, () -> call("nope", "add", ints, 1, 2));
		assertEquals("Service 'nope' not found on server.", unknown.getMessage());
		// An unknown method name also fails as RemoteCallException.
		assertThrows(RemoteCallException.class, () -> call("calculator", "missing", ints, 1, 2));
	}

	@Test
	public void theServerRefusesWhatIsNotACallAndKeepsServing() throws Exception {
		// echo takes a String; an Unexpected argument is refused, and reads staying 0 shows it was
		// never deserialized.
		assertThrows(RemoteCallException.class,
				() -> call("calculator", "echo", new Class<?>[] { String.class }, new Unexpected()));
		assertEquals(0, Unexpected.reads);

		// A serialized plain String instead of a call: read() returning -1 means the server closed
		// the socket without replying.
		try (Socket s = new Socket("127.0.0.1", port)) {
			SocketUtils.sendMessage(s, SerializationUtils.serialize("not a call"), 5000);
			assertEquals(-1, s.getInputStream().read());
		}
		// The server still answers normal calls after the bad messages.
		assertEquals(5, call("calculator", "add", new Class<?>[] { int.class, int.class }, 2, 3));
	}

	@Test
	public void callsAndServersReleaseTheirSockets() throws Exception {
		Class<?>[] ints = { int.class, int.class };
		// 20 calls must add fewer than 20 descriptors, so each call's socket is closed; the margin
		// allows for other descriptors opening.
		long before = openFiles();
		for (int i = 0; i < 20; i++) {
			call("calculator", "add", ints, i, 1);
		}
		assertTrue(openFiles() - before < 20);

		int other = Servers.startCalculatorServer();
		// Lets the receiver finish with the start-up probe and wait in accept again.
		ThreadUtils.sleepMs(200);
		// Fails if close blocks past 5 s while the receiver waits in accept.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> RemoteCallDaemon.getServer(other).close());
		// Once closed, the port refuses connections.
		assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", other).close());
	}

}
