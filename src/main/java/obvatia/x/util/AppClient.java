/*
 * Process-wide singleton that holds the server configurations the client can connect to. The list
 * starts empty, the getter returns the live list, and setAvailableServerConfigurations replaces
 * the reference rather than the contents.
 */
package obvatia.x.util;

import obvatia.util.ServerConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The web client application: the ABSSolute servers it may connect to.
 */
public final class AppClient {

	private static final AppClient INSTANCE = new AppClient();
	private List<ServerConfiguration> availableServerConfigurations = new ArrayList<>();

	private AppClient() {
	}

	public static AppClient getInstance() {
		return INSTANCE;
	}

	public List<ServerConfiguration> getAvailableServerConfigurations() {
		return availableServerConfigurations;
	}

	public void setAvailableServerConfigurations(List<ServerConfiguration> availableServerConfigurations) {
		this.availableServerConfigurations = availableServerConfigurations;
	}
}
