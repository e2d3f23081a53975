/*
 * A follow-up note on a Contact, with its text, its author, and when it was created and last
 * changed. dbFlag records which database action, insert, update or delete, is pending for the
 * note.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.sql.Timestamp;

public class ContactFollowUpNote extends PersistentObject {

	/** I insert, U update, D delete */
	private char dbFlag;
	private Contact contact;
	private String note;
	/**
	 * The creation time is kept apart from the last-modified timestamp further down.
	 */
	private Timestamp creationTimestamp;
	/**
	 * Of the creator fields only the full name has a getter; the login name and the ID are
	 * set-only here.
	 */
	private String createdByUserName;
	private String createdByUserFullName;
	private long createdByUserID;
	private String systemUserName;
	private long systemUserID;
	/** when the note was last modified */
	private Timestamp timestamp;

	/**
	 * No getter exists for the flag. A new note holds the char default zero, which is none of I, U
	 * or D, until this is called.
	 */
	public void setDbFlag(char dbFlag) { this.dbFlag = dbFlag; }
	public Contact getContact() { return contact; }
	public void setContact(Contact contact) { this.contact = contact; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public Timestamp getCreationTimestamp() { return creationTimestamp; }
	public void setCreationTimestamp(Timestamp creationTimestamp) { this.creationTimestamp = creationTimestamp; }
	public void setCreatedByUserName(String createdByUserName) { this.createdByUserName = createdByUserName; }
	public String getCreatedByUserFullName() { return createdByUserFullName; }
	public void setCreatedByUserFullName(String createdByUserFullName) { this.createdByUserFullName = createdByUserFullName; }
	public void setCreatedByUserID(long createdByUserID) { this.createdByUserID = createdByUserID; }
	public void setSystemUserName(String systemUserName) { this.systemUserName = systemUserName; }
	public void setSystemUserID(long systemUserID) { this.systemUserID = systemUserID; }
	public Timestamp getTimestamp() { return timestamp; }
	public void setTimestamp(Timestamp timestamp) { this.timestamp = timestamp; }
}
