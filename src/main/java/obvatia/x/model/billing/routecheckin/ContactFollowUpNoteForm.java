/*
 * Backs a dialog that adds a follow-up note to a contact and proposes the contact's next status.
 * getDefaultStatus works out the proposal from the contact's current status, the two ss settings
 * and the review and close permission flags, all of which must be set before it is read.
 * setValuesChanged copies the stored defaultStatus into newDefaultStatus each time the changed
 * flag is set. init names ContactsForm as the parent form.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.x.controller.billing.routecheckin.ContactsForm;
import obvatia.x.helper.ContactsTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

@Named
@ViewScoped
public class ContactFollowUpNoteForm extends GenericForm<ContactsTableObject> {

    private Contact contact;
    private String newFollowUpNote;
    private int defaultStatus;
    private int newDefaultStatus;

    private int ssContactStatuses;
    private int ssContactUpdateDuringRCI;

    private boolean hasReviewPermissions;
    private boolean hasClosePermissions;

    public void init() {
        setParentFormClass(ContactsForm.class);
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public String getNewFollowUpNote() {
        return newFollowUpNote;
    }

    public void setNewFollowUpNote(String newFollowUpNote) {
        this.newFollowUpNote = newFollowUpNote;
    }

    public int getSsContactStatuses() {
        return ssContactStatuses;
    }

    public void setSsContactStatuses(int ssContactStatuses) {
        this.ssContactStatuses = ssContactStatuses;
    }

    public int getSsContactUpdateDuringRCI() {
        return ssContactUpdateDuringRCI;
    }

    public void setSsContactUpdateDuringRCI(int ssContactUpdateDuringRCI) {
        this.ssContactUpdateDuringRCI = ssContactUpdateDuringRCI;
    }

    public boolean isHasReviewPermissions() {
        return hasReviewPermissions;
    }

    public void setHasReviewPermissions(boolean hasReviewPermissions) {
        this.hasReviewPermissions = hasReviewPermissions;
    }

    public boolean isHasClosePermissions() {
        return hasClosePermissions;
    }

    public void setHasClosePermissions(boolean hasClosePermissions) {
        this.hasClosePermissions = hasClosePermissions;
    }

    public int getNewDefaultStatus() {
        return newDefaultStatus;
    }

    public void setNewDefaultStatus(int newDefaultStatus) {
        this.newDefaultStatus = newDefaultStatus;
    }

    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    /**
     * Works the value out from the contact's status on each call and ignores the defaultStatus
     * field; the contact must be set first. Status 1, 4 and 5 go to their helper methods; any
     * other status, for example 3, is returned unchanged.
     */
    public int getDefaultStatus() {
        switch (getContact().getStatus()) {
            case 1:
                return getDefaultForStatusNew();

            case 4:
                return getDefaultForStatusCompleted();

            case 5:
                return getDefaultForStatusReviewed();

            default:
                return getContact().getStatus();
        }
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    private int getDefaultForStatusNew() {
        // Both branches need ssContactUpdateDuringRCI to be 1, with ssContactStatuses 0 or 1. So
        // RCI 1 with statuses 0 gives 3, while RCI 0, or statuses 2, leaves 1.
        if ((ssContactUpdateDuringRCI == 1 && ssContactStatuses == 1)
                || (ssContactUpdateDuringRCI == 1 && ssContactStatuses == 0)) {
            return 3;
        } else {
            return 1;
        }
    }

    private int getDefaultForStatusCompleted() {
        // Moving from 4 to 5 needs both settings to be 1 and the review permission. Without any
        // one of them the status stays 4.
        if ((ssContactUpdateDuringRCI == 1 && ssContactStatuses == 1) && hasReviewPermissions) {
            return 5;
        } else {
            return 4;
        }
    }

    private int getDefaultForStatusReviewed() {
        // Same rule for 5 to 6, gated by the close permission instead.
        if ((ssContactUpdateDuringRCI == 1 && ssContactStatuses == 1) && hasClosePermissions) {
            return 6;
        } else {
            return 5;
        }
    }

    @Override
    public void setValuesChanged(boolean valuesChanged) {
        super.setValuesChanged(valuesChanged); 
        // Each call, with true or false, overwrites newDefaultStatus with the defaultStatus field.
        // That field changes only through setDefaultStatus, so it must be set before this call for
        // the proposal to come through.
        newDefaultStatus = defaultStatus;
    }
    
    public boolean isEmptyFollowUpNote() {
        // Null and "" count as empty; a note of only spaces does not.
        return newFollowUpNote == null || "".equals(newFollowUpNote);
    }
    
}
