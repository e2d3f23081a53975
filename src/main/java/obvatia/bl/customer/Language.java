package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.util.Locale;

/**
 * A language, known by its code ("en", "de-CH"...).
 */
public class Language extends PersistentObject {

	private String code;

	public String getCode() { return code; }

	public Locale getLocale() {
		// A null code throws NullPointerException. The code "de-CH" gives the locale de_CH.
		return Locale.forLanguageTag(code);
	}
}
