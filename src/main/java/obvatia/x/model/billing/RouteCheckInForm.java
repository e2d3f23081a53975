/*
 * Backs the Route Check-In page. It holds the filter values (driving date, hide-processed flag,
 * selected manager) and the table rows, and it supplies the label and amount helpers that the page
 * calls for each route control. Each label is looked up in one resource bundle under a fixed key
 * prefix followed by the numeric status. preview puts the chosen row into the conversation under
 * two keys and refreshes the counts before it redirects.
 */
package obvatia.x.model.billing;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.Employee;
import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Route Check-In: the route controls of a driving date, with their labels and amounts.
 */
@Named
@ViewScoped
public class RouteCheckInForm extends GenericTableForm<RouteCheckinTableObject> {

	/**
	 * The resource bundle that all three label lookups use.
	 */
	private static final String BUNDLE = "WebClientX_RouteCheckIn_Res";

	/**
	 * Defaults to the date on which the bean is created.
	 */
	private LocalDate selectedDrivingDate = LocalDate.now();
	private boolean hideProcessedRoutes;
	/** the route manager or district manager whose routes are shown, -1 for all */
	private int selectedRouteManagerId = -1;
	private List<Employee> routeManagerList = new ArrayList<>();

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	/**
	 * Only replaces the rows. The selection and the changed-row set are kept; resetDataTable
	 * clears them.
	 */
	public void loadTableRecords(List<RouteCheckinTableObject> rows) {
		setObjectsList(rows);
	}

	/**
	 * Opens the route's preview page; a tab opened from there goes on with the previewed route.
	 */
	public String preview(RouteCheckinTableObject row) {
		// Both keys get the same row instance.
		conversationBean.set(RouteCheckInForm.class, "previewObject", row);
		conversationBean.set(RouteCheckInForm.class, "currentObject", row);
		// Runs before the redirect outcome is returned, so it is done by the time the preview page
		// is requested.
		RouteCheckInUtils.refreshCounts(conversationBean, row.getRc());
		return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getNameRedirect();
	}

	public String getLabelPocketPCStatus(int pocketPCStatus) {
		// For example, status 2 looks up the key "routeCheckIn.pocketPCStatus.2".
		return UtilResources.translate(BUNDLE, "routeCheckIn.pocketPCStatus." + pocketPCStatus);
	}

	public String getLabelSettlementStatus(RouteControl rc) {
		// rc must not be null; the key ends with the route control's settlement status.
		return UtilResources.translate(BUNDLE, "routeCheckIn.settlementStatus." + rc.getSettlementStatus());
	}

	public String getLabelReturnStatus(int returnStatus) {
		return UtilResources.translate(BUNDLE, "routeCheckIn.returnStatus." + returnStatus);
	}

	/**
	 * @return the miles driven, 0 until the end mileage is known
	 */
	public long getMiles(RouteControl rc) {
		// For example, a start of 1200 and an end of 1350 give 150, while an end still at 0 gives
		// -1200, which is clamped to 0.
		return Math.max(0, rc.getEndMileage() - rc.getStartMileage());
	}

	public double getTotalAdjustments(RouteControl rc) {
		// The COD and charge adjustments are simply added; a negative adjustment reduces the
		// total.
		return rc.getTotalCodAdjustments() + rc.getTotalChargeAdjustments();
	}

	/**
	 * @return the cash on delivery that is to be paid but was not collected
	 */
	public double getCashDelayCOD(RouteControl rc) {
		// For example, 100 to pay and 80 collected give 20, while 120 collected gives 0 rather
		// than -20.
		return Math.max(0, rc.getTotalCodPayThisAmnt() - rc.getTotalCashCollected());
	}

	public double getPaidInAdvanceCODperRouteControl(RouteControl rc) {
		return rc.getTotalCodPaidInAdvance();
	}

	public double getTotalExpenses(RouteControl rc) {
		return rc.getFuelExpenses() + rc.getOtherExpenses();
	}

	public LocalDate getSelectedDrivingDate() { return selectedDrivingDate; }
	public void setSelectedDrivingDate(LocalDate selectedDrivingDate) { this.selectedDrivingDate = selectedDrivingDate; }
	public boolean isHideProcessedRoutes() { return hideProcessedRoutes; }
	public void setHideProcessedRoutes(boolean hideProcessedRoutes) { this.hideProcessedRoutes = hideProcessedRoutes; }
	public int getSelectedRouteManagerId() { return selectedRouteManagerId; }
	public void setSelectedRouteManagerId(int selectedRouteManagerId) { this.selectedRouteManagerId = selectedRouteManagerId; }
	public List<Employee> getRouteManagerList() { return routeManagerList; }
	public void setRouteManagerList(List<Employee> routeManagerList) { this.routeManagerList = routeManagerList; }
}
