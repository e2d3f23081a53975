package obvatia.rmi.log;

import java.util.logging.Logger;

/**
 * Logs what happens to the client's connections to the ABSSolute server, until it is stopped.
 */
public final class ClientSocketLogger {

	private static final ClientSocketLogger INSTANCE = new ClientSocketLogger();
	private final Logger logger = Logger.getLogger(ClientSocketLogger.class.getName());
	/**
	 * volatile: the next log call on any thread sees a stopLogging made on another thread.
	 */
	private volatile boolean logging = true;

	private ClientSocketLogger() {
	}

	public static ClientSocketLogger getInstance() {
		return INSTANCE;
	}

	public void log(String message) {
		if (logging) {
			logger.warning(message);
		}
	}

	public void stopLogging() {
		// There is no way to restart; every message logged after this is dropped.
		logging = false;
	}
}
