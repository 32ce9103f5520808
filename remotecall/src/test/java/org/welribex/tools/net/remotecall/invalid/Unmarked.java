/*
 * Annotated, yet size() lacks RemoteCallException, so generation must fail.
 */
package org.welribex.tools.net.remotecall.invalid;

import org.welribex.tools.net.remotecall.codegenerator.RemotelyImplemented;

@RemotelyImplemented
public interface Unmarked {

	int size();

}
