/*
 * Table form for the sales area list. It ties the licence check to the Sales Area dialog.
 */
package obvatia.x.model.customer;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.customer.SalesArea;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The list of sales areas.
 */
@Named
@ViewScoped
public class SalesAreaForm extends GenericTableForm<SalesArea> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.SALES_AREA;
	}
}
