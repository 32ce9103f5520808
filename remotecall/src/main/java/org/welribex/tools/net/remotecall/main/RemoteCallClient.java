/*
 * Performs one blocking remote call per invocation. It opens a fresh socket, sends the serialized
 * CallRequest, reads a single reply into a buffer sized like the server's, and turns the decoded
 * CallResponse into a return value or a thrown exception.
 */
package org.welribex.tools.net.remotecall.main;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.welribex.tools.net.remotecall.exceptions.InvalidMessageException;
import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;
import org.welribex.tools.net.remotecall.util.SerializationUtils;
import org.welribex.tools.net.remotecall.util.SocketUtils;

/*
 * Sends remote calls to remote services.
 */
public class RemoteCallClient {
	public static Object call(String host, int port, String serviceName, String methodName, Class<?>[] parameterTypes, Object[] parameters,
			int soTimeout) throws InvocationTargetException, RemoteCallException {

		CallRequest r = new CallRequest(serviceName, methodName, parameterTypes, parameters);

		CallResponse resp;
		// Try-with-resources closes the socket once the reply is read or on any failure.
		try (Socket s = new Socket(host, port)) {

			SocketUtils.sendMessage(s, SerializationUtils.serialize(r), soTimeout);
			byte[] buffer = new byte[RemoteCallServer.BUFFER_SIZE];

			SocketUtils.receiveMessage(s, buffer, soTimeout);
			
			resp = (CallResponse) SerializationUtils.deserialize(buffer, null);
		} catch (UnknownHostException e) {
			// Connection, transfer and decoding failures all reach the caller as a
			// RemoteCallException wrapping the cause.
			throw new RemoteCallException(e);
		} catch (IOException e) {
			throw new RemoteCallException(e);
		} catch (InvalidMessageException e) {
			throw new RemoteCallException(e);
		} catch (ClassNotFoundException e) {
			throw new RemoteCallException(e);
		}

		// A value or a null ends the call normally. A server-side RemoteCallException is rethrown
		// as received. The remaining kind, an exception from the invoked method, is rethrown as
		// the InvocationTargetException whose cause is that exception.
		if (resp.isObject()) {
			return resp.getValue();
		} else if (resp.isNull()) {
			return null;
		} else if (resp.isRemoteCallException()) {
			throw resp.getRemoteCallException();
		} else {
			throw resp.getInvocationTargetException();
		}		
	}

}
