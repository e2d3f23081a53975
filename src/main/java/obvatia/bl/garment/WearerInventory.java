/*
 * A garment that a wearer has, given by its product, size definition and emblem template; these
 * three have getters but no setters.
 */
package obvatia.bl.garment;

import obvatia.bl.CodeDescriptionObject;
import obvatia.bl.PersistentObject;

/**
 * A garment that a wearer has.
 */
public class WearerInventory extends PersistentObject {

	private CodeDescriptionObject product;
	private CodeDescriptionObject sizeDefinition;
	private CodeDescriptionObject emblemTemplate;

	public WearerInventory() {
	}

	/**
	 * Creates the garment with a known ID, which PersistentObject keeps.
	 */
	public WearerInventory(long id) {
		super(id);
	}

	public CodeDescriptionObject getProduct() { return product; }
	public CodeDescriptionObject getSizeDefinition() { return sizeDefinition; }
	public CodeDescriptionObject getEmblemTemplate() { return emblemTemplate; }
}
