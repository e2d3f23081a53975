/*
 * Drives the orders tab of route check-in: it loads the route's order transactions into table
 * rows, lets the user change approval statuses and, where allowed, quantities, and writes the
 * changed rows back. postConstruct reads module flags and settings first, because loadTableRecords
 * reads the UNF module flag. It then loads the reason code list, and the rows last. Each row wraps
 * a RouteTransaction and adds display text resolved in the session's current language. The form
 * tracks edits in a changed-row set; saving stores only those transactions, refreshes the tab's
 * pending count and reloads from the server.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.dto.delivery.DTORouteCheckInReviewStatus;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.OrdersTableObject;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsHelper;
import obvatia.x.model.billing.routecheckin.OrdersTabForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@Named
@ViewScoped
public class OrdersTabController extends AbstractController<OrdersTableObject, OrdersTabForm> {

	@Inject
	private OrdersTabForm form;

	@Inject
	private ContractAdjustmentsHelper contractAdjustmentsHelper;

	/**
	 * Only the value 1 lets isQuantityEditable return true; any other value makes every quantity
	 * read-only.
	 */
	private int ssALLOWGARMNTQTYCHANGEINRCI;

	private RouteTransaction selectedOrder;

	private boolean hasUNFCustom;
	/**
	 * Compared against 0 only: 0 shows the gender column, and any other value hides it.
	 */
	private int ssHIDEGENDERFIELD;

	@PostConstruct
	public void postConstruct() {
		loadModulesAndSystemSettings();
		loadReasonCodesList();
		loadTableRecords();
	}

	public void loadTableRecords() {
		RouteControl rc = RouteCheckInUtils.getCurrentRouteControl(conversationBean);

		if (rc == null) {
			return;
		}

		// Under the UNF module the review toggle is primed from the route's extra info, which
		// markWearerMaintenanceReviewed keeps in step.
		if (hasUNFCustom()) {
			form.setReviewed(rc.getRouteControlExtraInfo().isWearerMaintenanceReview());
		}

		SelectionCriteria conditions = buildSelectionCriteria(rc);

		try {
			ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr()
					.getOrderTransactionsForCheckInScreen(conditions);

			// Any exception thrown while building a row is caught below, so the form's list is
			// replaced only when every transaction converts; otherwise the form keeps its previous
			// list.
			List<OrdersTableObject> gridData = new ArrayList<>();
			data.forEach(e -> {
				fillOrdersTabObjectList(gridData, e);
			});

			form.setObjectsList(gridData);
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	/**
	 * Turns one transaction into a table row and appends it. Text fields default to an empty
	 * string when no description exists for the current language, while the delivery point and
	 * emblem template fields are set only when those objects are present.
	 */
	private void fillOrdersTabObjectList(List<OrdersTableObject> gridData, RouteTransaction e) {
		OrdersTableObject obj = new OrdersTableObject(e);

		String routeTransDesc = "";
		if (e.getRouteTransactionType().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) != null) {
			routeTransDesc = (e.getRouteTransactionType()
					.getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription());
		}
		obj.setTransactionTypeDesc(routeTransDesc);

		String productDesc = "";
		if (e.getPlpc().getProduct().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) != null) {
			productDesc = (e.getPlpc().getProduct()
					.getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription());
		}
		obj.setProductCodeDesc(productDesc);

		String sizeDesc = "";
		if (e.getPlpc().getSizeDefinition().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) != null) {
			sizeDesc = (e.getPlpc().getSizeDefinition()
					.getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription());
		}
		obj.setSizeDescription(sizeDesc);
		// A grade description is shown only when doubleValue3 is positive; zero or a negative
		// value leaves the column blank.
		obj.setDeviantGrade((e.getDoubleValue3() > 0) ? e.getQualityGradeDesc() : "");

		if (e.getStop() != null && e.getStop().getDeliveryPoint() != null) {
			obj.setDelPointCode(e.getStop().getDeliveryPoint().getCode());
			obj.setDelPointDescription(e.getStop().getDeliveryPoint().getDescription());
		}

		String finMethDesc = "";
		if (e.getPlpc().getFinishingMethod().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) != null) {
			finMethDesc = (e.getPlpc().getFinishingMethod()
					.getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription());
		}
		obj.setFinMethodDesc(finMethDesc);

		obj.setWearerGender(getGenderFromRouteTransaction(e));

		// Bank, locker and function all come from the first wearer employment, so every
		// transaction here needs a wearer with at least one employment; an empty list makes get(0)
		// throw.
		obj.setWearerBank(e.getWearer().getWearerEmployments().get(0).getLocker().getBank());
		obj.setWearerLocker(e.getWearer().getWearerEmployments().get(0).getLocker().getLocker());
		obj.setWearerInventoryRemark(form.getWearerInventoryRemark(e));

		if (e.getWearerInventory().getEmblemTemplate() != null) {
			obj.setEmblemTemplateCode(e.getWearerInventory().getEmblemTemplate().getCode());
			obj.setEmblemTemplateDesc(e.getWearerInventory().getEmblemTemplate().getDescription());
		}

		obj.setCreationSU(Utils.getProxy().getSysUserName(e.getCreationSystemUserID()));
		obj.setApprovalSU(Utils.getProxy().getSysUserName(e.getApprovedBySystemUserID()));
		obj.setProcessedSU(Utils.getProxy().getSysUserName(e.getProcessedBySystemUserID()));
		obj.setTransfer(form.getTransferValue(e));

		obj.setWearerFunctionDesc(e.getWearer().getWearerEmployments().get(0).getWearerFunction()
				.getDescription());
		obj.setProcessStatusDesc(RouteCheckInUtils.getProcessStatus(obj.getRt()));

		gridData.add(obj);
	}

	private void loadReasonCodesList() {
		try {
			List<RouteTransactionType> data = Utils.getProxy().getBillingMgr()
					.loadReasonCodesListForRouteTransactionOrdersAndGarmentScans();
			// An empty result leaves the form's previous list untouched, and a failure is only
			// logged, so construction still goes on to load the rows.
			if (!data.isEmpty()) {
				form.setRouteTransactionTypeList(data);
			}
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	/**
	 * load the modules and the system settings
	 */
	private void loadModulesAndSystemSettings() {
		hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
		ssALLOWGARMNTQTYCHANGEINRCI = Utils.getProxy()
				.getIntegerSettingValue("ALLOWGARMNTQTYCHANGEINRCI");
		ssHIDEGENDERFIELD = Utils.getProxy().getIntegerSettingValue("HIDEGENDERFIELD");
	}

	private SelectionCriteria buildSelectionCriteria(RouteControl rc) {
		SelectionCriteria conditions = new SelectionCriteria();
		// Restricts the query to the current route control; the second condition asks the billing
		// manager not to calculate PLPC prices for the loaded rows.
		conditions.addCondition("ROUTECONTROL_ID", SelectionCriteria.EQUALS, rc.getID(), 9);

		conditions.addCondition("calculatePLPCPrices", SelectionCriteria.EQUALS, false, 9);

		return conditions;
	}

	@Override
	public OrdersTabForm getForm() {
		return form;
	}

	@Override
	public void setForm(OrdersTabForm form) {
		this.form = form;
	}

	/**
	 * translated on every call, so the text follows the current locale
	 */
	public String getGenderFromRouteTransaction(RouteTransaction rt) {
		if (rt == null) {
			return "";
		}
		// A saved wearer (ID above zero) takes precedence; otherwise the code stored on the
		// transaction itself is used.
		if (rt.getWearer() != null && rt.getWearer().getID() > 0) {
			return getGenderFromWearer(rt);
		} else {
			return getGenderFromRT(rt);
		}
	}

	/**
	 * @return String to be used in the gender column from routeTransaction
	 */
	private String getGenderFromRT(RouteTransaction rt) {
		// Maps numberValue9 codes 0 to 6 to translated labels; for example, 2 gives the NonBinary
		// text, and any other code, including a negative one, gives an empty string.
		if (rt.getNumberValue9() == 1) {
			return UtilResources.translate("WebClientX_General_Res", "Male");
		} else if (rt.getNumberValue9() == 0) {
			return UtilResources.translate("WebClientX_General_Res", "Female");
		} else if (rt.getNumberValue9() == 2) {
			return UtilResources.translate("WebClientX_General_Res", "NonBinary");
		} else if (rt.getNumberValue9() == 3) {
			return UtilResources.translate("WebClientX_General_Res", "Transgender");
		} else if (rt.getNumberValue9() == 4) {
			return UtilResources.translate("WebClientX_General_Res", "Intersex");
		} else if (rt.getNumberValue9() == 5) {
			return UtilResources.translate("WebClientX_General_Res", "LetMeSpecify");
		} else if (rt.getNumberValue9() == 6) {
			return UtilResources.translate("WebClientX_General_Res", "IPreferNotToSay");
		} else {
			return "";
		}
	}

	/**
	 * @return String to be used in the gender column from wearer
	 */
	private static String getGenderFromWearer(RouteTransaction rt) {
		// Works on the wearer's sex character; 'S' returns the wearer's own gender text
		// untranslated, and an unknown character gives an empty string.
		if (rt.getWearer().getSex() == 'M') {
			return UtilResources.translate("WebClientX_General_Res", "Male");
		} else if (rt.getWearer().getSex() == 'F') {
			return UtilResources.translate("WebClientX_General_Res", "Female");
		} else if (rt.getWearer().getSex() == 'X') {
			return UtilResources.translate("WebClientX_General_Res", "NonBinary");
		} else if (rt.getWearer().getSex() == 'T') {
			return UtilResources.translate("WebClientX_General_Res", "Transgender");
		} else if (rt.getWearer().getSex() == 'I') {
			return UtilResources.translate("WebClientX_General_Res", "Intersex");
		} else if (rt.getWearer().getSex() == 'U') {
			return UtilResources.translate("WebClientX_General_Res", "IPreferNotToSay");
		} else if (rt.getWearer().getSex() == 'S') {
			return rt.getWearer().getMyGender();
		} else {
			return "";
		}
	}

	/**
	 * True if the gender column is displayed in the table
	 */
	public boolean isGenderSupposedToShow() {
		return ssHIDEGENDERFIELD == 0;
	}

	public void discardChanges() {
		// Resets the table, clears the edit flag and the bulk status, then reloads from the
		// server, so any unsaved edits are dropped.
		form.resetDataTable();
		form.setValuesChanged(false);
		form.setStatusApprovedForAll(0);
		loadTableRecords();
	}

	public void saveRouteTransactions() {
		RouteControl routeControl = getCurrentRouteControl();
		// Nothing is saved when no route is selected or when settlement of the route has already
		// begun.
		if (routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
		// Only rows the form has marked as changed are stored, not the whole list.
		Set<OrdersTableObject> list = form.getChangedRowObjectSet();
		ArrayList<RouteTransaction> routeTransactionsList = (ArrayList<RouteTransaction>) list.stream()
				.map(p -> p.getRt()).collect(Collectors.toList());

		try {
			Utils.getProxy().getBillingMgr().storeAllRouteTransactions(routeTransactionsList);
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
			return;
		}
		// The count is taken from the in-memory rows before discardChanges reloads them; with
		// three pending rows of which one was just approved, the count is two.
		updateTabCount();
		discardChanges();

	}

	public void updateTabCount() {
		// A null row list reports zero instead of being streamed.
		RouteCheckInUtils.updateTabCount(conversationBean,
				(form.getObjectsList() != null) ? getTabCount() : 0, RouteCheckInDetailsController.TAB_ORDERS);
	}

	/**
	 * get the count to display
	 * 
	 * @return int representing the count
	 */
	private int getTabCount() {
		// Counts the rows whose approval status is PENDING, which is the number shown on the
		// orders tab.
		return (int) form.getObjectsList().stream().filter(rt -> rt.getRt().getApprovalStatus() == RouteTransaction.PENDING).count();
	}

	public void statusChangedForAll() {
		// The edit flag is set even when no row qualifies for the bulk change.
		form.setValuesChanged(true);
		int status = form.getStatusApprovedForAll();
		List<OrdersTableObject> list = getForm().getObjectsList();
		for (OrdersTableObject ordersObj : list) {
			// Only rows whose type needs manual approval and whose route is not yet processed take
			// the bulk status; each such row is also added to the changed set, so saving picks it
			// up.
			if (ordersObj.getRt().getRouteTransactionType().isApproveManually_YN() && !contractAdjustmentsHelper.isRouteProcessed(ordersObj.getRt())) {
				ordersObj.getRt().setApprovalStatus(status);
				form.updateChangedRowObjects(ordersObj);
			}
		}
	}

	public boolean isQuantityEditable(RouteTransaction routeTransaction) {
		// All five checks must hold: the setting is 1, a transaction is given, its type ID is not
		// 350, its route is not processed, and it is still pending. For example, a pending type
		// 360 order on an unprocessed route, with the setting at 1, is editable.
		return (ssALLOWGARMNTQTYCHANGEINRCI == 1
				&& routeTransaction != null
				&& doesTransactionAllowQuantityEdit(routeTransaction.getRouteTransactionType().getID())
				&& !contractAdjustmentsHelper.isRouteProcessed(routeTransaction)
				&& routeTransaction.getApprovalStatus() == RouteTransaction.PENDING);
	}

	public boolean isRouteTransactionTypeWearerTransfer(long routeTransactionType) {
		return routeTransactionType == 350L;
	}

	public boolean doesTransactionAllowQuantityEdit(long routeTransactionTypeID) {
		// Type ID 350 is the one isRouteTransactionTypeWearerTransfer accepts, so those rows never
		// allow a quantity edit.
		return routeTransactionTypeID != 350L;
	}
	
	public boolean isRouteTransactionTypeOneOffOrder(long routeTransactionType) {
		return routeTransactionType == 360L;
	}

	public RouteTransaction getSelectedOrder() {
		return selectedOrder;
	}

	public void setSelectedOrder(RouteTransaction selectedOrder) {
		this.selectedOrder = selectedOrder;
	}

	public boolean hasUNFCustom() {
		return hasUNFCustom;
	}

	/**
	 * True if the btnReviewed button is disabled
	 */
	public boolean isBtnReviewedDisabled() {
		// Disabled while RouteCheckInUtils reports a positive orders tab count, or once the route
		// is settled.
		return RouteCheckInUtils.getCountForOrdersTab(conversationBean) > 0
				|| RouteCheckInUtils.isRouteSettled(conversationBean);
	}
	
	/**
	 * @return current route control
	 */
	private RouteControl getCurrentRouteControl() {
		Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
		return (currentObject instanceof RouteCheckinTableObject) ? ((RouteCheckinTableObject) currentObject).getRc()
				: null;
	}
	
	/**
	 * receives button action for the Wearer Maintenance Reviewed Button
	 * @throws ServerArchipelException 
	 */
	public void markWearerMaintenanceReviewed() throws ServerArchipelException {
		RouteControl routeControl = getCurrentRouteControl();
		if (routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
		// Toggles the current form value. The form is updated before the server call and the
		// route's cached extra info after it, so a later reload under the UNF module shows the new
		// state without refetching the route.
		boolean reviewedStatus = !form.isReviewed();
		form.setReviewed(reviewedStatus);
		Utils.getProxy().getBillingMgr().
			markRouteControlExtraInfoFieldReviewed(DTORouteCheckInReviewStatus.ReviewCategory.WEARERMAINTENANCEREVIEW,
					routeControl.getID(), reviewedStatus);
		routeControl.getRouteControlExtraInfo().setWearerMaintenanceReview(reviewedStatus);
	}
	
	/**
	 * truncate the text if its length is greater than maxNumberOfCharacters
	 */
	public String getTruncatedText(String text, int maxNumberOfCharacters) {
		return RouteCheckInUtils.getTruncatedText(text, maxNumberOfCharacters);
	}
}
