/*
 * Links a wearer to the locker where their garments are delivered and to a wearer function; only
 * the wearer has a setter.
 */
package obvatia.bl.garment;

import obvatia.bl.CodeDescriptionObject;
import obvatia.bl.PersistentObject;

public class WearerEmployment extends PersistentObject {

	private Wearer wearer;
	private Locker locker;
	private CodeDescriptionObject wearerFunction;

	public Wearer getWearer() { return wearer; }
	public void setWearer(Wearer wearer) { this.wearer = wearer; }
	public Locker getLocker() { return locker; }
	public CodeDescriptionObject getWearerFunction() { return wearerFunction; }
}
