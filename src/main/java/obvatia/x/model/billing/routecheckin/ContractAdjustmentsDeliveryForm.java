/*
 * Table form for a route's delivery contract adjustments. Beyond what GenericTableForm offers, it
 * only ties the licence check to the Route Check-In dialog.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.x.helper.ContractAdjustmentsTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The table of the delivery contract adjustments of a route.
 */
@Named
@ViewScoped
public class ContractAdjustmentsDeliveryForm extends GenericTableForm<ContractAdjustmentsTableObject> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}
}
