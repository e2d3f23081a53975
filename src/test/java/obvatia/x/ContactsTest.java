/*
 * Drives the contacts tab of a route check-in, then the contact details and follow-up note pages,
 * through their controllers against the test server. It checks both what the pages show and what
 * the server stores afterwards. Each page is a fresh bean plus postConstruct that reads what the
 * previous page left behind, so the helpers open the route, then the contact, then the note, in
 * that order. Some tests restart the server on edited sample data to reach cases the plain data
 * lacks.
 */
package obvatia.x;

import obvatia.bl.applicationaccess.Contact;
import obvatia.x.controller.billing.routecheckin.ContactDetailsController;
import obvatia.x.controller.billing.routecheckin.ContactFollowUpNoteController;
import obvatia.x.controller.billing.routecheckin.ContactsForm;
import obvatia.x.model.billing.routecheckin.ContactDetailsForm;
import obvatia.x.model.billing.routecheckin.ContactFollowUpNoteForm;
import obvatia.x.model.billing.routecheckin.ContactStatus;
import obvatia.x.util.Utils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ContactsTest extends WebClientTest {

	/**
	 * The outcome that opening, saving and stepping between contacts all return: a redirect to the
	 * details page.
	 */
	private static final String DETAILS = "/routeCheckInContactDetails.xhtml?faces-redirect=true";

	/** Opens the contact of route R01 on 2026-12-09 from the contacts tab. */
	private ContactDetailsController contact(int index) throws IllegalAccessException {
		openRoute("2026-12-09", "R01");
		ContactsForm contacts = bean(new ContactsForm());
		contacts.postConstruct();
		// Opening must return the details outcome. The details page built next picks up the
		// contact that open chose.
		assertEquals(DETAILS, contacts.open(contacts.getObjectsList().get(index)));
		return details();
	}

	private ContactDetailsController details() throws IllegalAccessException {
		// Controller and form are new beans on every call, so a test can call this again to see
		// what a save or step changed.
		ContactDetailsController details = bean(new ContactDetailsController(), bean(new ContactDetailsForm()));
		details.postConstruct();
		return details;
	}

	private ContactFollowUpNoteController note() throws IllegalAccessException {
		ContactFollowUpNoteController note = bean(new ContactFollowUpNoteController(), bean(new ContactFollowUpNoteForm()));
		note.postConstruct();
		return note;
	}

	/**
	 * Reads the contact straight from the server by id, past the forms, to prove what was stored.
	 */
	private static Contact stored(long id) throws Exception {
		return Utils.getProxy().getContactMgr().getContactDetailsForRouteCheckIn(id);
	}

	/** Restarts the stand-in on the sample data with one text replaced, and logs in again. */
	private void startServerWith(String text, String replacement) throws Exception {
		// The running server is stopped first. A new one then starts on a temporary copy of the
		// sample data, and the log-in is repeated against it.
		server.stop();
		Path data = Files.createTempFile("data", ".json");
		// A plain text replace: the searched text must match the JSON exactly, spacing included,
		// or the data stays unchanged.
		Files.writeString(data, Files.readString(Path.of("stubs/sample-data.json")).replace(text, replacement));
		server = startServer(data);
		logIn();
	}

	private static List<String> descriptions(List<ContactStatus> statuses) {
		return statuses.stream().map(ContactStatus::getDescription).collect(Collectors.toList());
	}

	@Test
	void theContactsTabListsTheRoutesContactsAndOpensOne() throws Exception {
		// Index 1 is a contact followed up by a user, with a follow-up still needed and notes to
		// show.
		ContactDetailsController details = contact(1);
		assertEquals("Wants extra floor mats", details.getForm().getContact().getDescription());
		assertEquals(List.of("Medium", "Mark Manager"), List.of(details.getPriorityDescription(), details.getForm().getFollowUpByUser().getFullName()));
		assertTrue(details.showFollowUpNeeded() && details.showCheckBeforeRouteStart() && details.isFollowUpEditable());
		String notes = details.formatFollowUpNotes();
		// The notes are HTML with the author in bold, then the date. Note text is escaped, so tags
		// typed into a note show as text.
		assertTrue(notes.startsWith("<b>Mark Manager</b> -- Dec 3, 2026"), notes);
		assertTrue(notes.contains("(Last modified: <b>Dec 4, 2026") && notes.contains("Called the customer: &lt;b&gt;two&lt;/b&gt;"), notes);
	}

	@Test
	void theAttachmentIsSentToTheBrowser() throws Exception {
		Path attachment = Files.writeString(Files.createTempFile("mats", ".txt"), "4 mats, 3 x 5 ft");
		// The attachment path is spliced in right after that contact's description, so only this
		// contact gets it.
		startServerWith("\"description\": \"Wants extra floor mats\"", "\"description\": \"Wants extra floor mats\", \"attachment\": \"" + attachment + "\"");
		contact(1).openAttachment();
		// The response holds exactly the file's text, sent unchanged.
		assertEquals("4 mats, 3 x 5 ft", response.toString());
	}

	@Test
	void theFollowUpByAUserIsStoredAndTheNextContactOpens() throws Exception {
		// Contact 0 is followed up by the route, so no follow-up flag shows until the route choice
		// is switched off.
		ContactDetailsController details = contact(0);
		assertFalse(details.showFollowUpNeeded());
		details.getForm().setFollowUpByRoute(false);
		// Called after the setter, as the page's change listener would run, before a user is
		// chosen.
		details.changeFollowUpByRoute();
		details.getForm().setFollowUpByUserID(2);
		assertTrue(details.isSaveCancelEnabled());
		assertEquals(DETAILS, details.approveAction());
		// Server ids are one above the list index here: index 0 is id 1 and index 1 is id 2.
		assertEquals(2, stored(1).getFollowUpByUser().getID());
		assertFalse(stored(1).isFollowUpByRoute());
		// After the save, a fresh details page shows the next contact, index 1.
		assertEquals("Wants extra floor mats", details().getForm().getContact().getDescription());
	}

	@Test
	void aContactWithoutFollowUpIsNotStored() throws Exception {
		ContactDetailsController details = contact(0);
		details.getForm().setFollowUpByRoute(false);
		// A null outcome keeps the user on the page, and the stored contact stays followed up by
		// the route.
		assertNull(details.approveAction());
		assertEquals(List.of("Choose who follows the contact up: the route or a user."), messageTexts());
		assertTrue(stored(1).isFollowUpByRoute());
	}

	@Test
	void nextAndPreviousStepThroughTheTabsContacts() throws Exception {
		ContactDetailsController details = contact(1);
		// Index 1 has neighbours on both sides, and index 2 is the last, so the tab lists three
		// contacts.
		assertTrue(details.getForm().hasPrevious() && details.getForm().hasNext());
		assertEquals(DETAILS, details.getForm().next());
		details = details();
		assertEquals("Question about the invoice", details.getForm().getContact().getDescription());
		assertFalse(details.getForm().hasNext());
		// Called only for its effect; its outcome is not checked.
		details.getForm().previous();
		assertEquals("Wants extra floor mats", details().getForm().getContact().getDescription());
	}

	@Test
	void aNoteCompletesTheContactWithTheDefaultResolution() throws Exception {
		contact(1);
		ContactFollowUpNoteController note = note();
		assertEquals(List.of("In progress", "Completed"), descriptions(note.getAvailableStatusList()));
		// Status 4 is chosen by number. With the default resolution present in the data, saving
		// completes the contact as Solved by the logged-in user.
		note.getForm().setNewDefaultStatus(4);
		// The text holds markup and a trailing newline, to check escaping and line breaks in the
		// shown notes.
		note.getForm().setNewFollowUpNote("Mats <delivered>\n");
		assertEquals(DETAILS, note.approveAction());
		Contact contact = stored(2);
		assertEquals(List.of(4, "Solved", "dispatcher"), List.of(contact.getStatus(), contact.getContactResolution().getDescription(), contact.getCompletedByUserName()));
		assertTrue(details().formatFollowUpNotes().startsWith("<b>Dana Dispatcher</b>"));
		// The newline becomes <br> and the angle brackets become entities.
		assertTrue(details().formatFollowUpNotes().contains("Mats &lt;delivered&gt;<br>"));
	}

	@Test
	void withoutADefaultResolutionAContactIsNotCompleted() throws Exception {
		// With the default-resolution flag off in the data, no contact can be completed.
		startServerWith("\"defaultResolution\": true", "\"defaultResolution\": false");
		contact(1);
		ContactFollowUpNoteController note = note();
		note.getForm().setNewDefaultStatus(4);
		note.getForm().setNewFollowUpNote("Done");
		assertNull(note.approveAction());
		assertEquals(List.of("A contact can only be completed with the default resolution."), messageTexts());
		// Two notes remain, so the refused save wrote no note.
		assertEquals(2, Utils.getProxy().getContactMgr().getContactFollowUpNotes(2).size());
	}

	@Test
	void theStatusesOfferedFollowTheContactsStatusSettingsAndRights() throws Exception {
		// Walks the status rules: as the contact's status changes, the offered statuses and the
		// default follow. Without close permission nothing is offered, and with the
		// update-during-RCI setting at 0 the default stays status 1, the contact's own.
		contact(0);
		ContactFollowUpNoteController note = note();
		ContactFollowUpNoteForm form = note.getForm();
		assertEquals(List.of("In progress"), descriptions(note.getAvailableStatusList()));
		assertEquals(3, form.getNewDefaultStatus());
		form.getContact().setStatus(4);
		assertEquals(List.of("In progress", "Reviewed"), descriptions(note.getAvailableStatusList()));
		assertEquals(5, form.getNewDefaultStatus());
		form.getContact().setStatus(5);
		assertEquals(List.of("Reviewed", "Closed"), descriptions(note.getAvailableStatusList()));
		assertEquals(6, form.getDefaultStatus());
		form.setHasClosePermissions(false);
		assertEquals(List.of(), descriptions(note.getAvailableStatusList()));
		assertEquals(5, form.getDefaultStatus());
		form.setSsContactUpdateDuringRCI(0);
		form.getContact().setStatus(1);
		assertEquals(1, form.getDefaultStatus());
	}
}
