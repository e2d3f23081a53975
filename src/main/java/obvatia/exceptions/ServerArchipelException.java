package obvatia.exceptions;

/**
 * Thrown when the ABSSolute server cannot do what it was asked, or cannot be reached.
 */
public class ServerArchipelException extends Exception {

	public ServerArchipelException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, such as the RemoteException of a server that was lost.
	 */
	public ServerArchipelException(String message, Throwable cause) {
		super(message, cause);
	}
}
