package com.dramevex;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a code validation: valid or not, with its messages and the exceptions met.
 */
public class ExecutionResult {

	/**
	 * A new result starts valid. Only setValid changes that; adding messages or exceptions leaves
	 * it as it is.
	 */
	private boolean valid = true;
	private final List<Message> messages = new ArrayList<>();
	private final List<Throwable> exceptions = new ArrayList<>();

	public boolean isValid() { return valid; }
	public void setValid(boolean valid) { this.valid = valid; }
	public List<Message> getMessages() { return messages; }
	public List<Throwable> getExceptions() { return exceptions; }

	public void addMessage(String message) {
		messages.add(new Message(message));
	}

	public void addException(Throwable exception) {
		exceptions.add(exception);
	}

	/**
	 * Adds the messages and exceptions of another result to this one.
	 */
	public void copyAll(ExecutionResult other) {
		// Only messages and exceptions are merged. This result's valid flag is untouched, so the
		// caller combines validity itself.
		messages.addAll(other.messages);
		exceptions.addAll(other.exceptions);
	}
}
