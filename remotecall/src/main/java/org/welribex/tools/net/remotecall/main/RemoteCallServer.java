/*
 * Hosts named service objects and serves reflective calls on them over TCP. The constructor starts
 * a thread that listens on the port and handles one connection at a time: it reads one message and
 * deserializes it as a CallRequest under a class filter. It then finds the service by name,
 * invokes the method, writes back a CallResponse and closes the connection. The services map is
 * shared with that thread, and the filter reads it too.
 */
package org.welribex.tools.net.remotecall.main;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.welribex.tools.net.remotecall.exceptions.InvalidMessageException;
import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;
import org.welribex.tools.net.remotecall.util.SerializationUtils;
import org.welribex.tools.net.remotecall.util.SocketUtils;

/**
 * An instance of a remote call server.
 */
public class RemoteCallServer {

	/**
	 * Maximum bytes of one message; the client sizes its reply buffer from this same constant.
	 */
	public static final int BUFFER_SIZE = 1024 * 40;

	/**
	 * Packages of the JDK's value and collection types, which a request may carry.
	 */
	private static final Set<String> VALUE_PACKAGES = Set.of("java.lang", "java.math", "java.time", "java.util");

	private int port;
	private int soTimeout;
	
	private Map<String, Object> services;

	private ReceiverProcess receiverProcess;
	private Thread receiverThread;

	/**
	 * Package-private, so code outside the package gets servers through
	 * RemoteCallDaemon.addServer.
	 */
	RemoteCallServer(int port, int soTimeout) {
		this.port = port;
		this.soTimeout = soTimeout;
		
		services = new ConcurrentHashMap<String, Object>();
		receiverProcess = new ReceiverProcess(this.port, this.soTimeout);
		receiverThread = new Thread(receiverProcess);
		receiverThread.start();
	}

	/**
	 * Stops the server and waits until its port is free again, unless a served call closes it.
	 */
	public void close() {
		receiverProcess.requestStop();
		// A served call that closes its own server runs on the receiver thread, and joining that
		// thread from itself would never return.
		if (Thread.currentThread() != receiverThread) {
			try {
				receiverThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void addService(String serviceName, Object serviceObject) {
		services.put(serviceName, serviceObject);
	}
	
	public void removeService(String serviceName, Object serviceObject) {
		services.remove(serviceName);
	}

	private class ReceiverProcess implements Runnable {

		private int port;
		private int soTimeout;
		/**
		 * Volatile because requestStop runs on a different thread from the loop that reads these.
		 */
		private volatile boolean stopRequested;
		private volatile ServerSocket serverSocket;
		private byte[] ibuffer;

		public ReceiverProcess(int port, int soTimeout) {
			this.port = port;
			this.soTimeout = soTimeout;
			this.stopRequested = false;
		}

		public void requestStop() {
			this.stopRequested = true;
			// Closing the listening socket ends a pending accept, so the loop stops at once.
			closeSocketSilently(serverSocket);
		}

		@Override
		public void run() {
			ibuffer = new byte[BUFFER_SIZE];

			try (ServerSocket serverSocket = new ServerSocket(port)) {
				this.serverSocket = serverSocket;
	
				while (!stopRequested) {
					processRequest(serverSocket);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		private void processRequest(ServerSocket serverSocket) {
			
			Socket socket = null;
			
			try {
				// Blocks until a client connects. Once requestStop closes the listening socket,
				// this throws an IOException, which is not printed when a stop was requested.
				socket = serverSocket.accept();
				SocketUtils.receiveMessage(socket, ibuffer, soTimeout);
				// The filter is consulted during deserialization, so a refused class fails the
				// read before an object of it is built.
				CallRequest request = (CallRequest) SerializationUtils.deserialize(ibuffer, this::checkRequestClass);
				
				if (request==null) {
					sendResponse(socket, CallResponse.prepareRemoteCallException(new RemoteCallException("Invalid empty call.")));
					return;
				}
				
				String serviceName = request.getServiceName();
				if (serviceName==null) {
					sendResponse(socket, CallResponse.prepareRemoteCallException(new RemoteCallException("Invalid empty service name.")));
					return;
				}
				
				Object serviceObject = services.get(serviceName);
				if (serviceObject==null) {
					sendResponse(socket, CallResponse.prepareRemoteCallException(new RemoteCallException("Service '" + serviceName + "' not found on server.")));
					return;
				}
				
				// Failures from here on are answered to the client. Earlier decoding failures get
				// no reply, and the connection is only closed.
				try {
					final Object result = executeCall(request, serviceObject);

					CallResponse response;
					if (result == null) {
						response = CallResponse.prepareNull();
					} else {
						response = CallResponse.prepareObject(result);
					}
					
					sendResponse(socket, response);
				} catch (InvocationTargetException e) {
					sendResponse(socket, CallResponse.prepareException(e));
				} catch (Exception e) {
					sendResponse(socket, CallResponse.prepareRemoteCallException(new RemoteCallException(e)));
				}
			} catch (InvalidMessageException e) {
				// Ignore message.
			} catch (ClassNotFoundException | RuntimeException e) {
				// Ignore message: of an unknown class or another type, or too long for the buffer.
			} catch (IOException e) {
				if (!stopRequested) {
					e.printStackTrace();
				}
			} finally {
				closeSocketSilently(socket);
			}
		}

		/**
		 * A request holds the call itself, primitives and the JDK's value and collection types, and the
		 * types of the packages whose types the served methods take as parameters; any other class is
		 * refused before it is built.
		 */
		private ObjectInputFilter.Status checkRequestClass(ObjectInputFilter.FilterInfo info) {
			Class<?> c = info.serialClass();
			// Arrays are judged by their element type, so String[][] is checked as String.
			while (c != null && c.isArray()) {
				c = c.getComponentType();
			}
			// The filter is also called for array lengths, depth and references without a class;
			// those calls have a null class and pass here.
			if (c == null || c == CallRequest.class || VALUE_PACKAGES.contains(c.getPackageName())) {
				return ObjectInputFilter.Status.ALLOWED;
			}
			// Otherwise a class passes only if its package equals the package of a parameter type
			// (arrays unwrapped) of a public method of a registered service. For example, a method
			// taking a.b.Point admits any class in a.b.
			for (Object serviceObject : services.values()) {
				for (Method m : serviceObject.getClass().getMethods()) {
					for (Class<?> t : m.getParameterTypes()) {
						while (t.isArray()) {
							t = t.getComponentType();
						}
						if (t.getPackageName().equals(c.getPackageName())) {
							return ObjectInputFilter.Status.ALLOWED;
						}
					}
				}
			}
			return ObjectInputFilter.Status.REJECTED;
		}

		private void sendResponse(Socket socket, CallResponse response) throws IOException {
			SocketUtils.sendMessage(socket, SerializationUtils.serialize(response), soTimeout);
		}

		private void closeSocketSilently(Closeable socket) {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					// Ignore exception.
				}
			}
		}

		private Object executeCall(CallRequest request, Object serviceObject) throws SecurityException,
				NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
			String methodName = request.getMethodName();
			Class<?>[] parameterTypes = request.getParameterTypes();
			Method method = serviceObject.getClass().getMethod(methodName, parameterTypes);
			Object[] parameters = request.getParameters();

			// Perform the actual method call on the target object.
			return method.invoke(serviceObject, parameters);
		}
	}
}
