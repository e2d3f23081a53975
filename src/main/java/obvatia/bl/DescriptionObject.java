/*
 * One language's text of an object, found by its language code through
 * CodeDescriptionObject.getDescription(Language).
 */
package obvatia.bl;

import java.io.Serializable;

/**
 * The description of an object in one language.
 */
public class DescriptionObject implements Serializable {

	private String languageCode;
	private String description;

	public DescriptionObject() {
	}

	public String getLanguageCode() { return languageCode; }
	public String getDescription() { return description; }

	@Override
	public String toString() {
		// A null description prints as an empty string, not as "null".
		return description == null ? "" : description;
	}
}
