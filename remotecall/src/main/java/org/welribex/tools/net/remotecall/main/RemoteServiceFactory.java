package org.welribex.tools.net.remotecall.main;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.welribex.tools.net.remotecall.codegenerator.RemoteCallProxyDirectory;
import org.welribex.tools.net.remotecall.exceptions.ServiceNotFoundException;

/**
 * Creates instances of remote services that can be used by other classes.
 */
public class RemoteServiceFactory {

	/**
	 * Replaced on every call to getRemoteService, so the directory named last is the one used.
	 */
	private static RemoteCallProxyDirectory proxyDirectory = null;

	/**
	 * @param interfaceClass The interface class of the remote service.
	 */
	public static Object getRemoteService(String host, int port, Class<?> interfaceClass, String serviceName,
			String proxyDirectoryClassName, int timeout) throws ServiceNotFoundException {

		// The directory is loaded before the interface is checked, so a wrong directory name fails
		// even when the interface is null.
		loadProxyDirectory(proxyDirectoryClassName);

		if (interfaceClass == null) {
			throw new ServiceNotFoundException("Please provide an interface class.");
		}

		// Gets the generated proxy for the interface class.
		Class<?> proxyClass = proxyDirectory.get(interfaceClass);
		if (proxyClass == null) {
			throw new ServiceNotFoundException(
					"The provided interface class does not have a proxy class. Was the proxy generator executed?");
		}

		try {
			// Instantiates the proxy.
			Constructor<?> c = proxyClass.getConstructor(String.class, Integer.class, String.class, int.class);
			return c.newInstance(host, port, serviceName, timeout);
		} catch (SecurityException | IllegalArgumentException | NoSuchMethodException | InstantiationException
				| IllegalAccessException | InvocationTargetException e) {
			throw new ServiceNotFoundException(e);
		}
	}

	private static void loadProxyDirectory(String proxyDirectoryClassName) throws ServiceNotFoundException {
		try {
			// Loads the proxy directory class.
			Class<?> c = Class.forName(proxyDirectoryClassName);
			// The directory class needs a public no-argument constructor.
			proxyDirectory = (RemoteCallProxyDirectory) c.newInstance();
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
			throw new ServiceNotFoundException(e);
		}
	}
}
