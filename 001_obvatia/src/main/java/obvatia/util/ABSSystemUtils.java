package obvatia.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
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
			String[] hostPort = entry.trim().split(":");
			String port = hostPort.length > 1 ? hostPort[1].trim() : nsPort;
			if (hostPort[0].isEmpty() || ABSStringUtils.isEmpty(port) || !port.trim().matches("\\d+")) {
				continue;
			}
			servers.add(new ServerConfiguration(hostPort[0], Integer.parseInt(port.trim())));
		}
		return servers;
	}

	/**
	 * Opens a file with the program that the system associates with it.
	 */
	public static void launchAssociatedApp(String fileName) throws IOException {
		if (!Desktop.isDesktopSupported()) {
			throw new IOException("No program can be started here to open " + fileName);
		}
		Desktop.getDesktop().open(new File(fileName));
	}
}
