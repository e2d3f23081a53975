/*
 * Checks the web orders tab and the service tab of an opened route: what they list, how approval
 * states are saved, and when approving is allowed. Each helper builds a new controller whose
 * postConstruct loads the route held in the conversation. Building one again after a save
 * therefore reads back the stored state. The tab counts from RouteCheckInUtils are read from the
 * same conversation.
 */
package obvatia.x;

import obvatia.x.controller.billing.routecheckin.RouteCheckInUtils;
import obvatia.x.controller.billing.routecheckin.ServiceTabController;
import obvatia.x.controller.billing.routecheckin.WebOrdersTabController;
import obvatia.x.helper.ServiceTableObject;
import obvatia.x.model.billing.routecheckin.ServiceTabForm;
import obvatia.x.model.billing.routecheckin.WebOrdersTabForm;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WebOrdersAndServiceTest extends WebClientTest {

	private WebOrdersTabController webOrders() throws IllegalAccessException {
		WebOrdersTabController webOrders = bean(new WebOrdersTabController(), bean(new WebOrdersTabForm()));
		webOrders.postConstruct();
		return webOrders;
	}

	private ServiceTabController services() throws IllegalAccessException {
		ServiceTabController services = bean(new ServiceTabController(), bean(new ServiceTabForm()));
		services.postConstruct();
		return services;
	}

	/**
	 * The approve or reject state of each web order line, in table order.
	 */
	private static List<Integer> webOrderStates(WebOrdersTabController webOrders) {
		return webOrders.getForm().getObjectsList().stream().map(l -> l.getStateApproveReject()).collect(Collectors.toList());
	}

	/**
	 * The approval status of each service row's route transaction, in table order.
	 */
	private static List<Integer> serviceStatuses(ServiceTabController services) {
		return services.getForm().getObjectsList().stream().map(s -> s.getRt().getApprovalStatus()).collect(Collectors.toList());
	}

	/**
	 * The route has two web orders and all routes together have three. A new controller built
	 * after the session flag for all days is set also lists three.
	 */
	@Test
	void theWebOrdersOfTheRouteOrOfAllRoutesAreListed() throws Exception {
		openRoute("2026-12-09", "R01");
		WebOrdersTabController webOrders = webOrders();
		assertEquals(2, webOrders.getForm().getObjectsList().size());
		assertEquals(List.of("DMG", "LOST"), webOrders.getForm().getReasonCodeList().stream().map(r -> r.getCode()).collect(Collectors.toList()));
		webOrders.getForm().setShowForAllRoutes(true);
		webOrders.loadTableRecords();
		assertEquals(3, webOrders.getForm().getObjectsList().size());
		session.put("showOrdersForAllDays", true);
		assertEquals(3, webOrders().getForm().getObjectsList().size());
	}

	@Test
	void anApprovedWebOrderLineIsStored() throws Exception {
		openRoute("2026-12-09", "R01");
		assertEquals(2, RouteCheckInUtils.getCountForWebOrdersTab(conversationBean));
		WebOrdersTabController webOrders = webOrders();
		// updateChangedRowObjects records the edited row as changed, which sets the values-changed
		// flag and lets approveRejectAction save it.
		webOrders.getForm().getObjectsList().get(0).setStateApproveReject(1);
		webOrders.getForm().updateChangedRowObjects(webOrders.getForm().getObjectsList().get(0));
		assertTrue(webOrders.getForm().isValuesChanged());
		webOrders.approveRejectAction();
		assertEquals(List.of(1, 0), webOrderStates(webOrders));
		// After one of the two lines is approved, the tab count falls from 2 to 1.
		assertEquals(1, RouteCheckInUtils.getCountForWebOrdersTab(conversationBean));
		// Setting state 2 for all and saving stores it for both lines, as a new controller reads
		// back.
		webOrders.getForm().setStatusApprovedForAll(2);
		webOrders.changeStatusForAll();
		webOrders.approveRejectAction();
		assertEquals(List.of(2, 2), webOrderStates(webOrders()));
	}

	@Test
	void approvingAllServicesChangesOnlyThoseApprovedManually() throws Exception {
		openRoute("2026-12-09", "R01");
		ServiceTabController services = services();
		assertEquals(List.of("Repair", "Replacement"), services.getForm().getObjectsList().stream()
				.map(ServiceTableObject::getRouteTransactionDesc).collect(Collectors.toList()));
		assertEquals(2, RouteCheckInUtils.getCountForServiceTab(conversationBean));
		// Approving all and saving sets only the first service to 1 and leaves the second at 0,
		// both here and in a new controller, so the count falls from 2 to 1.
		services.getForm().setStatusApprovedForAll(1);
		services.changeStatusForAll();
		services.saveAction();
		assertEquals(List.of(1, 0), serviceStatuses(services));
		assertEquals(List.of(1, 0), serviceStatuses(services()));
		assertEquals(1, RouteCheckInUtils.getCountForServiceTab(conversationBean));
	}

	@Test
	void theApprovalOfServicesIsOpenOnlyOnAnUnsettledRouteWithServices() throws Exception {
		openRoute("2026-12-09", "R01");
		ServiceTabController services = services();
		// The first service can be approved and the second cannot; on the same route of the next
		// day the whole approval column is disabled.
		assertTrue(services.isAllowedApprovedRejected());
		assertFalse(services.isApproveRejectSatusDisabled(services.getForm().getObjectsList().get(0)));
		assertTrue(services.isApproveRejectSatusDisabled(services.getForm().getObjectsList().get(1)));
		openRoute("2026-12-10", "R01");
		assertTrue(services().isColumnApproveRejectSatusDisabled());
	}
}
