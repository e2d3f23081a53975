package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A group of users with the rights they share.
 */
public class UserGroup extends PersistentObject {

	/**
	 * Both rights are false unless set otherwise.
	 */
	private boolean allowContactMgrReview;
	private boolean allowContactMgrClose;

	public boolean isAllowContactMgrReview() { return allowContactMgrReview; }
	public boolean isAllowContactMgrClose() { return allowContactMgrClose; }
}
