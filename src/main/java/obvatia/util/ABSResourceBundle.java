package obvatia.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A resource bundle of translated texts; a key it does not hold reads as the key itself.
 */
public class ABSResourceBundle {

	private final ResourceBundle bundle;

	private ABSResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static ABSResourceBundle getBundle(String name) {
		// Throws MissingResourceException when the bundle itself is absent; only a missing key
		// falls back.
		return new ABSResourceBundle(ResourceBundle.getBundle(name));
	}

	public String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing translation shows as its key on the page instead of failing it.
			return key;
		}
	}
}
