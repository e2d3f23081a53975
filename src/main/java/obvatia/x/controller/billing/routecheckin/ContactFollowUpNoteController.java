/*
 * Backs the popup for adding a follow-up note to the contact chosen in the contacts list, with an
 * optional status change. On construction it reloads the contact, copies the CONTACTSTATUSES and
 * CONTACTUPDATEDURINGRCI settings onto the form, and reads the user's review and close rights.
 * getAvailableStatusList builds the status choices from the contact's status, those settings and
 * those rights, and resets the form's chosen status to its default. approveAction applies the
 * chosen status to the contact, stamping the user and time for the status reached, and sends the
 * contact with a newly built note to the server in one call.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.ContactResolution;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSResourceBundle;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.ContactsTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.routecheckin.ContactFollowUpNoteForm;
import obvatia.x.model.billing.routecheckin.ContactStatus;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.context.FacesContext;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

@Named
@ViewScoped
public class ContactFollowUpNoteController extends AbstractController<ContactsTableObject, ContactFollowUpNoteForm> {

	@Inject
	ContactFollowUpNoteForm form;

	private int ssContactStatuses;
	private int ssContactUpdateDuringRCI;

	private transient ABSResourceBundle res;

	@PostConstruct
	public void postConstruct() {
		super.init();

		form.init();

		loadCurrentContact();

		initSystemSettings();

		loadCurrentSystemUserRights();

	}

	private void initSystemSettings() {

		try {
			// Values are mirrored onto the form for the view; any value not read keeps the int
			// default of 0.
			ssContactStatuses = Utils.getProxy().getIntegerSettingValue("CONTACTSTATUSES");
			ssContactUpdateDuringRCI = Utils.getProxy().getIntegerSettingValue("CONTACTUPDATEDURINGRCI");

			form.setSsContactStatuses(ssContactStatuses);
			form.setSsContactUpdateDuringRCI(ssContactUpdateDuringRCI);

		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	private void loadCurrentContact() {
		ContactsTableObject ctObj = (ContactsTableObject) conversationBean.get(ContactsForm.class,
				"currentObject");

		// If the server call throws, the contact from the contacts row is kept.
		Contact ct = ctObj.getCt();
		try {
			ct = Utils.getProxy().getContactMgr().getContactDetailsForRouteCheckIn(ct.getID());
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

		form.setContact(ct);
		form.setCurrentObject(ctObj);

	}

	private void loadCurrentSystemUserRights() {
		UserGroup userGroup = Utils.getProxy().getSysUserProfile().getUserGroup();

		// These rights decide whether Reviewed and Closed appear in the fill methods below.
		form.setHasReviewPermissions(userGroup.isAllowContactMgrReview());
		form.setHasClosePermissions(userGroup.isAllowContactMgrClose());

	}

	@Override
	public ContactFollowUpNoteForm getForm() {
		return form;
	}

	@Override
	public void setForm(ContactFollowUpNoteForm form) {
		this.form = form;
	}

	public List<ContactStatus> getAvailableStatusList() {

		/**
		 * The new default follow up status. This is the one that gets set on the
		 * contact when a new notes is added.
		 **/
		form.setNewDefaultStatus(form.getDefaultStatus());

		if (res == null) {
			res = ABSResourceBundle.getBundle("WebClientX_RouteCheckIn_Res");
		}

		// Each call overwrites newDefaultStatus with the default before the list is built, so
		// rebuilding the list discards any earlier pick.
		List<ContactStatus> contactStatusList = new ArrayList<ContactStatus>();
		// Choices exist only when CONTACTSTATUSCONTROL is 1; otherwise, and for statuses other
		// than 1, 3, 4 and 5, the list is empty. Codes follow the labels used below: 1 New, 3 In
		// progress, 4 Complete, 5 Reviewed, 6 Closed.
		if (Utils.getProxy().getIntegerSettingValue("CONTACTSTATUSCONTROL") == 1) {

			switch (form.getContact().getStatus()) {
			case 1:
				fillOptionsForStatusNew(contactStatusList);
				break;
			case 3:
				fillOptionsForStatusInProgress(contactStatusList);
				break;
			case 4:
				fillOptionsForStatusCompleted(contactStatusList);
				break;
			case 5:
				fillOptionsForStatusReviewed(contactStatusList);
				break;

			default:
				break;
			}

		}

		return contactStatusList;

	}

	private static ContactStatus buildContactStatusObj(String keyRes, int status) {
		return new ContactStatus(UtilResources.translate("WebClientX_RouteCheckIn_Res", keyRes), status);
	}

	private void fillOptionsForStatusNew(List<ContactStatus> contactStatusList) {
		// The condition reduces to CONTACTUPDATEDURINGRCI 0 with CONTACTSTATUSES 0 or 1; for
		// example, 0 and 1 give New then In progress, while an update value of 1 gives only In
		// progress.
		if ((ssContactUpdateDuringRCI == 0 && ssContactStatuses == 1)
				|| (ssContactUpdateDuringRCI == 0 && ssContactStatuses == 0)) {

			contactStatusList.add(buildContactStatusObj("contactDetails.popup.lblNew",
					1));
		}

		contactStatusList.add(buildContactStatusObj("contactDetails.popup.lblInProgress",
				3));
	}

	private void fillOptionsForStatusInProgress(List<ContactStatus> contactStatusList) {
		contactStatusList.add(buildContactStatusObj("contactDetails.popup.lblInProgress",
				3));

		// With CONTACTSTATUSES 1 the next step offered is Complete, and with 0 it is Closed, in
		// both cases only for update values 0 or 1; other setting values leave only In progress.
		if ((ssContactUpdateDuringRCI == 1 && ssContactStatuses == 1)
				|| (ssContactUpdateDuringRCI == 0 && ssContactStatuses == 1)) {

			contactStatusList
					.add(buildContactStatusObj("contactDetails.popup.lblComplete", 4));

		} else if ((ssContactUpdateDuringRCI == 0 && ssContactStatuses == 0)
				|| (ssContactUpdateDuringRCI == 1 && ssContactStatuses == 0)) {

			contactStatusList
					.add(buildContactStatusObj("contactDetails.popup.lblClosed", 6));
		}
	}

	private void fillOptionsForStatusCompleted(List<ContactStatus> contactStatusList) {
		// Update 1 with statuses 1 gives In progress, then Reviewed for reviewers or Complete
		// otherwise; update 0 with statuses 1 gives Complete, plus Reviewed for reviewers; any
		// other combination gives an empty list.
		if (ssContactUpdateDuringRCI == 1 && ssContactStatuses == 1) {

			contactStatusList.add(buildContactStatusObj("contactDetails.popup.lblInProgress",
					3));

			if (form.isHasReviewPermissions()) {
				contactStatusList.add(
						buildContactStatusObj("contactDetails.popup.lblReviewed", 5));
			} else {
				contactStatusList
						.add(buildContactStatusObj("contactDetails.popup.lblComplete",
								4));
			}
		} else if (ssContactUpdateDuringRCI == 0 && ssContactStatuses == 1) {

			contactStatusList
					.add(buildContactStatusObj("contactDetails.popup.lblComplete", 4));

			if (form.isHasReviewPermissions()) {
				contactStatusList.add(
						buildContactStatusObj("contactDetails.popup.lblReviewed", 5));
			}

		}
	}

	private void fillOptionsForStatusReviewed(List<ContactStatus> contactStatusList) {
		// Only users with close rights, and only when CONTACTSTATUSES is 1 and the update value is
		// 0 or 1, get Reviewed and Closed; everyone else gets an empty list.
		if (form.isHasClosePermissions()) {
			if ((ssContactUpdateDuringRCI == 1 && ssContactStatuses == 1)
					|| (ssContactUpdateDuringRCI == 0 && ssContactStatuses == 1)) {

				contactStatusList.add(buildContactStatusObj("contactDetails.popup.lblReviewed",
						5));
				contactStatusList
						.add(buildContactStatusObj("contactDetails.popup.lblClosed", 6));

			}
		}

	}

	public String approveAction() {
		return approveRejectAction(true);
	}

	public String rejectAction() {
		return approveRejectAction(false);
	}

	public String approveRejectAction(boolean approve) {

		if (approve) {

			// getContactForUpdate changes the form's own contact, so the resolution check below
			// sees the default resolution it tried to set for status 4; the check therefore fires
			// only when that lookup failed or returned a resolution not marked default.
			Contact contactForUpdate = getContactForUpdate();

			boolean hasNoDefaultContactResolutionForStatusCompleted = ssContactStatuses == 1
					&& contactForUpdate.getStatus() == 4
					&& (form.getContact().getContactResolution() == null
							|| (form.getContact().getContactResolution() != null
									&& !form.getContact().getContactResolution().isDefaultResolution()));

			if (hasNoDefaultContactResolutionForStatusCompleted) {

				Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res",
						"contactDetails.popup.AddNewFollowUpNote.Save");

				// Marks the JSF request as failed validation, clears the note text and returns
				// null to stay on this view.
				FacesContext.getCurrentInstance().validationFailed();

				form.setNewFollowUpNote("");
				return null;
			}

			try {

				// The contact and the new note go to the server in one call; a failure is reported
				// and the redirect still happens.
				Utils.getProxy().getContactMgr().processAddFollowUpNoteInRouteCheckIn(contactForUpdate,
						getNewContactFollowUpNoteObj());

			} catch (ServerArchipelException ex) {
				ExceptionHandler.handleException(ex.getMessage(), ex);
			}
		}

		// The note field is cleared on both approve and reject.
		form.setNewFollowUpNote("");
		return WebXPage.ROUTE_CHECK_IN_CONTACT_DETAILS.getNameRedirect();
	}

	private Contact getContactForUpdate() {
		Contact c = form.getContact();

		// Picking the contact's current status sends status 0 instead, so none of the stamp blocks
		// below run; for example, current 3 with chosen 4 sets 4, stamps the completer and ensures
		// a default resolution.
		if (c.getStatus() == form.getNewDefaultStatus()) {
			c.setStatus(0);
		} else {
			c.setStatus(form.getNewDefaultStatus());
		}

		SysUserProfile sysUserProfile = Utils.getProxy().getSysUserProfile();

		// Each status reached records the current user, name and time for that stage.
		if (c.getStatus() == 3) {

			c.setInProgressByUser(sysUserProfile);
			c.setInProgressByUserName(sysUserProfile.getName());
			c.setInProgressDate(new Timestamp(System.currentTimeMillis()));
		}

		if (c.getStatus() == 4) {

			// The default resolution is fetched only when the contact has none or a non-default
			// one; a fetch error is reported and leaves the resolution as it was.
			if (c.getContactResolution() == null || !c.getContactResolution().isDefaultResolution()) {
				try {

					ContactResolution defaultContactResolution = Utils.getProxy().getContactMgr()
							.getDefaultContactResolution();
					c.setContactResolution(defaultContactResolution);

				} catch (ServerArchipelException ex) {
					ExceptionHandler.handleException(ex.getMessage(), ex);
				}
			}

			c.setCompletedByUser(sysUserProfile);
			c.setCompletedByUserName(sysUserProfile.getName());
			c.setCompletedDate(new Timestamp(System.currentTimeMillis()));
		}

		if (c.getStatus() == 5) {

			c.setReviewedByUser(sysUserProfile);
			c.setReviewedByUserName(sysUserProfile.getName());
			c.setReviewedDate(new Timestamp(System.currentTimeMillis()));
		}

		if (c.getStatus() == 6) {

			c.setClosedByUser(sysUserProfile);
			c.setClosedByUserName(sysUserProfile.getName());
			c.setCloseDate(new Timestamp(System.currentTimeMillis()));
		}

		// Every update, including status 0, records the acting user and a fresh timestamp.
		c.setSystemUserID(sysUserProfile.getID());
		c.setTimestamp(new Timestamp(System.currentTimeMillis()));

		return c;
	}

	private ContactFollowUpNote getNewContactFollowUpNoteObj() {
		SysUserProfile sysUserProfile = Utils.getProxy().getSysUserProfile();
		ContactFollowUpNote contactFollowUpNote = new ContactFollowUpNote();

		contactFollowUpNote.setDbFlag('I');
		contactFollowUpNote.setContact(form.getContact());

		// Creation and modification times come from two clock reads, so they normally match to the
		// second, and the note list in ContactDetailsController then shows no last-modified suffix
		// for a new note.
		contactFollowUpNote.setCreationTimestamp(new Timestamp(System.currentTimeMillis()));
		contactFollowUpNote.setCreatedByUserName(sysUserProfile.getName());
		contactFollowUpNote.setCreatedByUserFullName(sysUserProfile.getFullName());
		contactFollowUpNote.setCreatedByUserID(sysUserProfile.getID());
		// The note text must be non-null; it is stored trimmed.
		contactFollowUpNote.setNote(form.getNewFollowUpNote().trim());

		contactFollowUpNote.setSystemUserName(sysUserProfile.getName());
		contactFollowUpNote.setSystemUserID(sysUserProfile.getID());
		contactFollowUpNote.setTimestamp(new Timestamp(System.currentTimeMillis()));

		return contactFollowUpNote;
	}

}
