package obvatia.x.model.customer;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.customer.SalesArea;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * One sales area; empty when a new one is added.
 */
@Named
@ViewScoped
public class SalesAreaDetailsForm extends GenericForm<SalesArea> {

	/**
	 * Uses the same dialog code as the sales area list.
	 */
	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.SALES_AREA;
	}
}
