/*
 * Once the bean is built, loads from the server the contacts of the route control opened in the
 * conversation and turns each into a table row. open then redirects to a row's details page.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.RouteControl;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.helper.ContactsTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.stream.Collectors;

/**
 * The contacts tab: the contacts of the customers that the current route visits.
 */
@Named
@ViewScoped
public class ContactsForm extends GenericTableForm<ContactsTableObject> {

	@PostConstruct
	public void postConstruct() {
		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);
		// With no route opened in the conversation, the list is left unset.
		if (rc == null) {
			return;
		}
		try {
			setObjectsList(Utils.getProxy().getContactMgr().getContactsForRouteCheckIn(rc.getID()).stream()
					.map(ContactsTableObject::new).collect(Collectors.toList()));
		} catch (ServerArchipelException ex) {
			// A server failure is reported and also leaves the list unset.
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	/**
	 * Opens the contact's details, keeping the list for next/previous.
	 */
	public String open(ContactsTableObject row) {
		// The lambda supplies the redirect outcome of the contact details page for the chosen row.
		return redirectToModifyAndAddTableListToConversation(ContactsForm.class, row, false,
				selectedObject -> WebXPage.ROUTE_CHECK_IN_CONTACT_DETAILS.getNameRedirect());
	}

	@Override
	public IWebDialog getLicenseDialogCode() {
		// Ties this tab to the route check-in licence dialog code.
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
