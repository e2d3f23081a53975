/*
 * Immutable, serializable host and port of one application server, printed as host:port.
 */
package obvatia.util;

import java.io.Serializable;

/**
 * The address of an ABSSolute application server.
 */
public class ServerConfiguration implements Serializable {

	private final String host;
	private final int port;

	public ServerConfiguration(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() { return host; }
	public int getPort() { return port; }

	@Override
	public String toString() {
		// For example host srv1 with port 1099 prints as srv1:1099.
		return host + ":" + port;
	}
}
