/*
 * Edits the follow-up of one route contact. init must be called after setContact, because it reads
 * the contact's follow-up date, follow-up-by-route flag and user into the form's own fields. The
 * page binds the user by ID: getFollowUpByUserID reads the ID, and setFollowUpByUserID resolves it
 * against systemUserList, so that list must be filled before an ID is posted.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.dto.billing.DTOContactNotesDates;
import obvatia.util.ABSDateUtils;
import obvatia.x.controller.billing.routecheckin.ContactsForm;
import obvatia.x.helper.ContactsTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A contact of the route, and who follows it up when.
 */
@Named
@ViewScoped
public class ContactDetailsForm extends GenericForm<ContactsTableObject> {

	private Contact contact;
	private DTOContactNotesDates contactNotesDatesDTO;
	private Date followUpDate;
	private boolean followUpByRoute;
	private SysUserProfile followUpByUser;
	/**
	 * The users the follow-up can be assigned to; setFollowUpByUserID searches only this list.
	 */
	private List<SysUserProfile> systemUserList = new ArrayList<>();

	/**
	 * Takes the follow-up of the contact; a contact without follow-up date gets the "no date" date.
	 */
	public void init() {
		// Marks ContactsForm as the parent form of this one.
		setParentFormClass(ContactsForm.class);
		// A null follow-up date is replaced by ABSDateUtils.getABSMaxDate(), so the field is never
		// null after init.
		followUpDate = contact.getFollowUpDate() != null ? contact.getFollowUpDate() : ABSDateUtils.getABSMaxDate();
		followUpByRoute = contact.isFollowUpByRoute();
		followUpByUser = contact.getFollowUpByUser();
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public Contact getContact() { return contact; }
	public void setContact(Contact contact) { this.contact = contact; }
	public DTOContactNotesDates getContactNotesDatesDTO() { return contactNotesDatesDTO; }
	public void setContactNotesDatesDTO(DTOContactNotesDates contactNotesDatesDTO) { this.contactNotesDatesDTO = contactNotesDatesDTO; }
	public Date getFollowUpDate() { return followUpDate; }
	public void setFollowUpDate(Date followUpDate) { this.followUpDate = followUpDate; }
	public boolean isFollowUpByRoute() { return followUpByRoute; }
	public void setFollowUpByRoute(boolean followUpByRoute) { this.followUpByRoute = followUpByRoute; }
	public SysUserProfile getFollowUpByUser() { return followUpByUser; }
	public void setFollowUpByUser(SysUserProfile followUpByUser) { this.followUpByUser = followUpByUser; }
	public List<SysUserProfile> getSystemUserList() { return systemUserList; }
	public void setSystemUserList(List<SysUserProfile> systemUserList) { this.systemUserList = systemUserList; }

	/**
	 * @return the ID of the user who follows the contact up, 0 for none
	 */
	public long getFollowUpByUserID() {
		// A null user maps to 0.
		return followUpByUser == null ? 0 : followUpByUser.getID();
	}

	public void setFollowUpByUserID(long id) {
		// Takes the first user in the list whose ID matches. An ID that is not in the list, such
		// as 0, sets the user to null.
		followUpByUser = systemUserList.stream().filter(u -> u.getID() == id).findFirst().orElse(null);
	}
}
