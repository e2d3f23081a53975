package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.RouteTransaction;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The adjust-all-to-0 dialog of an invoice; its current object holds the invoice, route and stop of the adjustments.
 */
@Named
@ViewScoped
public class AdjustAllTo0Form extends GenericForm<RouteTransaction> {

	/**
	 * The same licence dialog as the other Route Check-In forms.
	 */
	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
