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
		// Needs a logged-in user, because getProxy returns null before log-in.
		return Utils.getProxy().getUserSession().getCurrentLanguage().getLocale();
	}

	/**
	 * @return the locale's short date format, with the year in four digits
	 */
	public static SimpleDateFormat getDateFormat(Locale locale) {
		return withFullYear((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale));
	}

	public static SimpleDateFormat getDateTimeFormat(Locale locale) {
		return withFullYear((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale));
	}

	private static SimpleDateFormat withFullYear(SimpleDateFormat format) {
		// Any run of y becomes yyyy, so "M/d/yy" becomes "M/d/yyyy". Each call returns a new
		// format, which must not be shared between threads.
		format.applyPattern(format.toPattern().replaceAll("y+", "yyyy"));
		return format;
	}
}
