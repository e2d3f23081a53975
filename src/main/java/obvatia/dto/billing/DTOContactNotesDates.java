package obvatia.dto.billing;

import obvatia.bl.PersistentObject;

import java.sql.Timestamp;

/**
 * When the first and the last follow-up notes of a contact were written.
 */
public class DTOContactNotesDates extends PersistentObject {

	private final Timestamp firstNoteDate;
	private final Timestamp lastNoteDate;

	/**
	 * The contact's ID becomes this object's ID. Both dates are fixed once the object is built,
	 * and neither is checked for null.
	 */
	public DTOContactNotesDates(long contactId, Timestamp firstNoteDate, Timestamp lastNoteDate) {
		super(contactId);
		this.firstNoteDate = firstNoteDate;
		this.lastNoteDate = lastNoteDate;
	}

	public Timestamp getFirstNoteDate() { return firstNoteDate; }
	public Timestamp getLastNoteDate() { return lastNoteDate; }
}
