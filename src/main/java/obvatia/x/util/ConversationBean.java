package obvatia.x.util;

import jakarta.enterprise.context.Conversation;
import jakarta.enterprise.context.ConversationScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the pages of one conversation hand on to each other, kept per form class and key
 * (the current object, the table list, the tab counts...).
 */
@Named
@ConversationScoped
public class ConversationBean implements Serializable {

	@Inject
	private Conversation conversation;

	/**
	 * Values are keyed first by form class, so two forms may use the same key without clashing. A
	 * conversation-scoped bean must be serializable, so the stored values should be serializable
	 * too.
	 */
	private final Map<Class<?>, Map<String, Object>> values = new HashMap<>();

	/**
	 * Begins a long-running conversation unless one runs already.
	 */
	public void initConversation() {
		// Calling begin on a conversation that is already long-running throws, hence the check.
		if (conversation.isTransient()) {
			conversation.begin();
		}
	}

	public Conversation getConversation() {
		return conversation;
	}

	/**
	 * Returns null for an unknown form class or key, and reading never adds an entry.
	 */
	public Object get(Class<?> formClass, String key) {
		return values.getOrDefault(formClass, Map.of()).get(key);
	}

	public void set(Class<?> formClass, String key, Object value) {
		values.computeIfAbsent(formClass, c -> new HashMap<>()).put(key, value);
	}
}
