package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.garment.ReasonCode;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import jakarta.faces.component.UIViewRoot;
import jakarta.faces.context.FacesContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.primefaces.PrimeFaces;

/**
 * What the tabs of a route's check-in share: the route, its tab counts (kept in the conversation) and its state.
 */
public final class RouteCheckInUtils {

	private static final String BUNDLE = "WebClientX_RouteCheckIn_Res";
	/**
	 * Conversation key, scoped to this class, under which the map of tab index to count is kept.
	 */
	private static final String TAB_COUNTS = "tabCounts";

	private RouteCheckInUtils() {
	}

	/**
	 * @return the route control opened in the conversation, or null
	 */
	public static RouteControl getCurrentRouteControl(ConversationBean conversationBean) {
		// Anything other than a RouteCheckinTableObject under "currentObject", including nothing,
		// counts as no route.
		Object currentObject = conversationBean.get(RouteCheckInForm.class, "currentObject");
		return currentObject instanceof RouteCheckinTableObject ? ((RouteCheckinTableObject) currentObject).getRc() : null;
	}

	/**
	 * @return true on the preview page of a route that is previewed in the conversation
	 */
	public static boolean isPreviewTab(ConversationBean conversationBean) {
		// The view root is checked for null because there may be no view to compare against.
		UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
		return conversationBean.get(RouteCheckInForm.class, "previewObject") != null && viewRoot != null
				&& WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getName().equals(viewRoot.getViewId());
	}

	/**
	 * Reloads the tab counts of the current route from the server.
	 */
	public static void refreshCounts(ConversationBean conversationBean) {
		refreshCounts(conversationBean, getCurrentRouteControl(conversationBean));
	}

	public static void refreshCounts(ConversationBean conversationBean, RouteControl routeControl) {
		// Without a route the stored counts are left as they are.
		if (routeControl == null) {
			return;
		}
		try {
			// The server's counts are copied into a HashMap held by the conversation so that later
			// updateTabCount calls can change single entries. On a server failure the previous
			// counts stay.
			conversationBean.set(RouteCheckInUtils.class, TAB_COUNTS,
					new HashMap<>(Utils.getProxy().getBillingMgr().getRouteCheckInTabCounts(routeControl.getID())));
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<Integer, Integer> getCounts(ConversationBean conversationBean) {
		// Created on first use and stored right away, so a count put into the returned map is kept
		// in the conversation.
		Map<Integer, Integer> counts = (Map<Integer, Integer>) conversationBean.get(RouteCheckInUtils.class, TAB_COUNTS);
		if (counts == null) {
			counts = new HashMap<>();
			conversationBean.set(RouteCheckInUtils.class, TAB_COUNTS, counts);
		}
		return counts;
	}

	/**
	 * @param tab the tab's index, e.g. {@link RouteCheckInDetailsController#TAB_ORDERS}
	 */
	public static void updateTabCount(ConversationBean conversationBean, int count, int tab) {
		// Overwrites the entry for this tab only. The next refreshCounts replaces the whole map,
		// including this value.
		getCounts(conversationBean).put(tab, count);
	}

	private static int getCount(ConversationBean conversationBean, int tab) {
		// A tab with no stored count shows 0.
		return getCounts(conversationBean).getOrDefault(tab, 0);
	}

	public static int getCountForOverviewTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_OVERVIEW); }
	public static int getCountForInvoiceAdjustmentsTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_INVOICE_ADJUSTMENT); }
	public static int getCountForOrdersTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_ORDERS); }
	public static int getCountForContractAdjustmentsTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_CONTRACT_ADJUSTMENT); }
	public static int getCountForSoilCountsTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_SOIL_COUNTS); }
	public static int getCountForContactsTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_CONTACTS); }
	public static int getCountForWebOrdersTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_WEB_ORDERS); }
	public static int getCountForAccountsReceivable(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_ACCOUNTS_RECEIVABLE); }
	public static int getCountForServiceTab(ConversationBean cb) { return getCount(cb, RouteCheckInDetailsController.TAB_SERVICE); }

	/**
	 * @return true if the current route is settled
	 */
	public static boolean isRouteSettled(ConversationBean conversationBean) {
		RouteControl rc = getCurrentRouteControl(conversationBean);
		return rc != null && rc.getSettlementStatus() == RouteControl.SETTLEMENT_SETTLED;
	}

	/**
	 * Asks the server whether the route control's settlement has not started yet; if it has, shows why nothing is changed.
	 *
	 * @param clientId the component the message belongs to, null for the page
	 */
	public static boolean isSettlementNotStarted(long routeControlId, String clientId) {
		try {
			// A settlement status of 0 counts as not started. The route control is reloaded so the
			// decision uses the server's current status, not the one cached in the conversation.
			if (Utils.getProxy().getBillingMgr().genericLoad(routeControlId, RouteControl.class).getSettlementStatus() == 0) {
				return true;
			}
			// The message is added only when settlement has started. A server failure is reported
			// by the handler and also returns false, so callers change nothing.
			Utils.addErrorMessage(BUNDLE, "routeCheckIn.Route.SettlementStarted", clientId);
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
		return false;
	}

	/**
	 * Stores the route transactions and closes the dialog that edited them; a failure shows its message instead.
	 */
	public static void storeRouteTransactions(List<RouteTransaction> routeTransactions, String dialogWidget) {
		try {
			Utils.getProxy().getBillingMgr().storeAllRouteTransactions(routeTransactions);
			// The dialog is hidden only after the store succeeded. On failure it stays open with
			// the user's edits. dialogWidget must be the PrimeFaces widget variable name.
			PrimeFaces.current().executeScript("PF('" + dialogWidget + "').hide();");
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	/**
	 * @return the reason codes that the transactions' types allow, by type ID; a transaction without a type has none
	 */
	public static Map<Long, List<ReasonCode>> getReasonCodesByTransTypeMap(List<RouteTransaction> routeTransactions,
			boolean hasUNFCustom) throws ServerArchipelException {
		Map<Long, List<ReasonCode>> reasonCodes = new HashMap<>();
		for (RouteTransaction rt : routeTransactions) {
			if (rt.getRouteTransactionType() == null) {
				continue;
			}
			long typeId = rt.getRouteTransactionType().getID();
			// Each type is loaded at most once per call. For example, 5 transactions of 2 types
			// cause 2 loads.
			if (!reasonCodes.containsKey(typeId)) {
				RouteTransactionType type = Utils.getProxy().getBillingMgr().genericLoad(typeId, RouteTransactionType.class);
				// A type the server cannot find maps to an empty list instead of being left out.
				reasonCodes.put(typeId, type == null ? List.of() : type.getRouteTransTypeReasonCodes().stream()
						.map(RouteTransTypeReasonCode::getReasonCode).collect(Collectors.toList()));
			}
		}
		return reasonCodes;
	}

	/**
	 * @return the translated process status of the route transaction
	 */
	public static String getProcessStatus(RouteTransaction rt) {
		// The bundle key is built from the raw status, for example "processStatus.2".
		return UtilResources.translate(BUNDLE, "processStatus." + rt.getProcessStatus());
	}

	/**
	 * @return the text cut to the given number of characters, with "..." where it was cut
	 */
	public static String getTruncatedText(String text, int maxNumberOfCharacters) {
		// Null is returned unchanged. The result can be 3 characters longer than the limit:
		// "abcdef" with 4 gives "abcd...". The limit must not be negative.
		if (text == null || text.length() <= maxNumberOfCharacters) {
			return text;
		}
		return text.substring(0, maxNumberOfCharacters) + "...";
	}
}
