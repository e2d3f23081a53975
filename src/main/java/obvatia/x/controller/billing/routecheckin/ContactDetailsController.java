/*
 * Backs the route check-in contact details view. On construction it reloads the contact selected
 * in the contacts list from the server, reads two integer system settings, and fills the
 * follow-up-by-user combo with the active users of the user's current business unit. The view
 * edits the follow-up date and who follows up, either the route or one user. approveAction
 * validates that choice, writes it back, then moves to the form's next record or redirects to this
 * same page. Edits set a changed flag kept both here and on the form, which gates note adding and
 * the save/cancel buttons, and follow-up notes are rendered as escaped HTML, newest first.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.billing.RouteControl;
import obvatia.dto.billing.DTOContactNotesDates;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.ContactsTableObject;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContactDetailsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.ReportUtils;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;
import obvatia.x.util.UtilsLocale;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class ContactDetailsController extends AbstractController<ContactsTableObject, ContactDetailsForm> {

	@Inject
	ContactDetailsForm form;

	/**
	 * Read from the CONTACTSTATUSES setting; showDatesBySS compares it with 1, and it stays 0 if
	 * the settings read throws.
	 */
	private int ssContactStatuses;
	/**
	 * Read from CONTACTFOLLOWUPTIME; any positive value makes the follow-up date pattern include
	 * the time.
	 */
	private int ssContactFollowUpTime;

	private boolean valuesChanged; // when the screen is loaded is false

	@PostConstruct
	public void postConstruct() {
		super.init();

		// The contact is loaded before form.init, so the contact, table row and notes-dates DTO
		// are already on the form when init runs.
		loadCurrentContact();

		form.init();

		initSystemSettings();

		// The selection step reads the list this load stores on the form, so these two calls must
		// keep this order.
		loadFollowUpByUserComboList();
		setFollowUpByUserComboList();
	}

	@Override
	public ContactDetailsForm getForm() {
		return form;
	}

	@Override
	public void setForm(ContactDetailsForm form) {
		this.form = form;
	}

	public String approveAction() {

		// Only approval is validated; rejectAction skips hasErrors and writes nothing.
		if (hasErrors()) {
			return null;
		}

		return approveRejectAction(true);

	}

	private boolean hasErrors() {
		boolean hasErros = false;
		// A follow-up needs either the route flag or a chosen user; with neither, an error message
		// is queued and true is returned.
		if (!form.isFollowUpByRoute() && form.getFollowUpByUser() == null) {
			hasErros = true;
			Utils.addErrorMessage("WebClientX_General_Res", "contact.detail.not.valid.FollowUpBy", null);
		}
		return hasErros;
	}

	public String rejectAction() {
		return approveRejectAction(false);
	}

	public String approveRejectAction(boolean approve) {

		if (approve) {

			// The follow-up date must be non-null here because its millis are read directly; a
			// server failure is reported through ExceptionHandler and navigation still proceeds.
			form.getContact().setFollowUpDate(new Timestamp(form.getFollowUpDate().getTime()));
			form.getContact().setFollowUpByRoute(form.isFollowUpByRoute());
			form.getContact().setFollowUpByUser(form.getFollowUpByUser());

			try {
				Utils.getProxy().getContactMgr().updateContactSetFollowUpBy(form.getContact());
			} catch (ServerArchipelException ex) {
				ExceptionHandler.handleException(ex.getMessage(), ex);
			}

		}

		// Both approve and reject advance to the form's next record when there is one, otherwise
		// they redirect to this details page.
		if (form.hasNext()) {
			return form.next();
		}

		return WebXPage.ROUTE_CHECK_IN_CONTACT_DETAILS.getNameRedirect();
	}

	private void loadFollowUpByUserComboList() {

		// 0 means no business unit; it stays 0 when the CURRENT_BU preference or its value is
		// missing, and then no users are queried.
		long currentBusinessUnitID = 0;
		Map<String, SystemUserPreference> settingsMap = new HashMap<String, SystemUserPreference>();
		List<SysUserProfile> systemUserList = new ArrayList<SysUserProfile>();

		try {

			settingsMap = Utils.getProxy().getAuthenticationMgr()
					.getSystemUserPreferences(Utils.getProxy().getSysUserProfile().getID());

			if (settingsMap.get("CURRENT_BU") != null && settingsMap.get("CURRENT_BU").getValue() != null) {

				// A non-numeric value throws here and lands in the catch below, leaving the list
				// empty.
				currentBusinessUnitID = Long.parseLong(settingsMap.get("CURRENT_BU").getValue());
			}
			
			/** there is no need to load the list when the current business unit is 0. **/
			if(currentBusinessUnitID != 0) {
				
				SelectionCriteria sc = new SelectionCriteria();
				// Query: active equals 'Y' and business unit equals the current one.
				sc.addCondition("active", SelectionCriteria.EQUALS, "Y", 9);
				sc.addCondition("businessunit", SelectionCriteria.EQUALS, currentBusinessUnitID, 9);
				systemUserList = Utils.getProxy().getApplicationAccessMgr().getSystemUsersMinimalInfo(sc);
				// Names are compared upper-cased, so "bob" sorts before "Carl".
				systemUserList = systemUserList.stream()
						.sorted((o1, o2) -> o1.getFullName().toUpperCase().compareTo(o2.getFullName().toUpperCase())).collect(Collectors.toList());

			}

			
			
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

		// An empty result leaves whatever list the form already holds rather than replacing it
		// with an empty one.
		if (!systemUserList.isEmpty()) {
			form.setSystemUserList(systemUserList);
		}

	}

	private void setFollowUpByUserComboList() {

		List<SysUserProfile> systemUserList = form.getSystemUserList();
		if (systemUserList != null && !systemUserList.isEmpty()) {

			Optional<SysUserProfile> selectFollowUpByUser = Optional.empty();
			// Swaps the form's follow-up user for the list entry with the same ID, so the selected
			// value is the very object in the combo's list; with no match or no current user it is
			// left as is.
			if (form.getFollowUpByUser() != null) {
				selectFollowUpByUser = systemUserList.stream()
						.filter(s -> s.getID() == form.getFollowUpByUser().getID()).findFirst();
			}

			if (selectFollowUpByUser.isPresent()) {
				form.setFollowUpByUser(selectFollowUpByUser.get());
			}
		}

	}

	private void loadCurrentContact() {
		// Reads the row picked on the contacts screen from the conversation bean, and the server
		// copy replaces that row's contact; if either server call throws, the row's own contact is
		// kept and the DTO stays null.
		ContactsTableObject ctObj = (ContactsTableObject) conversationBean.get(ContactsForm.class,
				"currentObject");

		Contact ct = ctObj.getCt();
		DTOContactNotesDates dto = null;
		try {
			ct = Utils.getProxy().getContactMgr().getContactDetailsForRouteCheckIn(ct.getID());
			dto = Utils.getProxy().getContactMgr().getDTOContactNotesDates(ct.getID());
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

		form.setContact(ct);
		form.setCurrentObject(ctObj);
		form.setContactNotesDatesDTO(dto);
	}

	private void initSystemSettings() {

		try {

			ssContactFollowUpTime = Utils.getProxy().getIntegerSettingValue("CONTACTFOLLOWUPTIME");
			ssContactStatuses = Utils.getProxy().getIntegerSettingValue("CONTACTSTATUSES");

		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	public String goToParentScreen() {
		return WebXPage.ROUTE_CHECK_IN_CONTACTS_TAB.getNameRedirect();
	}

	@Override
	public String nextPreviousAction(Object selectedObject) {
		return WebXPage.ROUTE_CHECK_IN_CONTACT_DETAILS.getNameRedirect();
	}

	public boolean showFollowUpNeeded() {
		// True when a follow-up date is set and differs from the value returned by
		// ABSDateUtils.getABSMaxDate().
		return (form.getFollowUpDate() != null
				&& ABSDateUtils.compareSQLDates(form.getFollowUpDate(), ABSDateUtils.getABSMaxDate()) != 0);
	}

	public boolean showBlocksStopDeparture() {
		// The contact flags are ints where 1 means set.
		return form.getContact().getBlockDepartureOnStop() == 1;
	}

	public boolean showCheckBeforeRouteStart() {
		return form.getContact().getCheckBeforeRouteStart() == 1;
	}

	public String getPriorityDescription() {
		return getPriorityString(form.getContact().getPriority());
	}

	public String getPriorityString(int priority) {

		// 1, 2 and 3 map to the translated low, medium and high labels; any other value gives an
		// empty string.
		switch (priority) {
		case 1:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.low");
		case 2:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.medium");
		case 3:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contactDetails.high");
		default:
			return "";
		}

	}

	public String getContactFollowUpDateTimePattern() {

		Locale locale = Utils.getProxy().getUserSession().getCurrentLanguage().getLocale();
		// For example, CONTACTFOLLOWUPTIME 1 gives the locale's date-time pattern, while 0 gives
		// only its date pattern.
		if (ssContactFollowUpTime > 0) {
			return UtilsLocale.getDateTimeFormat(locale).toPattern();
		} else {
			return UtilsLocale.getDateFormat(locale).toPattern();
		}
	}

	public boolean isSaveCancelEnabled() {

		/** cancel button enable conditions **/
		if (!valuesChanged && !form.isFollowUpByRoute() && form.getFollowUpByUser() == null) {
			return false;
		}

		return valuesChanged;

	}

	public String formatFollowUpNotes() {

		List<ContactFollowUpNote> followUpNotesList = new ArrayList<ContactFollowUpNote>();

		try {

			// On a server error the list stays empty and the formatted result is an empty string.
			followUpNotesList = Utils.getProxy().getContactMgr()
					.getContactFollowUpNotes(form.getContact().getID());

		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

		return formatFollowUpNotes(followUpNotesList);

	}

	private String formatFollowUpNotes(List<ContactFollowUpNote> followUpNotesList) {

		ABSResourceBundle res = ABSResourceBundle.getBundle("ContactManager_Res");
		StringBuilder formattedString = new StringBuilder();

		/** notes should be sorted from newest to oldest **/
		Collections.sort(followUpNotesList, (f1, f2) -> ABSDateUtils.compareTimestampsBySeconds(
				f2.getCreationTimestamp(), f1.getCreationTimestamp()));

		for (ContactFollowUpNote note : followUpNotesList) {

			formattedString
					.append("<b>" + escapeHtml(note.getCreatedByUserFullName()) + "</b> -- "
							+ formatLocalDateTimeForGrid(note.getCreationTimestamp().toLocalDateTime()));

			// A last-modified suffix is added only when the modification time differs from the
			// creation time at second precision.
			if (ABSDateUtils.compareTimestampsBySeconds(note.getTimestamp(), note.getCreationTimestamp()) != 0) {
				formattedString.append("&emsp;&emsp;&emsp;(" + res.getString("txtLastModified") + ": <b>"
						+ formatLocalDateTimeForGrid(note.getTimestamp().toLocalDateTime()) + "</b>)<br>");
			} else {
				formattedString.append("<br>");
			}

			// Escaping happens before the newline replacement, so the br tags added here are not
			// escaped themselves.
			formattedString.append(escapeHtml(note.getNote().trim()).replace("\n", "<br>") + "<br>");

			formattedString.append("<hr />");

		}

		return formattedString.toString();
	}

	private static String escapeHtml(String text) {
		// Null becomes an empty string; &, <, >, " and ' become HTML entities, and every other
		// character is copied.
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String formatLocalDateTimeForGrid(LocalDateTime ldt) {

		Locale locale = Utils.getProxy().getUserSession().getCurrentLanguage().getLocale();

		// The value is taken as system-default-zone local time, then the formatter converts it
		// into the zone named by the ws_timezone session attribute (three-letter IDs resolved
		// through ZoneId.SHORT_IDS). It prints month abbreviation, day, year and 12-hour time with
		// AM/PM in the user's locale, and null gives "".
		return ldt == null ? ""
				: ldt.atZone(ZoneId.systemDefault())
						.format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a")
								.withZone(ZoneId.of((String) Utils.getHttpSessionAttr("ws_timezone"),
										ZoneId.SHORT_IDS))
								.withLocale(locale));
	}

	public void openAttachment() {

		try {

			// The attachment field holds a file path; the file is read whole and sent with its
			// probed content type and bare file name, and any failure, such as a missing file,
			// goes to ExceptionHandler.
			if (form.getContact().getAttachment() != null) {
				Path attachment = Path.of(form.getContact().getAttachment());
				ReportUtils.sendDocument(Files.readAllBytes(attachment), Files.probeContentType(attachment), attachment.getFileName().toString());
			}

		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}

	}

	public boolean showDatesBySS() {
		return ssContactStatuses == 1;
	}

	public boolean isFollowUpEditable() {

		Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
		RouteControl rc = currentObject instanceof RouteCheckinTableObject
				? ((RouteCheckinTableObject) currentObject).getRc()
				: null;
		// Editable only for a status below 4 with a route check-in row selected in the route
		// check-in conversation, and then only if the server confirms the user is a manager or
		// driver of that route check-in.
		boolean isFollowUpEditable = form.getContact().getStatus() < 4
				&& rc != null;

		if (isFollowUpEditable) {

			try {

				isFollowUpEditable = Utils.getProxy().getContactMgr()
						.isRouteCheckInUserManagerOrDriver(rc.getRoute().getID(), rc.getID(),
								Utils.getProxy().getSysUserProfile().getID());

			} catch (ServerArchipelException ex) {
				ExceptionHandler.handleException(ex.getMessage(), ex);
			}
		}

		return isFollowUpEditable;
	}

	public void changeFollowUpByRoute() {
		// Choosing the route clears any chosen user so only one follow-up target stays set.
		if (form.isFollowUpByRoute()) {
			form.setFollowUpByUser(null);
		}
		setValuesChanged();
	}

	public void setValuesChanged() {
		// The flag is kept both on the form, read by actionAddFollowUpNote, and here, read by
		// isSaveCancelEnabled.
		form.setValuesChanged(true);
		valuesChanged = true;
	}

	public void actionAddFollowUpNote() {

		if (!hasErrors()) {

			// The note dialog opens on the client only when validation passes and there are no
			// unsaved edits; otherwise the user is told to save first.
			if (form.isValuesChanged()) {
				Utils.addErrorMessage("WebClientX_General_Res", "contact.detail.must.save", null);
			} else {
				PrimeFaces.current().executeScript("PF('idFollowUpNote').show()");
			}
		}

	}

}
