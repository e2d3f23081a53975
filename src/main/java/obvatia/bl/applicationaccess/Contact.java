/*
 * Holds one customer contact as it moves through the status codes listed in the class comment.
 * Each stage after new (in progress, completed, reviewed, closed) is recorded by its own user
 * profile, user name string and date, each with a separate setter. setStatus does not fill them
 * in, so a caller that advances the status also sets the matching three fields. No setter checks
 * its value against any other field.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

import java.sql.Timestamp;

/**
 * A contact with a customer that has to be followed up: a complaint, a request, a note for the driver.
 * Status: 1 new, 3 in progress, 4 completed, 5 reviewed, 6 closed.
 */
public class Contact extends PersistentObject {

	private Customer customer;
	private String description;
	private Timestamp creationDate;
	/**
	 * setStatus accepts any int; only the codes in the class comment have a meaning given here.
	 */
	private int status;
	/** 1 low, 2 medium, 3 high */
	private int priority;
	/**
	 * Both of these int fields have getters only; this class has no setter for them.
	 */
	private int blockDepartureOnStop;
	private int checkBeforeRouteStart;
	private String attachment;
	/**
	 * Starts null in a newly created contact until setContactResolution stores one of the
	 * ContactResolution choices.
	 */
	private ContactResolution contactResolution;
	/**
	 * Follow-up is planned by date, and may be tied to a route (followUpByRoute) or to a user
	 * (followUpByUser). All three have setters and are not checked against each other.
	 */
	private Timestamp followUpDate;
	private boolean followUpByRoute;
	private SysUserProfile followUpByUser;
	/**
	 * The stage user profiles, this one and the completed, reviewed and closed ones, have setters
	 * but no getters here. Readers take the stage's user from the matching name string.
	 */
	private SysUserProfile inProgressByUser;
	private String inProgressByUserName;
	private Timestamp inProgressDate;
	private SysUserProfile completedByUser;
	private String completedByUserName;
	private Timestamp completedDate;
	private SysUserProfile reviewedByUser;
	private String reviewedByUserName;
	private Timestamp reviewedDate;
	private SysUserProfile closedByUser;
	private String closedByUserName;
	private Timestamp closeDate;
	/**
	 * systemUserID and timestamp have setters only; nothing in this class reads them back.
	 */
	private long systemUserID;
	private Timestamp timestamp;

	public Customer getCustomer() { return customer; }
	public String getDescription() { return description; }
	public Timestamp getCreationDate() { return creationDate; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getPriority() { return priority; }
	public int getBlockDepartureOnStop() { return blockDepartureOnStop; }
	public int getCheckBeforeRouteStart() { return checkBeforeRouteStart; }
	public String getAttachment() { return attachment; }
	public ContactResolution getContactResolution() { return contactResolution; }
	public void setContactResolution(ContactResolution contactResolution) { this.contactResolution = contactResolution; }
	public Timestamp getFollowUpDate() { return followUpDate; }
	public void setFollowUpDate(Timestamp followUpDate) { this.followUpDate = followUpDate; }
	public boolean isFollowUpByRoute() { return followUpByRoute; }
	public void setFollowUpByRoute(boolean followUpByRoute) { this.followUpByRoute = followUpByRoute; }
	public SysUserProfile getFollowUpByUser() { return followUpByUser; }
	public void setFollowUpByUser(SysUserProfile followUpByUser) { this.followUpByUser = followUpByUser; }
	public void setInProgressByUser(SysUserProfile inProgressByUser) { this.inProgressByUser = inProgressByUser; }
	public String getInProgressByUserName() { return inProgressByUserName; }
	public void setInProgressByUserName(String inProgressByUserName) { this.inProgressByUserName = inProgressByUserName; }
	public Timestamp getInProgressDate() { return inProgressDate; }
	public void setInProgressDate(Timestamp inProgressDate) { this.inProgressDate = inProgressDate; }
	public void setCompletedByUser(SysUserProfile completedByUser) { this.completedByUser = completedByUser; }
	public String getCompletedByUserName() { return completedByUserName; }
	public void setCompletedByUserName(String completedByUserName) { this.completedByUserName = completedByUserName; }
	public Timestamp getCompletedDate() { return completedDate; }
	public void setCompletedDate(Timestamp completedDate) { this.completedDate = completedDate; }
	public void setReviewedByUser(SysUserProfile reviewedByUser) { this.reviewedByUser = reviewedByUser; }
	public String getReviewedByUserName() { return reviewedByUserName; }
	public void setReviewedByUserName(String reviewedByUserName) { this.reviewedByUserName = reviewedByUserName; }
	public Timestamp getReviewedDate() { return reviewedDate; }
	public void setReviewedDate(Timestamp reviewedDate) { this.reviewedDate = reviewedDate; }
	public void setClosedByUser(SysUserProfile closedByUser) { this.closedByUser = closedByUser; }
	public String getClosedByUserName() { return closedByUserName; }
	public void setClosedByUserName(String closedByUserName) { this.closedByUserName = closedByUserName; }
	public Timestamp getCloseDate() { return closeDate; }
	public void setCloseDate(Timestamp closeDate) { this.closeDate = closeDate; }
	public void setSystemUserID(long systemUserID) { this.systemUserID = systemUserID; }
	public void setTimestamp(Timestamp timestamp) { this.timestamp = timestamp; }
}
