/*
 * A plant with its name and language; Language.getLocale turns the language's code into a Locale.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

public class Plant extends PersistentObject {

	private String name;
	private Language language;

	public String getName() { return name; }
	public Language getLanguage() { return language; }
}
