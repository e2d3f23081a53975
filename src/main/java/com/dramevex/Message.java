package com.dramevex;

/**
 * A message of a code validation.
 */
public class Message {

	private final String message;

	/**
	 * Keeps the text as given, so a null message stays null.
	 */
	public Message(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
