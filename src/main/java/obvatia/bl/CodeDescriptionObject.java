package obvatia.bl;

import obvatia.bl.customer.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * An object known by a code and a description, with its descriptions in other languages
 * (depots, trucks, products, sizes, reason codes, transaction types...).
 */
public class CodeDescriptionObject extends PersistentObject {

	private String code;
	private String description;
	private List<DescriptionObject> descriptions = new ArrayList<>();

	public CodeDescriptionObject() {
	}

	public CodeDescriptionObject(long id) {
		super(id);
	}

	public String getCode() { return code; }
	public String getDescription() { return description; }

	/**
	 * @return the description in the given language, or null when there is none in that language
	 */
	public DescriptionObject getDescription(Language language) {
		// A null language gives null. When several descriptions share the language code, the first
		// one in the list wins.
		return descriptions.stream().filter(d -> language != null && d.getLanguageCode().equals(language.getCode()))
				.findFirst().orElse(null);
	}
}
