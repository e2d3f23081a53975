/*
 * Drives the detail screens of one opened route: the tab bar, the invoice list of the adjustments
 * tab, and the detail screen of one invoice with its add-adjustment and adjust-all-to-0 dialogs.
 * Each helper builds a controller as the screen would. It wires forms and sibling controllers
 * through bean, then calls postConstruct, which works on the route that openRoute left in the
 * shared conversation. invoice keeps the detail form and both dialog controllers in fields, so a
 * test can drive a dialog and then read the lines it changed. Dialogs and page changes are checked
 * through the scripts and redirects the base class records.
 */
package obvatia.x;

import obvatia.bl.ABSModules;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.x.controller.billing.routecheckin.AddModifyInvoiceAdjustmentsController;
import obvatia.x.controller.billing.routecheckin.AdjustAllTo0Controller;
import obvatia.x.controller.billing.routecheckin.InvoiceDetailsController;
import obvatia.x.controller.billing.routecheckin.InvoiceListAdjustmentsController;
import obvatia.x.controller.billing.routecheckin.RouteCheckInDetailsController;
import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.controller.billing.routecheckin.StartMyDayTabController;
import obvatia.x.model.billing.routecheckin.AddModifyInvoiceAdjustmentsForm;
import obvatia.x.model.billing.routecheckin.AdjustAllTo0Form;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsBillingForm;
import obvatia.x.model.billing.routecheckin.InvoiceAdjustmentsForm;
import obvatia.x.model.billing.routecheckin.InvoiceDetailsForm;
import obvatia.x.model.billing.routecheckin.InvoiceListAdjustmentsForm;
import obvatia.x.model.billing.routecheckin.OrdersTabForm;
import obvatia.x.model.billing.routecheckin.RouteCheckInDetailsForm;
import obvatia.x.model.billing.routecheckin.ServiceTabForm;
import obvatia.x.model.billing.routecheckin.SoilCountsForm;
import obvatia.x.model.billing.routecheckin.WebOrdersTabForm;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RouteDetailsTest extends WebClientTest {

	/**
	 * One instance is shared by every tab bar controller built here, so a test can mark the orders
	 * tab as changed and see that controller react.
	 */
	private final OrdersTabForm ordersTabForm = new OrdersTabForm();
	/**
	 * Set by each call of invoice to the detail form and the two dialog controllers of the invoice
	 * opened last; newAmounts reads this form.
	 */
	private InvoiceDetailsForm form;
	private AddModifyInvoiceAdjustmentsController addAdjustment;
	private AdjustAllTo0Controller adjustAllTo0;

	/**
	 * Wires one form or controller per tab into the tab bar controller; postConstruct runs only
	 * after bean has set the injected fields.
	 */
	private RouteCheckInDetailsController details() throws IllegalAccessException {
		RouteCheckInDetailsController details = bean(new RouteCheckInDetailsController(), bean(new RouteCheckInDetailsForm(),
				new InvoiceAdjustmentsForm(), new WebOrdersTabForm(), new SoilCountsForm(), ordersTabForm, new ServiceTabForm(),
				new ContractAdjustmentsBillingForm(), new StartMyDayTabController()));
		details.postConstruct();
		return details;
	}

	/**
	 * The route is opened first because the list controller's postConstruct loads the invoices of
	 * the route held in the conversation; each call opens the route again, so the list is read
	 * afresh from the server.
	 */
	private InvoiceListAdjustmentsController invoices(String drivingDate, String routeCode) throws IllegalAccessException {
		openRoute(drivingDate, routeCode);
		InvoiceListAdjustmentsController invoices = bean(new InvoiceListAdjustmentsController(), bean(new InvoiceListAdjustmentsForm()), details());
		invoices.postConstruct();
		return invoices;
	}

	/** Opens the invoice of route R01 on 2026-12-09 from its tab, as its Open button does. */
	private InvoiceDetailsController invoice(int index) throws IllegalAccessException {
		InvoiceListAdjustmentsForm invoices = invoices("2026-12-09", "R01").getForm();
		// The Open action is checked by its outcome, the redirect to the invoice detail page; the
		// detail controller is built after it.
		assertEquals("/routeCheckInInvoiceDetails.xhtml?faces-redirect=true", invoices.modify(invoices.getObjectsList().get(index)));
		InvoiceDetailsController details = new InvoiceDetailsController();
		form = bean(new InvoiceDetailsForm());
		// The two dialog controllers get the detail controller, and the adjust-all dialog also
		// gets the shared form, so their save works on the lines the test reads.
		addAdjustment = bean(new AddModifyInvoiceAdjustmentsController(), bean(new AddModifyInvoiceAdjustmentsForm()), details);
		adjustAllTo0 = bean(new AdjustAllTo0Controller(), bean(new AdjustAllTo0Form()), form, details);
		// The detail controller is wired last because it needs both dialog controllers, and
		// postConstruct runs only once all of them are injected.
		bean(details, form, addAdjustment, adjustAllTo0).postConstruct();
		return details;
	}

	/**
	 * The new amount of each line currently in the detail form, in table order.
	 */
	private List<Double> newAmounts() {
		return form.getObjectsList().stream().map(DTOInvoiceLineForInvoiceAdj::getNewAmount).collect(Collectors.toList());
	}

	/**
	 * The server grants no module until a test grants one, so only the invoice adjustments and
	 * orders tabs show; the manager label comes from the sample data.
	 */
	@Test
	void theTabBarShowsTheLicensedTabsAndAsksBeforeLeavingChanges() throws Exception {
		openRoute("2026-12-09", "R01");
		RouteCheckInDetailsController details = details();
		assertTrue(details.isTabInvoiceAdjustmentsVisible() && details.isTabOrdersVisible());
		assertFalse(details.isTabContractAdjustmentsVisible() || details.isTabContactsVisible() || details.isTabStartMyDayVisible());
		assertEquals("E011 - Rita Routemanager", details.getForm().getRouteDistrictManagerLabel());
		details.redirectToTab(RouteCheckInDetailsController.TAB_ORDERS);
		// The URL carries the tab index and the conversation id 1 that the mocked conversation
		// returns.
		assertEquals(List.of("/routeCheckInOrders.xhtml?tabIndexID=2&cid=1"), redirects);

		// With unsaved changes on the orders tab, a tab change only opens the confirm dialog and
		// adds no redirect; redirectToTab(-1) then goes to the tab that was asked for, which is
		// the second redirect.
		ordersTabForm.setValuesChanged(true);
		details.redirectToTab(RouteCheckInDetailsController.TAB_INVOICE_ADJUSTMENT);
		assertEquals(List.of("PF('confirmLeavePageDlg').show();"), scripts);
		details.redirectToTab(-1);
		assertEquals("/routeCheckInInvoiceAdjustments.xhtml?tabIndexID=1&cid=1", redirects.get(1));

		// A new controller is built after the grant and now shows the contacts tab.
		server.grantModule(ABSModules.WEBRCICONTACTS);
		assertTrue(details().isTabContactsVisible());
	}

	/**
	 * The three routes give the three outcomes of add: the first route has no invoice and gets the
	 * no-invoice dialog. The second has one invoice and redirects straight to its detail page. The
	 * third has several invoices and opens the list to pick one. Two of the openings also add a
	 * message about a route that has not come back.
	 */
	@Test
	void addOpensTheOnlyInvoiceOrAsksForOne() throws Exception {
		invoices("2026-12-10", "R03").add();
		invoices("2026-12-10", "R01").add();
		invoices("2026-12-09", "R01").add();
		assertEquals(List.of("PF('noInvoiceDialog').show();", "PF('idAddAdjInvoiceList').show();"), scripts);
		assertEquals(List.of("/routeCheckInInvoiceDetails.xhtml?cid=1"), redirects);
		assertEquals(2, messageTexts().stream().filter(m -> m.contains("has not come back")).count());
	}

	/**
	 * Add stays disabled with nothing selected and again once the selected line already has an
	 * adjustment.
	 */
	@Test
	void anAdjustmentOfALineIsStoredAndShown() throws Exception {
		InvoiceDetailsController details = invoice(0);
		assertTrue(details.isBtnAddDisabled());
		form.setSelectedObjects(List.of(form.getObjectsList().get(0)));
		assertFalse(details.isBtnAddDisabled());
		details.addAdjustment();
		assertEquals(List.of("PF('idAddModifyInvoiceAdjustmentsDialog').show();"), scripts);
		AddModifyInvoiceAdjustmentsForm dialog = addAdjustment.getForm();
		// The dialog offers the quantity and price reason codes and starts from the line's billed
		// quantity of 10.
		assertEquals(List.of("QTY", "PRC"), dialog.getReasonCodes().stream().map(r -> r.getCode()).collect(Collectors.toList()));
		assertEquals(10, dialog.getNewBilledQty());
		dialog.setNewBilledQty(8);
		dialog.setNewAmount(20);
		addAdjustment.save();

		// After save the line has a route transaction id and the new quantity and amount; its
		// approval status is a comma-separated list whose first item is 0.
		DTOInvoiceLineForInvoiceAdj line = form.getObjectsList().get(0);
		assertTrue(line.getRouteTransactionId() > 0);
		assertEquals(List.of(8.0, 20.0, "0"), List.of(line.getNewBilledQty(), line.getNewAmount(), line.getApprovalStatus().split(",")[0]));
		form.setSelectedObjects(List.of(line));
		assertTrue(details.isBtnAddDisabled());

		// A second adjustment, with quantity 0 on the third line, is stored too; opening the route
		// again adds no message, and each of the three tab counts is 2.
		form.setSelectedObjects(List.of(form.getObjectsList().get(2)));
		details.addAdjustment();
		addAdjustment.getForm().setNewBilledQty(0);
		addAdjustment.save();
		assertTrue(form.getObjectsList().get(2).getRouteTransactionId() > 0);
		openRoute("2026-12-09", "R01");
		assertEquals(List.of(), messageTexts());
		assertEquals(List.of(2, 2, 2), List.of(RouteCheckInUtils.getCountForOverviewTab(conversationBean),
				RouteCheckInUtils.getCountForOrdersTab(conversationBean), RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean)));
	}

	/**
	 * The three shown lines get a new amount of 0. Tax lines appear only after showTaxLines is set
	 * and loadTableRecords reloads, and the tax line then shown keeps 10.
	 */
	@Test
	void adjustAllTo0AdjustsEveryLineThatHasNoAdjustment() throws Exception {
		InvoiceDetailsController details = invoice(0);
		assertFalse(details.isAdjustAll0BtnDisabled());
		details.adjustAllTo0();
		assertEquals(List.of("PF('idAdjustAllTo0Dialog').show();"), scripts);
		adjustAllTo0.save();
		assertEquals(List.of(0.0, 0.0, 0.0), newAmounts());
		form.setShowTaxLines(true);
		details.loadTableRecords();
		assertEquals(List.of(0.0, 0.0, 0.0, 10.0), newAmounts());
	}

	/**
	 * The second invoice is a full credit, so adjust-all is disabled and asking for it opens the
	 * undo dialog. After the undo the header pays 80, and a freshly loaded invoice list no longer
	 * flags it, so the undo reached the server.
	 */
	@Test
	void aFullCreditIsUndoneBeforeAdjustingAllTo0() throws Exception {
		InvoiceDetailsController details = invoice(1);
		assertTrue(details.isFullCredit());
		assertTrue(details.isAdjustAll0BtnDisabled());
		details.adjustAllTo0();
		assertEquals(List.of("PF('undoFullCredit').show();"), scripts);
		details.actionUndoFullCredit();
		assertFalse(details.isFullCredit());
		assertEquals(80.0, form.getInvoiceHeader().getPayThisAmount());
		assertFalse(invoices("2026-12-09", "R01").getForm().getObjectsList().get(1).isFullCreditRouteTransactions());
	}

	/**
	 * The first invoice has one route transaction marked for rebill. After cancelling, the cancel
	 * button is disabled, also on a newly opened copy of the invoice, so the change was stored.
	 */
	@Test
	void cancellingTheRebillUnmarksTheTransactions() throws Exception {
		InvoiceDetailsController details = invoice(0);
		assertFalse(details.isBtnCancelDisabled());
		assertEquals("Cancel the rebill of 1 route transaction(s)?", details.getCancelRebillMessage());
		details.actionCancelAllRouteTransactionMarkedForRebill();
		assertTrue(details.isBtnCancelDisabled());
		assertTrue(invoice(0).isBtnCancelDisabled());
	}
}
