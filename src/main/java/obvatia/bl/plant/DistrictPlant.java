package obvatia.bl.plant;

import obvatia.bl.CodeDescriptionObject;

/**
 * A district of a plant, with its district manager.
 */
public class DistrictPlant extends CodeDescriptionObject {

	/**
	 * The district manager. Each route of the district also has its own route manager.
	 */
	private Employee employee;

	public Employee getEmployee() { return employee; }
}
