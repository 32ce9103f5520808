/*
 * Maps a remotely implemented interface to its generated proxy class.
 */
package org.welribex.tools.net.remotecall.codegenerator;

public interface RemoteCallProxyDirectory {
  public Class<?> get(Class<?> interfaceClass);
}
