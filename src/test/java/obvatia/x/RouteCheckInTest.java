/*
 * Tests the route check-in list and what it hands to the pages behind it. It covers which routes
 * the driving date, the hide-processed filter and the route manager select, a row's status labels
 * and amounts, and the counts and objects a route leaves in the conversation when opened or
 * previewed. It also prints the soil reasonability report. viewId is set by hand to tell each
 * details controller which page it serves.
 */
package obvatia.x;

import obvatia.bl.ABSModules;
import obvatia.bl.plant.Employee;
import obvatia.x.controller.billing.routecheckin.RouteCheckInController;
import obvatia.x.controller.billing.routecheckin.RouteCheckInDetailsController;
import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.RouteCheckInDetailsForm;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RouteCheckInTest extends WebClientTest {

	/**
	 * Route codes in list order, so the assertions check the order as well.
	 */
	private static List<String> routes(RouteCheckInController controller) {
		return controller.getForm().getObjectsList().stream().map(r -> r.getRc().getRoute().getRouteCode()).collect(Collectors.toList());
	}

	@Test
	void theDrivingDateTheProcessedRoutesAndTheManagerSelectTheRoutes() throws Exception {
		RouteCheckInController controller = routeCheckIn("2026-12-09");
		assertEquals(List.of("R01", "R02"), routes(controller));
		// Hiding processed routes drops R02 and keeps R01.
		controller.getForm().setHideProcessedRoutes(true);
		controller.loadTableRecords();
		assertEquals(List.of("R01"), routes(controller));

		controller.getForm().setSelectedDrivingDate(LocalDate.parse("2026-12-10"));
		// refreshScreen runs after the date changes; it reloads both the routes and the route
		// managers for the new date.
		controller.refreshScreen();
		assertEquals(List.of("R01", "R03"), routes(controller));
		// Sorted, so the check does not rely on the order of the manager list.
		assertEquals(List.of("E011", "E012"), controller.getForm().getRouteManagerList().stream()
				.map(Employee::getEmployeeNumber).sorted().collect(Collectors.toList()));
		// Manager id 12 keeps only R03 on this date.
		controller.getForm().setSelectedRouteManagerId(12);
		controller.loadTableRecords();
		assertEquals(List.of("R03"), routes(controller));
	}

	@Test
	void aRowShowsTheRouteControlsLabelsAndAmounts() throws Exception {
		RouteCheckinTableObject back = routeCheckIn("2026-12-09").getForm().getObjectsList().get(0);
		assertEquals(List.of("Received", "Not started", "Returned"),
				List.of(back.getLabelPocketPCStatus(), back.getLabelSettlementStatus(), back.getLabelReturnStatus()));
		assertEquals(85, back.getMiles());
		// Adjustments can be negative. All amounts sit in one list so a failure shows every value
		// at once.
		assertEquals(List.of(200.0, 200.0, 140.0, 5.0, 20.0, 15.0, -10.0, 50.0), List.of(back.getCalculatedPrebillAmount(),
				back.getTotalAmount(), back.getCashCollected(), back.getTotalAmountUndelivered(), back.getCashDelays(),
				back.getPaidInAdvance(), back.getTotalAdjustments(), back.getTotalExpenses()));
		RouteCheckinTableObject notBack = routeCheckIn("2026-12-10").getForm().getObjectsList().get(0);
		// The route on the second date shows 0 miles yet still has cash delays.
		assertEquals(0, notBack.getMiles());
		assertEquals(50.0, notBack.getCashDelays());
	}

	@Test
	void openingARouteHandsItOnWithItsCounts() throws Exception {
		RouteCheckInController controller = routeCheckIn("2026-12-09");
		RouteCheckinTableObject row = controller.getForm().getObjectsList().get(0);
		// modify stores the row itself under RouteCheckInForm's currentObject and returns the
		// overview outcome. The tab counts are then read from the conversation.
		assertEquals("/routeCheckInOverview.xhtml?faces-redirect=true", controller.getForm().modify(row));
		assertSame(row, conversationBean.get(RouteCheckInForm.class, "currentObject"));
		// Two for the overview, two orders waiting, no invoice adjustments.
		assertEquals(List.of(2, 2, 0), List.of(RouteCheckInUtils.getCountForOverviewTab(conversationBean),
				RouteCheckInUtils.getCountForOrdersTab(conversationBean), RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean)));
	}

	@Test
	void aPreviewedRouteShowsOnThePreviewPageOnly() throws Exception {
		RouteCheckInController controller = routeCheckIn("2026-12-09");
		RouteCheckinTableObject row = controller.getForm().getObjectsList().get(1);
		assertEquals("/routeCheckInOverviewPreview.xhtml?faces-redirect=true", controller.getForm().preview(row));
		// viewId tells the details controller which page it is built for; on the preview page it
		// runs in preview mode.
		viewId = "/routeCheckInOverviewPreview.xhtml";
		RouteCheckInDetailsController preview = bean(new RouteCheckInDetailsController(), bean(new RouteCheckInDetailsForm()));
		preview.postConstruct();
		assertTrue(preview.isPreviewMode());
		assertSame(row.getRc(), preview.getForm().getCurrentObject());

		// A tab page reached after the preview still shows the previewed route control, though not
		// in preview mode, and no previewObject remains in the conversation afterwards.
		viewId = "/routeCheckInOrders.xhtml";
		RouteCheckInDetailsController tabOfPreview = bean(new RouteCheckInDetailsController(), bean(new RouteCheckInDetailsForm()));
		tabOfPreview.postConstruct();
		assertFalse(tabOfPreview.isPreviewMode());
		assertSame(row.getRc(), tabOfPreview.getForm().getCurrentObject());
		assertNull(conversationBean.get(RouteCheckInForm.class, "previewObject"));

		// Opening another route with modify replaces the current object; the overview then shows
		// that route and no preview is left.
		controller.getForm().modify(controller.getForm().getObjectsList().get(0));
		viewId = "/routeCheckInOverview.xhtml";
		RouteCheckInDetailsController tab = bean(new RouteCheckInDetailsController(), bean(new RouteCheckInDetailsForm()));
		tab.postConstruct();
		assertFalse(tab.isPreviewMode());
		assertSame(controller.getForm().getObjectsList().get(0).getRc(), tab.getForm().getCurrentObject());
		assertNull(conversationBean.get(RouteCheckInForm.class, "previewObject"));
	}

	@Test
	void theSoilReasonabilityReportIsRenderedForTheSelectedRoute() throws Exception {
		RouteCheckInController controller = routeCheckIn("2026-12-09");
		assertFalse(controller.isPrintSoilReasonabilityReportBtnVisible());
		// Once RAS is granted, a new controller is built, and it shows the button.
		server.grantModule(ABSModules.RAS);
		controller = routeCheckIn("2026-12-09");
		assertTrue(controller.isPrintSoilReasonabilityReportBtnVisible());
		// Visible but disabled until a row is selected.
		assertFalse(controller.isPrintSoilReasonabilityReportBtnEnabled());
		controller.getForm().setSelectedObjects(List.of(controller.getForm().getObjectsList().get(0)));
		assertTrue(controller.isPrintSoilReasonabilityReportBtnEnabled());

		controller.printSoilReasonabilityReport();
		// The response holds the rendered report as text: the report file first, then each
		// parameter on its own "name = value" line, the plant taken from the session's business
		// unit.
		String report = response.toString(StandardCharsets.UTF_8);
		assertTrue(report.startsWith("Report SoilReasonability.rpt"), report);
		assertTrue(report.contains("{?PARAM_PLANT} = Main Plant\n{?PARAM_DEVIATION} = 10\n{?PARAM_WEEKS} = 5"), report);
		assertTrue(report.contains("{?PARAM_REPORT_RUN_ID} = 1"), report);

		// With no business unit in the session, printing fails. The report exception handler shows
		// the failure with its translated "cannot be printed" prefix.
		session.remove("currentBusinessUnit");
		controller.printSoilReasonabilityReport();
		assertTrue(messageTexts().get(0).startsWith("The report cannot be printed: "), messageTexts().toString());
	}
}
