/*
 * Treats null, "" and whitespace-only strings such as "  " as empty.
 */
package obvatia.util;

public final class ABSStringUtils {

	private ABSStringUtils() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}
}
