/*
 * Wraps a contact as a table row whose ID is the contact's own ID.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Contact;

/**
 * A row of the contacts tab.
 */
public class ContactsTableObject extends PersistentObject {

	private final Contact ct;

	public ContactsTableObject(Contact ct) {
		super(ct.getID());
		this.ct = ct;
	}

	public Contact getCt() {
		return ct;
	}
}
