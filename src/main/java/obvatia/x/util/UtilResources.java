package obvatia.x.util;

import obvatia.util.ABSResourceBundle;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Translated texts of the resource bundles.
 */
public final class UtilResources {

	private UtilResources() {
	}

	public static String translate(String bundle, String key) {
		return ABSResourceBundle.getBundle(bundle).getString(key);
	}

	/**
	 * @return the translated text with its {0}, {1}... replaced by the parameters
	 */
	public static String getMessageResourceString(String bundle, String key, Object[] params, Locale locale) {
		// MessageFormat treats single quotes as quoting, so a translated text needs '' for an
		// apostrophe. For example, "{0} of {1}" with 3 and 5 gives "3 of 5".
		return new MessageFormat(translate(bundle, key), locale).format(params);
	}
}
