package obvatia.util;

import java.util.ArrayList;

public final class ABSSystemUtils {

	private ABSSystemUtils() {
	}

	/**
	 * Parses the list of servers "host:port[,host:port]"; a server without a port takes {@code nsPort}.
	 * Entries that cannot be read are left out.
	 */
	public static ArrayList<ServerConfiguration> parseAvailableServers(String nsServer, String nsPort) {
		ArrayList<ServerConfiguration> servers = new ArrayList<>();
		if (ABSStringUtils.isEmpty(nsServer)) {
			return servers;
		}
		for (String entry : nsServer.split(",")) {
			// Example: " a:1099, b" with nsPort "1098" gives a:1099 and b:1098. Anything after a
			// second colon is ignored.
			String[] hostPort = entry.trim().split(":");
			String port = hostPort.length > 1 ? hostPort[1].trim() : nsPort;
			// An empty host, or a missing or non-numeric port, skips the entry instead of failing
			// the whole list.
			if (hostPort[0].isEmpty() || ABSStringUtils.isEmpty(port) || !port.trim().matches("\\d+")) {
				continue;
			}
			servers.add(new ServerConfiguration(hostPort[0], Integer.parseInt(port.trim())));
		}
		return servers;
	}
}
