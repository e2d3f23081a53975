/*
 * Table form whose rows are invoice headers. Beyond what GenericTableForm offers, it only ties the
 * licence check to the Route Check-In dialog.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The invoice adjustments tab: the invoices of a route.
 */
@Named
@ViewScoped
public class InvoiceListAdjustmentsForm extends GenericTableForm<DTOInvoiceHeaderForInvoiceAdj> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
