package obvatia.util;

import java.sql.Timestamp;
import java.util.Date;

public final class ABSDateUtils {

	/** The date ABSSolute stores for "no date": 31-12-9999. */
	private static final java.sql.Date ABS_MAX_DATE = java.sql.Date.valueOf("9999-12-31");

	private ABSDateUtils() {
	}

	public static java.sql.Date getABSMaxDate() {
		return ABS_MAX_DATE;
	}

	/**
	 * Compares the days of two dates, ignoring the time of day.
	 */
	public static int compareSQLDates(Date d1, Date d2) {
		// Both dates become local dates in the JVM's default time zone, so 00:01 and 23:59 of the
		// same day compare as 0. Null throws NullPointerException.
		return new java.sql.Date(d1.getTime()).toLocalDate().compareTo(new java.sql.Date(d2.getTime()).toLocalDate());
	}

	/**
	 * Compares two timestamps to the second.
	 */
	public static int compareTimestampsBySeconds(Timestamp t1, Timestamp t2) {
		// Division truncates the milliseconds, so 1000 ms and 1999 ms both fall in second 1 and
		// compare equal.
		return Long.compare(t1.getTime() / 1000, t2.getTime() / 1000);
	}
}
