package obvatia.bl.plant;

import obvatia.bl.CodeDescriptionObject;
import obvatia.bl.PersistentObject;

/**
 * An employee: a driver, a route manager or a district manager.
 */
public class Employee extends PersistentObject {

	private String employeeNumber;
	private String name;
	/**
	 * Held as a long, so 0, not null, means the employee has no system user.
	 */
	private long systemUserID;
	private CodeDescriptionObject mobileDevice;

	public String getEmployeeNumber() { return employeeNumber; }
	public String getName() { return name; }
	/** @return the system user of the employee, 0 if there is none */
	public long getSystemUserID() { return systemUserID; }
	/** @return the mobile device the employee drives with, or null */
	public CodeDescriptionObject getMobileDevice() { return mobileDevice; }
}
