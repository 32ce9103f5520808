package org.welribex.tools.net.remotecall.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.welribex.tools.net.remotecall.Servers;
import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;
import org.welribex.tools.net.remotecall.sample.CalculatorException;

public class RemoteCallClientTest {

	private static int port;

	@BeforeAll
	public static void startServer() throws Exception {
		port = Servers.startCalculatorServer();
	}

	private Object call(String service, String method, Class<?>[] types, Object... args) throws Exception {
		return RemoteCallClient.call("127.0.0.1", port, service, method, types, args, 5000);
	}

	@Test
	public void callsReachTheServedObject() throws Exception {
		Class<?>[] ints = { int.class, int.class };
		assertEquals(5, call("calculator", "add", ints, 2, 3));
		assertEquals(9, call("calculator", "add", ints, 4, 5));
		assertEquals("hi", call("calculator", "echo", new Class<?>[] { String.class }, "hi"));
		assertNull(call("calculator", "echo", new Class<?>[] { String.class }, (Object) null));
	}

	@Test
	public void failuresComeBackToTheCaller() {
		Class<?>[] ints = { int.class, int.class };
		InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
				() -> call("calculator", "divide", ints, 1, 0));
		assertInstanceOf(CalculatorException.class, thrown.getCause());
		assertEquals("division by zero", thrown.getCause().getMessage());

		RemoteCallException unknown = assertThrows(RemoteCallException.class, () -> call("nope", "add", ints, 1, 2));
		assertEquals("Service 'nope' not found on server.", unknown.getMessage());
		assertThrows(RemoteCallException.class, () -> call("calculator", "missing", ints, 1, 2));
	}

}
