package obvatia.proxy;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.ContactResolution;
import obvatia.dto.billing.DTOContactNotesDates;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

/**
 * Serves the contacts of the route check-in; it does not extend IGenericMgr, so it offers no
 * generic loads.
 */
public interface IContactMgr {

	/**
	 * @return the contacts of the customers that the route control visits
	 */
	List<Contact> getContactsForRouteCheckIn(long routeControlId) throws ServerArchipelException;

	/**
	 * Loads one contact by ID for the route check-in's detail view.
	 */
	Contact getContactDetailsForRouteCheckIn(long contactId) throws ServerArchipelException;

	DTOContactNotesDates getDTOContactNotesDates(long contactId) throws ServerArchipelException;

	/**
	 * The notes already on the contact, including those added by
	 * processAddFollowUpNoteInRouteCheckIn.
	 */
	List<ContactFollowUpNote> getContactFollowUpNotes(long contactId) throws ServerArchipelException;

	/**
	 * Stores the contact's follow-up date and follow-up by route or user.
	 */
	void updateContactSetFollowUpBy(Contact contact) throws ServerArchipelException;

	/**
	 * @return true if the user is the route's manager or the route control's driver
	 */
	boolean isRouteCheckInUserManagerOrDriver(long routeId, long routeControlId, long systemUserId) throws ServerArchipelException;

	ContactResolution getDefaultContactResolution() throws ServerArchipelException;

	/**
	 * Stores the contact's new status and adds the note to it.
	 */
	void processAddFollowUpNoteInRouteCheckIn(Contact contact, ContactFollowUpNote note) throws ServerArchipelException;
}
