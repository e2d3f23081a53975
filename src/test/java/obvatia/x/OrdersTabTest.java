/*
 * Tests the orders tab of a route check-in: listing a route's orders, approving and rejecting
 * them, approve-for-all, the reviewed mark, and which fields are editable or shown. Each
 * orders(...) call opens the route and builds a fresh controller, so calling it again reloads what
 * the server stored. The tab count, read through RouteCheckInUtils from the conversation, must
 * follow each save.
 */
package obvatia.x;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.controller.billing.routecheckin.OrdersTabController;
import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.helper.OrdersTableObject;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsHelper;
import obvatia.x.model.billing.routecheckin.OrdersTabForm;

import jakarta.faces.event.ValueChangeEvent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class OrdersTabTest extends WebClientTest {

	private OrdersTabController orders(String drivingDate, String routeCode) throws IllegalAccessException {
		openRoute(drivingDate, routeCode);
		// The controller gets its form bean and a plain ContractAdjustmentsHelper, then
		// postConstruct loads the route's orders.
		OrdersTabController orders = bean(new OrdersTabController(), bean(new OrdersTabForm()), new ContractAdjustmentsHelper());
		orders.postConstruct();
		return orders;
	}

	private List<Integer> statuses(OrdersTabController orders) {
		// Approval statuses in list order. In these tests, 1 follows APPROVED, 2 follows REJECTED,
		// and 0 is an order left as loaded.
		return orders.getForm().getObjectsList().stream().map(o -> o.getRt().getApprovalStatus()).collect(Collectors.toList());
	}

	@Test
	void listsTheRoutesOrdersWithTheirDetails() throws Exception {
		OrdersTableObject order = orders("2026-12-09", "R01").getForm().getObjectsList().get(0);
		// The empty string is the approving user of an order not yet approved.
		assertEquals(List.of("Add garment", "Work shirt", "Large", "DP-A", "On hanger", "Male", "B1", "12", "New starter",
				"LOGO", "manager", "", "Mechanic", "Not processed"),
				List.of(order.getTransactionTypeDesc(), order.getProductCodeDesc(), order.getSizeDescription(), order.getDelPointCode(),
						order.getFinMethodDesc(), order.getWearerGender(), order.getWearerBank(), order.getWearerLocker(),
						order.getWearerInventoryRemark(), order.getEmblemTemplateCode(), order.getCreationSU(), order.getApprovalSU(),
						order.getWearerFunctionDesc(), order.getProcessStatusDesc()));
	}

	@Test
	void anApprovedOrderIsStoredAndTheTabCountFollows() throws Exception {
		OrdersTabController orders = orders("2026-12-09", "R01");
		// The reviewed button stays disabled while an order still waits for approval.
		assertTrue(orders.isBtnReviewedDisabled());
		OrdersTableObject order = orders.getForm().getObjectsList().get(0);
		order.getRt().setApprovalStatus(RouteTransaction.APPROVED);
		// updateApprovalStatus is the step that marks the form changed, as the page's listener
		// would after the status is set.
		orders.getForm().updateApprovalStatus(order);
		assertTrue(orders.getForm().isValuesChanged());
		orders.saveRouteTransactions();
		// One of the two orders still waits, so the tab count drops to 1.
		assertEquals(1, RouteCheckInUtils.getCountForOrdersTab(conversationBean));
		assertEquals(List.of(1, 0), statuses(orders));
		// Reopening the route reloads from the server and shows the same statuses, so the save was
		// stored.
		assertEquals(List.of(1, 0), statuses(orders("2026-12-09", "R01")));
	}

	@Test
	void theStatusForAllApprovesEveryManuallyApprovedOrder() throws Exception {
		OrdersTabController orders = orders("2026-12-09", "R01");
		orders.getForm().setStatusApprovedForAll(RouteTransaction.APPROVED);
		orders.statusChangedForAll();
		// Both orders were changed, so the set of changed rows holds two.
		assertEquals(2, orders.getForm().getChangedRowObjectSet().size());
		orders.saveRouteTransactions();
		// With both orders approved, the count reaches 0 and the reviewed button is enabled.
		assertEquals(0, RouteCheckInUtils.getCountForOrdersTab(conversationBean));
		assertFalse(orders.isBtnReviewedDisabled());
		orders.markWearerMaintenanceReviewed();
		assertTrue(orders.getForm().isReviewed());
		// Reopening loads the route control again, whose extra info now carries the review mark.
		orders("2026-12-09", "R01");
		assertTrue(RouteCheckInUtils.getCurrentRouteControl(conversationBean).getRouteControlExtraInfo().isWearerMaintenanceReview());
	}

	@Test
	void rejectingADecreaseWithALossAdjustmentAsksFirst() throws Exception {
		OrdersTabController orders = orders("2026-12-09", "R01");
		OrdersTableObject decrease = orders.getForm().getObjectsList().get(1);
		ValueChangeEvent change = mock(ValueChangeEvent.class);
		// The mocked event gives pending as the old status, the value to return to if the
		// rejection is declined.
		when(change.getOldValue()).thenReturn(RouteTransaction.PENDING);
		orders.getForm().approvalStatusIsChanging(change);
		decrease.getRt().setApprovalStatus(RouteTransaction.REJECTED);
		orders.getForm().updateApprovalStatus(decrease);
		// Rejecting the decrease at index 1 opens a PrimeFaces confirmation dialog by script
		// instead of recording the change.
		assertEquals(List.of("PF('confirmRejectApprovedDlg').show();"), scripts);
		assertTrue(orders.getForm().getChangedRowObjectSet().isEmpty());
		orders.getForm().confirmRejectApprovedNo();
		// Answering no restores the old status taken from the event.
		assertEquals(RouteTransaction.PENDING, decrease.getRt().getApprovalStatus());

		decrease.getRt().setApprovalStatus(RouteTransaction.REJECTED);
		orders.getForm().updateApprovalStatus(decrease);
		// Answering yes keeps the rejection, and the save stores it.
		orders.getForm().confirmRejectApprovedYes();
		orders.saveRouteTransactions();
		assertEquals(List.of(0, 2), statuses(orders));
	}

	@Test
	void quantityAndGenderFollowTheSettingsTypeAndWearer() throws Exception {
		// On this route and date the first order is a transfer to another route and locker, so its
		// quantity is locked.
		OrdersTabController orders = orders("2026-12-10", "R01");
		RouteTransaction transfer = orders.getForm().getObjectsList().get(0).getRt();
		assertFalse(orders.isQuantityEditable(transfer));
		assertEquals("Route R03, locker B2-3", orders.getForm().getObjectsList().get(0).getTransfer());
		// Gender comes from the wearer when there is one. The order below has no wearer, so
		// numberValue9 decides it, and 2 gives Non-binary.
		assertEquals("Agender", orders.getGenderFromRouteTransaction(transfer));
		assertTrue(orders.isGenderSupposedToShow());

		RouteTransaction add = orders("2026-12-09", "R01").getForm().getObjectsList().get(0).getRt();
		assertTrue(orders.isQuantityEditable(add));
		add.setApprovalStatus(RouteTransaction.APPROVED);
		// Once approved, even an added garment's quantity is locked.
		assertFalse(orders.isQuantityEditable(add));
		RouteTransaction noWearer = new RouteTransaction();
		noWearer.setNumberValue9(2);
		assertEquals("Non-binary", orders.getGenderFromRouteTransaction(noWearer));
	}

	@Test
	void aSettledRouteIsNotChanged() throws Exception {
		// Route R02's settlement has started, so saving only adds a message.
		OrdersTabController orders = orders("2026-12-09", "R02");
		orders.saveRouteTransactions();
		assertEquals(List.of("The settlement of the route has started: nothing can be changed."), messageTexts());
	}
}
