/*
 * STAND-IN: the contact manager of the ABSSolute application server stand-in (see AbsServerStandIn).
 */
package obvatia.standin;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.ContactResolution;
import obvatia.bl.billing.RouteControl;
import obvatia.dto.billing.DTOContactNotesDates;
import obvatia.proxy.IContactMgr;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class ContactMgrStandIn implements IContactMgr {

	private final StandInData data;

	ContactMgrStandIn(StandInData data) {
		this.data = data;
	}

	/**
	 * @return the contacts of the customers that the route control's stops visit
	 */
	Stream<Contact> contactsOf(long routeControlId) {
		Set<Long> customers = data.stops.stream().filter(s -> s.getRouteControl().getID() == routeControlId)
				.map(s -> s.getCustomer().getID()).collect(Collectors.toSet());
		return data.contacts.stream().filter(c -> customers.contains(c.getCustomer().getID()));
	}

	private Stream<ContactFollowUpNote> notesOf(long contactId) {
		return data.contactFollowUpNotes.stream().filter(n -> n.getContact().getID() == contactId);
	}

	@Override
	public List<Contact> getContactsForRouteCheckIn(long routeControlId) {
		return contactsOf(routeControlId).collect(Collectors.toList());
	}

	@Override
	public Contact getContactDetailsForRouteCheckIn(long contactId) {
		return StandInData.find(data.contacts, contactId);
	}

	@Override
	public DTOContactNotesDates getDTOContactNotesDates(long contactId) {
		List<Timestamp> dates = notesOf(contactId).map(ContactFollowUpNote::getCreationTimestamp).sorted().collect(Collectors.toList());
		return new DTOContactNotesDates(contactId, dates.isEmpty() ? null : dates.get(0), dates.isEmpty() ? null : dates.get(dates.size() - 1));
	}

	@Override
	public List<ContactFollowUpNote> getContactFollowUpNotes(long contactId) {
		return notesOf(contactId).collect(Collectors.toList());
	}

	@Override
	public void updateContactSetFollowUpBy(Contact contact) {
		Contact stored = StandInData.find(data.contacts, contact.getID());
		stored.setFollowUpDate(contact.getFollowUpDate());
		stored.setFollowUpByRoute(contact.isFollowUpByRoute());
		stored.setFollowUpByUser(contact.getFollowUpByUser());
	}

	@Override
	public boolean isRouteCheckInUserManagerOrDriver(long routeId, long routeControlId, long systemUserId) {
		RouteControl rc = StandInData.find(data.routeControls, routeControlId);
		return rc != null && rc.getRoute().getID() == routeId
				&& (rc.getRoute().getRouteManager() != null && rc.getRoute().getRouteManager().getSystemUserID() == systemUserId
						|| rc.getDriver() != null && rc.getDriver().getSystemUserID() == systemUserId);
	}

	@Override
	public ContactResolution getDefaultContactResolution() {
		return data.contactResolutions.stream().filter(ContactResolution::isDefaultResolution).findFirst().orElse(null);
	}

	/**
	 * Stores the contact unless its status is 0 (unchanged), and adds the note.
	 */
	@Override
	public void processAddFollowUpNoteInRouteCheckIn(Contact contact, ContactFollowUpNote note) {
		if (contact.getStatus() != 0) {
			StandInData.store(data.contacts, contact);
		}
		StandInData.store(data.contactFollowUpNotes, note);
	}
}
