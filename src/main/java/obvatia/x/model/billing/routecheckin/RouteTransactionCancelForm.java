package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.dto.DTONumber;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.ArrayList;

/**
 * The route transactions of a stop that are cancelled when the stop cannot be delivered.
 */
@Named
@ViewScoped
public class RouteTransactionCancelForm extends GenericTableForm<DTONumber> {

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	/**
	 * @return how many route transactions of the stop are to be cancelled
	 */
	public int loadRouteTransactionsToBeCancelList(long stopId) {
		// On a server error the list is emptied, so the count is zero and not carried over from an
		// earlier stop.
		try {
			setObjectsList(Utils.getProxy().getBillingMgr().getRouteTransactionsToBeCancelled(stopId));
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
			setObjectsList(new ArrayList<>());
		}
		return getObjectsList().size();
	}
}
