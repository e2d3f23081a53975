/*
 * Table form for a route's invoice adjustments. Beyond what GenericTableForm offers, it only ties
 * the licence check to the Route Check-In dialog.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.x.helper.InvoiceAdjustmentsTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The table of the invoice adjustments of a route.
 */
@Named
@ViewScoped
public class InvoiceAdjustmentsForm extends GenericTableForm<InvoiceAdjustmentsTableObject> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
