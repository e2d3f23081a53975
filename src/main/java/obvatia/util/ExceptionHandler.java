package obvatia.util;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The error log of an ABSSolute program: a log file, and in console working mode the console too.
 */
public final class ExceptionHandler {

	/** Working mode that writes errors to the console as well as to the log file. */
	public static final int MODE_CONSOLE = 0;
	/** Working mode of a server program: errors go to the log file only. */
	public static final int MODE_SERVER = 1;

	private static final Logger ERROR_LOG = Logger.getLogger("obvatia.errorlog");
	/**
	 * Guarded by the class lock of setLogFileName. At most one file handler is attached at a time.
	 */
	private static FileHandler fileHandler;

	private ExceptionHandler() {
	}

	/**
	 * Directs the error log into the file {@code folder + name + ".log"}.
	 *
	 * @param append true to append to the file, false to start it anew
	 */
	public static synchronized void setLogFileName(String folder, String name, boolean append) {
		try {
			// Opened before the old handler is closed, so if opening fails, logging goes on into
			// the previous file.
			FileHandler handler = new FileHandler(folder + name + ".log", append);
			handler.setFormatter(new SimpleFormatter());
			if (fileHandler != null) {
				ERROR_LOG.removeHandler(fileHandler);
				// Closing releases the old file and its lock file.
				fileHandler.close();
			}
			fileHandler = handler;
			ERROR_LOG.addHandler(handler);
		} catch (IOException e) {
			// Reported through the error log itself, so it reaches whatever handlers that log
			// still has.
			ERROR_LOG.log(Level.WARNING, "Cannot write the log file " + folder + name + ".log", e);
		}
	}

	public static void setWorkingMode(int mode) {
		// Any mode other than console stops forwarding to the parent handlers, which by default
		// include the console.
		ERROR_LOG.setUseParentHandlers(mode == MODE_CONSOLE);
	}

	public static Logger getErrorLog() {
		return ERROR_LOG;
	}

	/**
	 * Writes the exception to the error log, without telling the user.
	 */
	public static void handleWithLogOnly(Throwable t, String message) {
		ERROR_LOG.log(Level.SEVERE, message, t);
	}
}
