package obvatia.bl.garment;

import obvatia.bl.CodeDescriptionObject;
import obvatia.bl.PersistentObject;

/**
 * A product of a price list in one size and finishing method.
 */
public class Plpc extends PersistentObject {

	/**
	 * There is one Plpc for each product, size and finishing method. Two sizes of one product are
	 * therefore two Plpcs.
	 */
	private CodeDescriptionObject product;
	private CodeDescriptionObject sizeDefinition;
	private CodeDescriptionObject finishingMethod;

	public CodeDescriptionObject getProduct() { return product; }
	public CodeDescriptionObject getSizeDefinition() { return sizeDefinition; }
	public CodeDescriptionObject getFinishingMethod() { return finishingMethod; }
}
