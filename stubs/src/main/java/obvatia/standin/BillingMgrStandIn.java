/*
 * STAND-IN: the billing manager of the ABSSolute application server stand-in (see AbsServerStandIn).
 */
package obvatia.standin;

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
import obvatia.proxy.IBillingMgr;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.billing.routecheckin.RouteCheckInDetailsController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class BillingMgrStandIn extends GenericMgrStandIn implements IBillingMgr {

	/** Route transaction categories. */
	private static final long ORDERS = 2;
	private static final long CONTRACT_ADJUSTMENTS = 4;
	/** Route transaction type of a loss charge. */
	private static final long LOSS_CHARGE = 703;

	BillingMgrStandIn(StandInData data) {
		super(data);
	}

	private RouteControl routeControl(long id) {
		return StandInData.find(data.routeControls, id);
	}

	private Stream<RouteControl> routesOfTheDay(SelectionCriteria conditions) {
		return data.routeControls.stream().filter(rc -> StandInData.test(conditions, "drivingDate", rc.getDrivingDate())
				&& StandInData.test(conditions, "plant", rc.getRoute().getPlant()));
	}

	private Stream<RouteTransaction> transactions(long routeControlId) {
		return data.routeTransactions.stream().filter(rt -> rt.getRouteControl().getID() == routeControlId);
	}

	/** An adjustment of an invoice line that has no route transaction type has no type, and so no category. */
	private static boolean inCategory(RouteTransaction rt, long category) {
		return rt.getRouteTransactionType() != null && rt.getRouteTransactionType().getCategory() == category;
	}

	private static Employee districtManager(RouteControl rc) {
		return rc.getRoute().getDistrictPlant() == null ? null : rc.getRoute().getDistrictPlant().getEmployee();
	}

	@Override
	public List<RouteControl> getRoutesForCheckInScreen(SelectionCriteria conditions) {
		List<RouteControl> routes = routesOfTheDay(conditions)
				.filter(rc -> StandInData.test(conditions, "settlementstatus", rc.getSettlementStatus())
						&& StandInData.test(conditions, "routeManager", rc.getRoute().getRouteManager())
						&& StandInData.test(conditions, "plantDistrictManager", districtManager(rc)))
				.collect(Collectors.toList());
		routes.forEach(rc -> rc.setNoOfOrderTransactions((int) transactions(rc.getID())
				.filter(rt -> inCategory(rt, ORDERS)).count()));
		return routes;
	}

	/**
	 * @return the route managers (routeCheckInFilter 1) or district managers (2) of the day's routes
	 */
	@Override
	public List<Employee> getCollectionForRouteDistrictManagerCombo(SelectionCriteria conditions) {
		boolean districtManagers = "2".equals(String.valueOf(conditions.getCondition("routeCheckInFilter").getValue()));
		Map<Long, Employee> managers = new HashMap<>();
		routesOfTheDay(conditions).map(rc -> districtManagers ? districtManager(rc) : rc.getRoute().getRouteManager())
				.filter(Objects::nonNull).forEach(e -> managers.putIfAbsent(e.getID(), e));
		return new ArrayList<>(managers.values());
	}

	@Override
	public void updateOrdersReview(long routeControlId) {
		routeControl(routeControlId).getRouteControlExtraInfo().setWearerMaintenanceReview(true);
	}

	@Override
	public void markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory category,
			long routeControlId, boolean reviewed) {
		routeControl(routeControlId).getRouteControlExtraInfo().setWearerMaintenanceReview(reviewed);
	}

	/**
	 * Counts what waits for the dispatcher: stops, pending adjustments, orders, contract adjustments and services,
	 * open contacts and waiting web order lines.
	 */
	@Override
	public Map<Integer, Integer> getRouteCheckInTabCounts(long routeControlId) {
		RouteControl rc = routeControl(routeControlId);
		List<RouteTransaction> pending = transactions(routeControlId)
				.filter(rt -> rt.getApprovalStatus() == RouteTransaction.PENDING).collect(Collectors.toList());
		Map<Integer, Integer> counts = new HashMap<>();
		counts.put(RouteCheckInDetailsController.TAB_OVERVIEW, (int) data.stops.stream().filter(s -> s.getRouteControl().getID() == routeControlId).count());
		counts.put(RouteCheckInDetailsController.TAB_INVOICE_ADJUSTMENT, (int) pending.stream().filter(rt -> rt.getInvoiceLine() != null).count());
		counts.put(RouteCheckInDetailsController.TAB_ORDERS, (int) pending.stream().filter(rt -> inCategory(rt, ORDERS)).count());
		counts.put(RouteCheckInDetailsController.TAB_CONTRACT_ADJUSTMENT, (int) pending.stream().filter(rt -> inCategory(rt, CONTRACT_ADJUSTMENTS)).count());
		counts.put(RouteCheckInDetailsController.TAB_CONTACTS, (int) new ContactMgrStandIn(data).contactsOf(routeControlId).filter(c -> c.getStatus() < 4).count());
		counts.put(RouteCheckInDetailsController.TAB_WEB_ORDERS, (int) data.workOrderLines.stream()
				.filter(l -> l.getRouteCode().equals(rc.getRoute().getRouteCode()) && l.getStateApproveReject() == 0).count());
		counts.put(RouteCheckInDetailsController.TAB_SERVICE, (int) data.serviceTransactions.stream()
				.filter(s -> s.getRouteControlID() == routeControlId && s.getApprovalStatus() == RouteTransaction.PENDING).count());
		return counts;
	}

	@Override
	public List<DTOInvoiceHeaderForInvoiceAdj> getInvoiceHeaderForInvoiceAdjustmentsFromWebX(long routeControlId) {
		return data.invoices.stream().filter(i -> i.getRouteControlID() == routeControlId).collect(Collectors.toList());
	}

	/**
	 * @return the invoice's lines, each with its adjustment and its transaction marked for rebill
	 */
	@Override
	public List<DTOInvoiceLineForInvoiceAdj> getInvoiceLinesForInvoiceAdjustmentsFromWebX(long invoiceHeaderId,
			boolean adjustedLinesOnly, boolean taxLines) {
		List<DTOInvoiceLineForInvoiceAdj> lines = new ArrayList<>();
		for (DTOInvoiceLineForInvoiceAdj line : data.invoiceLines) {
			RouteTransaction adjustment = data.routeTransactions.stream()
					.filter(rt -> rt.getInvoiceLine() != null && rt.getInvoiceLine().getID() == line.getID()).findFirst().orElse(null);
			line.setRouteTransactionId(adjustment == null ? 0 : adjustment.getID());
			line.setApprovalStatus(adjustment == null ? null : adjustment.getApprovalStatus() + "," + adjustment.getApprovedBySystemUserID());
			line.setNewBilledQty(adjustment == null ? line.getBilledQty() : adjustment.getNumberValue1());
			line.setNewDeliveredQty(adjustment == null ? line.getDeliveredQty() : adjustment.getNumberValue2());
			line.setNewAmount(adjustment == null ? line.getAmount() : adjustment.getDoubleValue1());
			line.setRtRebillId(data.routeTransactions.stream().filter(rt -> rt.getNumberValue9() == line.getID()
					&& "R".equals(rt.getStringValue10())).mapToLong(RouteTransaction::getID).findFirst().orElse(0));
			if (line.getInvoiceHeaderID() == invoiceHeaderId && (!adjustedLinesOnly || adjustment != null)
					&& (taxLines || line.getInvoiceLineTypeId() != DTOInvoiceLineForInvoiceAdj.TAX_LINE_TYPE)) {
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * @return the invoice's amount, which is to be paid again
	 */
	@Override
	public double cancelFullCreditTransaction(DTOInvoiceHeaderForInvoiceAdj invoiceHeader) {
		DTOInvoiceHeaderForInvoiceAdj invoice = StandInData.find(data.invoices, invoiceHeader.getID());
		invoice.setFullCreditRouteTransactions(false);
		invoice.setPayThisAmount(invoice.getAmount());
		return invoice.getPayThisAmount();
	}

	@Override
	public void updateRouteTransactionStringValue10(List<Long> routeTransactionIds) {
		routeTransactionIds.forEach(id -> StandInData.find(data.routeTransactions, id).setStringValue10(null));
	}

	@Override
	public void storeAllRouteTransactions(List<RouteTransaction> routeTransactions) {
		for (RouteTransaction rt : routeTransactions) {
			if (rt.getRouteTransactionType() != null) {
				rt.setRouteTransactionType(StandInData.find(data.routeTransactionTypes, rt.getRouteTransactionType().getID()));
			}
			StandInData.store(data.routeTransactions, rt);
		}
	}

	@Override
	public ArrayList<RouteTransaction> getOrderTransactionsForCheckInScreen(SelectionCriteria conditions) {
		return data.routeTransactions.stream().filter(rt -> inCategory(rt, ORDERS)
				&& StandInData.test(conditions, "ROUTECONTROL_ID", rt.getRouteControl().getID()))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	@Override
	public List<RouteTransactionType> loadReasonCodesListForRouteTransactionOrdersAndGarmentScans() {
		return data.routeTransactionTypes.stream().filter(t -> t.getCategory() == ORDERS).collect(Collectors.toList());
	}

	@Override
	public boolean existsInvoiceLineLossAdjustmentTransaction(long stopId, long wearerInventoryId) {
		return data.routeTransactions.stream().anyMatch(rt -> rt.getRouteTransactionType() != null && rt.getRouteTransactionType().getID() == LOSS_CHARGE
				&& rt.getStop() != null && rt.getStop().getID() == stopId
				&& rt.getWearerInventory() != null && rt.getWearerInventory().getID() == wearerInventoryId);
	}

	@Override
	public List<DTONumber> getRouteTransactionsToBeCancelled(long stopId) {
		return data.routeTransactions.stream().filter(rt -> rt.getStop() != null && rt.getStop().getID() == stopId
				&& rt.getApprovalStatus() == RouteTransaction.PENDING && rt.getProcessStatus() == 0)
				.map(rt -> new DTONumber(rt.getID()))
				.collect(Collectors.toList());
	}

	@Override
	public ArrayList<DTOServiceRouteTransaction> getServiceTransactionsForCheckInScreen(SelectionCriteria conditions) {
		return data.serviceTransactions.stream().filter(s -> StandInData.test(conditions, "ROUTECONTROL_ID", s.getRouteControlID()))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	@Override
	public void updateServiceRouteTransactionsFromWebX(List<DTOServiceRouteTransaction> routeTransactions) {
		routeTransactions.forEach(s -> StandInData.find(data.serviceTransactions, s.getID()).setApprovalStatus(s.getApprovalStatus()));
	}

	/**
	 * @return the web order lines of the route, or of all routes of the plant when "showForAllRoutes" is Y
	 */
	@Override
	public List<WorkOrderLineRouteCheckInDTO> getWorkOrderLinesForWebOrdersTab(long routeControlId,
			SelectionCriteria conditions, String routeCode, long plantId) {
		boolean allRoutes = conditions.getCondition("showForAllRoutes") != null;
		return data.workOrderLines.stream().filter(l -> allRoutes ? l.getPlantID() == plantId : l.getRouteCode().equals(routeCode))
				.collect(Collectors.toList());
	}

	@Override
	public void updateWorkOrdersFromWebX(List<WorkOrderLineRouteCheckInDTO> workOrderLines) {
		for (WorkOrderLineRouteCheckInDTO changed : workOrderLines) {
			WorkOrderLineRouteCheckInDTO line = StandInData.find(data.workOrderLines, changed.getID());
			line.setStateApproveReject(changed.getStateApproveReject());
			line.setReasonCodeID(changed.getReasonCodeID());
		}
	}
}
