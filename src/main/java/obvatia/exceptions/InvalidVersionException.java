package obvatia.exceptions;

/**
 * Thrown when the version of a program does not match the version of the ABSSolute server.
 */
public class InvalidVersionException extends Exception {

	private final String originalMessage;

	public InvalidVersionException(String originalMessage) {
		// The message gets an "Invalid version: " prefix. getOriginalMessage returns the text
		// without that prefix.
		super("Invalid version: " + originalMessage);
		this.originalMessage = originalMessage;
	}

	public String getOriginalMessage() {
		return originalMessage;
	}
}
