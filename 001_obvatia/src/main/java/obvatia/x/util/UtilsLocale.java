package obvatia.x.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class UtilsLocale {

	private UtilsLocale() {
	}

	/**
	 * @return the locale of the user's language
	 */
	public static Locale getLocale() {
		return Utils.getProxy().getUserSession().getCurrentLanguage().getLocale();
	}

	public static SimpleDateFormat getDateFormat(Locale locale) {
		return (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}

	public static SimpleDateFormat getDateTimeFormat(Locale locale) {
		return (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
	}
}
