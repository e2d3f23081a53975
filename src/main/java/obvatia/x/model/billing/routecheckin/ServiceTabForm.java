/*
 * Table form for a route's service transactions. Each approve or reject change on a row puts that
 * row's DTO into its own insertion-ordered set and flags the form as changed. resetDataTable
 * clears that set along with the inherited selection and changed rows.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.dto.billing.DTOServiceRouteTransaction;
import obvatia.x.helper.ServiceTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The service tab: the service transactions of a route, to approve or reject.
 */
@Named
@ViewScoped
public class ServiceTabForm extends GenericTableForm<ServiceTableObject> {

	private int statusApprovedForAll;
	private final Set<DTOServiceRouteTransaction> approveRejectRTChanged = new LinkedHashSet<>();

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	/**
	 * Keeps the row's new approval status for saving.
	 */
	public void updateApproveReject(ServiceTableObject row) {
		// Removing before adding keeps a single entry per DTO, stores the latest instance and
		// moves it to the end of the insertion order.
		approveRejectRTChanged.remove(row.getRt());
		approveRejectRTChanged.add(row.getRt());
		setValuesChanged(true);
	}

	public Set<DTOServiceRouteTransaction> getApproveRejectRTChanged() {
		return approveRejectRTChanged;
	}

	@Override
	public void resetDataTable() {
		// The approve/reject set is cleared too, so changes that were not saved are not carried
		// into the next load.
		super.resetDataTable();
		approveRejectRTChanged.clear();
	}

	public int getStatusApprovedForAll() { return statusApprovedForAll; }
	public void setStatusApprovedForAll(int statusApprovedForAll) { this.statusApprovedForAll = statusApprovedForAll; }
}
