/*
 * Reads the server's version through the proxy that getManager builds.
 */
package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

public interface IServerVersionCheckMgr {

	String getServerVersion() throws ServerArchipelException;
}
