/*
 * Form for a route's soil counts tab. It holds no state of its own and ties the licence check to
 * the Route Check-In dialog.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The soil counts tab of a route.
 */
@Named
@ViewScoped
public class SoilCountsForm extends GenericForm<PersistentObject> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
