package obvatia.proxy;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.plant.Employee;
import obvatia.dto.DTONumber;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.dto.billing.DTOServiceRouteTransaction;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus;
import obvatia.dto.webx.WorkOrderLineRouteCheckInDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Route check-in queries take their filters as a SelectionCriteria; the field names each method
 * reads are listed on that method.
 */
public interface IBillingMgr extends IGenericMgr {

	/**
	 * @param conditions "drivingDate", "settlementstatus", "plant", "routeManager" or "plantDistrictManager"
	 */
	List<RouteControl> getRoutesForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException;

	/**
	 * @param conditions "routeCheckInFilter" (1: route managers, 2: district managers), "drivingDate", "plant"
	 */
	List<Employee> getCollectionForRouteDistrictManagerCombo(SelectionCriteria conditions) throws ServerArchipelException;

	/**
	 * Marks the orders of the route control reviewed.
	 */
	void updateOrdersReview(long routeControlId) throws ServerArchipelException;

	/**
	 * Sets or clears the reviewed flag of one review category of the route control; passing false
	 * undoes an earlier review.
	 */
	void markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory category, long routeControlId,
			boolean reviewed) throws ServerArchipelException;

	/**
	 * @return the number of transactions of each tab of the route check-in, by the tab's index
	 */
	Map<Integer, Integer> getRouteCheckInTabCounts(long routeControlId) throws ServerArchipelException;

	/**
	 * Each returned header's ID is what getInvoiceLinesForInvoiceAdjustmentsFromWebX takes as
	 * invoiceHeaderId.
	 */
	List<DTOInvoiceHeaderForInvoiceAdj> getInvoiceHeaderForInvoiceAdjustmentsFromWebX(long routeControlId) throws ServerArchipelException;

	/**
	 * adjustedLinesOnly and taxLines narrow which lines of the invoice header are returned.
	 */
	List<DTOInvoiceLineForInvoiceAdj> getInvoiceLinesForInvoiceAdjustmentsFromWebX(long invoiceHeaderId,
			boolean adjustedLinesOnly, boolean taxLines) throws ServerArchipelException;

	/**
	 * Cancels the full credit of the invoice.
	 *
	 * @return the invoice's amount to pay after the cancellation
	 */
	double cancelFullCreditTransaction(DTOInvoiceHeaderForInvoiceAdj invoiceHeader) throws ServerArchipelException;

	/**
	 * Cancels the rebill of the given route transactions.
	 */
	void updateRouteTransactionStringValue10(List<Long> routeTransactionIds) throws ServerArchipelException;

	/**
	 * Inserts the new route transactions (ID 0) and updates the others.
	 */
	void storeAllRouteTransactions(List<RouteTransaction> routeTransactions) throws ServerArchipelException;

	/**
	 * @param conditions "ROUTECONTROL_ID"
	 */
	ArrayList<RouteTransaction> getOrderTransactionsForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException;

	/**
	 * @return the route transaction types of orders and garment scans, with their reason codes
	 */
	List<RouteTransactionType> loadReasonCodesListForRouteTransactionOrdersAndGarmentScans() throws ServerArchipelException;

	/**
	 * True if an invoice line loss adjustment already exists for this stop and wearer inventory
	 * item.
	 */
	boolean existsInvoiceLineLossAdjustmentTransaction(long stopId, long wearerInventoryId) throws ServerArchipelException;

	/**
	 * @return the open route transactions of the stop, which are cancelled when the stop cannot be delivered
	 */
	List<DTONumber> getRouteTransactionsToBeCancelled(long stopId) throws ServerArchipelException;

	/**
	 * @param conditions "ROUTECONTROL_ID"
	 */
	ArrayList<DTOServiceRouteTransaction> getServiceTransactionsForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException;

	/**
	 * Stores the service transactions edited on the check-in screen, in the form
	 * getServiceTransactionsForCheckInScreen returns them.
	 */
	void updateServiceRouteTransactionsFromWebX(List<DTOServiceRouteTransaction> routeTransactions) throws ServerArchipelException;

	/**
	 * @param conditions "showForAllRoutes" (Y: the web orders of all routes of the plant)
	 */
	List<WorkOrderLineRouteCheckInDTO> getWorkOrderLinesForWebOrdersTab(long routeControlId, SelectionCriteria conditions,
			String routeCode, long plantId) throws ServerArchipelException;

	/**
	 * Stores the work order lines edited on the web orders tab, in the form
	 * getWorkOrderLinesForWebOrdersTab returns them.
	 */
	void updateWorkOrdersFromWebX(List<WorkOrderLineRouteCheckInDTO> workOrderLines) throws ServerArchipelException;
}
