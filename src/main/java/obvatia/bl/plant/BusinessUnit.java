/*
 * A business unit and the plant it belongs to, read-only.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class BusinessUnit extends PersistentObject {

	private Plant plant;

	public Plant getPlant() { return plant; }
}
