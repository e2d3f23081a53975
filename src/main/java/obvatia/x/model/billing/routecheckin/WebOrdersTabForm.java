/*
 * Table form for a route's web order lines. It adds a show-for-all-routes flag, a status for all
 * rows and the reason codes offered, and it marks the form as changed whenever a row is recorded
 * as changed.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.webx.WorkOrderLineRouteCheckInDTO;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

/**
 * The web orders tab: the web order lines that a route delivers, to approve or reject.
 */
@Named
@ViewScoped
public class WebOrdersTabForm extends GenericTableForm<WorkOrderLineRouteCheckInDTO> {

	private boolean showForAllRoutes;
	private int statusApprovedForAll;
	private List<ReasonCode> reasonCodeList = new ArrayList<>();

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	@Override
	public void updateChangedRowObjects(WorkOrderLineRouteCheckInDTO object) {
		// The inherited method keeps one entry per line and stores the latest instance.
		super.updateChangedRowObjects(object);
		// Flags the form as changed after every recorded row change.
		setValuesChanged(true);
	}

	public boolean isShowForAllRoutes() { return showForAllRoutes; }
	public void setShowForAllRoutes(boolean showForAllRoutes) { this.showForAllRoutes = showForAllRoutes; }
	public int getStatusApprovedForAll() { return statusApprovedForAll; }
	public void setStatusApprovedForAll(int statusApprovedForAll) { this.statusApprovedForAll = statusApprovedForAll; }
	public List<ReasonCode> getReasonCodeList() { return reasonCodeList; }
	public void setReasonCodeList(List<ReasonCode> reasonCodeList) { this.reasonCodeList = reasonCodeList; }
}
