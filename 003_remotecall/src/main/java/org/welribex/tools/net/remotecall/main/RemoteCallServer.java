package org.welribex.tools.net.remotecall.main;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.welribex.tools.net.remotecall.exceptions.InvalidMessageException;
import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;
import org.welribex.tools.net.remotecall.util.SerializationUtils;
import org.welribex.tools.net.remotecall.util.SocketUtils;

/**
 * An instance of a remote call server.
 */
public class RemoteCallServer {

	public static final int BUFFER_SIZE = 1024 * 40;

	private int port;
	private int soTimeout;
	
	private Map<String, Object> services;

	private ReceiverProcess receiverProcess;

	RemoteCallServer(int port, int soTimeout) {
		this.port = port;
		this.soTimeout = soTimeout;
		
		services = new HashMap<String, Object>();
		receiverProcess = new ReceiverProcess(this.port, this.soTimeout);
		new Thread(receiverProcess).start();
	}

	public void close() {
		receiverProcess.requestStop();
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
		private boolean stopRequested;
		private byte[] ibuffer;

		public ReceiverProcess(int port, int soTimeout) {
			this.port = port;
			this.soTimeout = soTimeout;
			this.stopRequested = false;
		}

		public void requestStop() {
			this.stopRequested = true;
		}

		@Override
		public void run() {
			ibuffer = new byte[BUFFER_SIZE];

			try {
				ServerSocket serverSocket = new ServerSocket(port);
	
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
				socket = serverSocket.accept();
				SocketUtils.receiveMessage(socket, ibuffer, soTimeout);
				CallRequest request = (CallRequest) SerializationUtils.deserialize(ibuffer);
				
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
				closeSocketSilently(socket);
			} catch (ClassNotFoundException e) {
				// Ignore message.
				closeSocketSilently(socket);
			} catch (IOException e) {
				e.printStackTrace();
				closeSocketSilently(socket);
			}				
		}

		private void sendResponse(Socket socket, CallResponse response) throws IOException {
			SocketUtils.sendMessage(socket, SerializationUtils.serialize(response), soTimeout);
		}

		private void closeSocketSilently(Socket socket) {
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
			Object result = method.invoke(serviceObject, parameters);
			return result;
		}
	}
}
