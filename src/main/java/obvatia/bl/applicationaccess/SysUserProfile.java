/*
 * Read-only user profile: login name, full name, active flag, business unit ID and a UserGroup
 * holding the contact review and close rights. No field has a setter.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A user of ABSSolute.
 */
public class SysUserProfile extends PersistentObject {

	private String name;
	private String fullName;
	private boolean active;
	private long businessUnitID;
	private UserGroup userGroup;

	public String getName() { return name; }
	public String getFullName() { return fullName; }
	public boolean isActive() { return active; }
	public long getBusinessUnitID() { return businessUnitID; }
	public UserGroup getUserGroup() { return userGroup; }
}
