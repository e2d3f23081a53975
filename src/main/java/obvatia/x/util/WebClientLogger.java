/*
 * Wraps a java.util.logging logger for one class in a serializable object that keeps only the
 * class name. The logger field is transient and is looked up by that name on first use, including
 * after deserialization.
 */
package obvatia.x.util;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log of a class of the web client.
 */
public class WebClientLogger implements Serializable {

	private final String name;
	private transient Logger logger;

	public WebClientLogger(Class<?> clazz) {
		this.name = clazz.getName();
	}

	private Logger logger() {
		if (logger == null) {
			logger = Logger.getLogger(name);
		}
		return logger;
	}

	/**
	 * Debug maps to FINE, so these messages appear only when the logger's level allows FINE.
	 */
	public void debug(String message) {
		logger().fine(message);
	}

	public void info(String message) {
		logger().info(message);
	}

	public void error(String message) {
		logger().severe(message);
	}

	public void error(Throwable t) {
		logger().log(Level.SEVERE, t.getMessage(), t);
	}

	public void error(String message, Throwable t) {
		logger().log(Level.SEVERE, message, t);
	}
}
