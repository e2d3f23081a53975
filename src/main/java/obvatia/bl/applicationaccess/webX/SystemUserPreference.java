package obvatia.bl.applicationaccess.webX;

import obvatia.bl.PersistentObject;

/**
 * A user's preference, e.g. CURRENT_BU: the ID of the business unit the user works in.
 */
public class SystemUserPreference extends PersistentObject {

	private String value;

	/**
	 * Always a string. For CURRENT_BU it has to be parsed to get the numeric ID.
	 */
	public String getValue() { return value; }
}
