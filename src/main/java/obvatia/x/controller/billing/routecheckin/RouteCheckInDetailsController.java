package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransactionCategory;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.RouteCheckInDetailsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.context.ExternalContext;
import jakarta.faces.context.FacesContext;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.primefaces.PrimeFaces;

/**
 * View-scoped controller for the route check-in detail tabs. It handles tab visibility, tab
 * switching, counts and title colors for the route chosen on the main list.
 */
@Named
@ViewScoped
public class RouteCheckInDetailsController extends AbstractController<RouteControl, RouteCheckInDetailsForm> {

	/** The Constant TAB_START_MY_DAY*/
	public static final int TAB_START_MY_DAY = 0;
	/** The Constant TAB_OVERVIEW*/
	public static final int TAB_OVERVIEW = 1;
	/** The Constant TAB_INVOICE_ADJUSTMENT*/
	public static final int TAB_INVOICE_ADJUSTMENT = 2;
	/** The Constant TAB_ORDERS*/
	public static final int TAB_ORDERS 	 = 3;
	/** The Constant TAB_CONTRACT_ADJUSTMENT*/
	public static final int TAB_CONTRACT_ADJUSTMENT = 4;
	/** The Constant TAB_SOIL_COUNTS*/
	public static final int TAB_SOIL_COUNTS = 5;
	/** The Constant TAB_CASH_IN*/
	public static final int TAB_CASH_IN = 6;
	/** The Constant TAB_CONTACTS*/
	public static final int TAB_CONTACTS = 7;
	/** The Constant TAB_WEB_ORDERS*/
	public static final int TAB_WEB_ORDERS = 8;
	/** The Constant TAB_ACCOUNTS_RECEIVABLE*/
	public static final int TAB_ACCOUNTS_RECEIVABLE = 9;
	/** The Constant TAB_SERVICE*/
	public static final int TAB_SERVICE = 10;
	/** The Constant NO_OF_TABS*/
	public static final int NO_OF_TABS = 11;
	/** Tab Index, used to set the active tab in the 'tabView' component*/
	public static final String TAB_INDEX = "tabIndexID";
	/** Index of the current route check in tab*/
	private int tabIndex = 0;
	/** The route check in details form*/
	@Inject
	private RouteCheckInDetailsForm form;
	/** the tabs visibility. 'true' in case the tab is allowed. Otherwise - 'false'*/
	private Map<Integer, Boolean> tabsVisibility = new LinkedHashMap<>();
	/** 'true' if the route is in preview mode. Otherwise - 'false'*/
	private boolean previewMode;
	/** temporary tab index */
	private int tempTabIndex;
	/** object that is holding all constants that should be translated using bundle files */
	private static ABSResourceBundle res = ABSResourceBundle.getBundle("WebClientX_RouteCheckIn_Res");
	
	/**
	 * Post construct of the controller.
	 */
	@PostConstruct
	public void postConstruct() {
		// Tab visibility must be filled before the page reads the is...Visible getters. The tab
		// index from the request is applied last.
		super.init();
		setFormCurrentObject();
		checkTabsVisibility();
		setSelectedTab();
	}
	
	/**
	 * Sets the 'currentObject' taken from the parent controller - {@link RouteCheckInController}.
	 */
	private void setFormCurrentObject() {
		// Preview mode reads "previewObject" and normal mode reads "currentObject". With neither
		// present, the form object stays unset and previewMode stays false.
		boolean previewTab = RouteCheckInUtils.isPreviewTab(conversationBean);
		RouteCheckinTableObject obj = (RouteCheckinTableObject) conversationBean.get(RouteCheckInForm.class, previewTab ? "previewObject" : "currentObject");
		if (obj == null) {
			return;
		}
		form.setCurrentObject(obj.getRc());
		previewMode = previewTab;
		if (previewTab) {
			updateTabCountForPreview();
		} else {
			// Clearing the preview object here makes redirectToTab pick the normal overview page
			// rather than the preview one.
			conversationBean.set(RouteCheckInForm.class, "previewObject", null);
		}
	}

	/**
	 * Updates the counts that are shown in the tabs in case of Preview Mode.
	 */
	private void updateTabCountForPreview() {
		// In preview mode the Contacts and Web Orders tabs always show a count of 0.
		RouteCheckInUtils.updateTabCount(conversationBean, 0, TAB_CONTACTS);
		RouteCheckInUtils.updateTabCount(conversationBean, 0, TAB_WEB_ORDERS);
	}
	
	/**
	 * Sets the correct tab that must be selected.
	 */
	private void setSelectedTab() {
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request = (HttpServletRequest) context.getRequest();
		if (request.getParameter(TAB_INDEX) != null) {
			// The request parameter must be a decimal integer, because Integer.parseInt throws
			// otherwise.
			setTabIndex(Integer.parseInt(request.getParameter(TAB_INDEX)));
		}
	}

	/**
	 * Returns the 'form' object of the current controller.
	 * @return form
	 */
	@Override
	public RouteCheckInDetailsForm getForm() {
		return form;
	}
	
	/**
	 * Sets the 'form' object of the current controller.
	 * @param form the new form
	 */
	@Override
	public void setForm(RouteCheckInDetailsForm form) {
		this.form = form;
	}
	
	/**
	 * Gets the tab index.
	 * @return the tab index
	 */
	public int getTabIndex() {
		return tabIndex;
	}
	
	/**
	 * Sets the tab index.
	 * @param tabIndex the new tab index
	 */
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
	
	/**
	 * Checks the visibility of each tab, loads the information into the map 'tabsVisibility'
	 */
	public void checkTabsVisibility() {
		// Every key from 0 to NO_OF_TABS-1 gets an entry, in tab order. This lets the getters
		// unbox a value for every tab and keeps values() in tab order for getTabIndexForScreen.
		// Later puts replace values but do not change that order.
		for (int i = 0; i < NO_OF_TABS; i++) {
			tabsVisibility.put(i, true);
		}
		
		List<RouteTransactionCategory> data = getRouteTransactionCategoriesToShow();
		// If the categories could not be loaded, the three category tabs stay visible.
		if (data != null) {
			tabsVisibility.put(TAB_INVOICE_ADJUSTMENT, 	hasRouteTransactionCategory(data, 1));
			tabsVisibility.put(TAB_ORDERS, hasRouteTransactionCategory(data, 2));
			// The contract tab needs both the module and category 4.
			tabsVisibility.put(TAB_CONTRACT_ADJUSTMENT, hasModule(ABSModules.ROUTEASSISTANTCONTRACT) && hasRouteTransactionCategory(data, 4));
		}
		
		tabsVisibility.put(TAB_SOIL_COUNTS, hasModule(ABSModules.WEBRCISOILCOUNT));
		tabsVisibility.put(TAB_CONTACTS, hasModule(ABSModules.WEBRCICONTACTS));
		// This is called on the proxy directly, so an exception here leaves checkTabsVisibility
		// instead of being reported and treated as inactive.
		tabsVisibility.put(TAB_ACCOUNTS_RECEIVABLE, Utils.getProxy().hasModule(ABSModules.WEBRCIARDEBT));
		tabsVisibility.put(TAB_CASH_IN, hasModule(ABSModules.WEBRCICASHINSUMMARY));
		tabsVisibility.put(TAB_WEB_ORDERS, hasModule(ABSModules.WEBRCIWEBORDERAPPROVAL));
		tabsVisibility.put(TAB_SERVICE, hasModule(ABSModules.UNIQUEITEMSERVICE));
		tabsVisibility.put(TAB_START_MY_DAY, hasModule(ABSModules.UNFCUSTOM));
	}
	
	/**
	 * Checks if the data list has an object with id equals to the 'routeTransactionCategory'.
	 *
	 * @param data the list of route transaction categories
	 * @param routeTransactionCategoryType the id of the route transaction category to be checked
	 * @return 'true' in case such object is found within the list 'data'. Otherwise - 'false'
	 */
	private boolean hasRouteTransactionCategory(List<RouteTransactionCategory> data, int routeTransactionCategoryType) {
		// Matches on the category ID only.
		return data.stream().anyMatch(rtc -> rtc.getID() == routeTransactionCategoryType);
	}
	
	/**
	 * Checks if a given module is active.
	 *
	 * @param module the module to check
	 * @return true, if the module is active, otherwise false.
	 */
	private boolean hasModule(ABSModules module) {
		// A failed module lookup is reported and counts as inactive.
		try {
			return Utils.getProxy().hasModule(module);
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
		return false;
	}
	
	/**
	 * Retrieves the list of route transaction categories that should be shown.
	 * @return data - the list of route transaction categories that should be shown
	 */
	private List<RouteTransactionCategory> getRouteTransactionCategoriesToShow() {
		// Only categories marked showTab_YN are loaded. On failure this returns null.
		SelectionCriteria conditions = new SelectionCriteria();
		conditions.addCondition("showTab_YN", SelectionCriteria.EQUALS, true, 9);
		
	    List<RouteTransactionCategory> data = null;
		try {
			data = Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteTransactionCategory.class);
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex);
		}
		return data;
	}
	
	/**
	 * Indicates if "Invoice Adjustments" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabInvoiceAdjustmentsVisible() {
		return tabsVisibility.get(TAB_INVOICE_ADJUSTMENT);
	}
	
	/**
	 * Indicates if "Orders" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabOrdersVisible() {
		return tabsVisibility.get(TAB_ORDERS);
	}
	
	/**
	 * Indicates if "Contract Adjustments" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabContractAdjustmentsVisible() {
		return tabsVisibility.get(TAB_CONTRACT_ADJUSTMENT);
	}
	
	/**
	 * Indicates if "Soil Counts" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabSoilCountsVisible() {
		return tabsVisibility.get(TAB_SOIL_COUNTS);
	}
	
	/**
	 * Indicates if "Contacts" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabContactsVisible() {
		return tabsVisibility.get(TAB_CONTACTS);
	}
	
	/**
	 * Indicates if "Cash In" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabCashInSummaryVisible() {
		return tabsVisibility.get(TAB_CASH_IN);
	}
	
	/**
	 * Indicates if "Web Order Approval" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabWebOrdersVisible() {
		return tabsVisibility.get(TAB_WEB_ORDERS);
	}
	
	/**
	 * Indicates if "Accounts Receivable" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabAccountsReceivableVisible() {
		return tabsVisibility.get(TAB_ACCOUNTS_RECEIVABLE);
	}
	
	/**
	 * Indicates if "Service" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabServiceVisible() {
		return tabsVisibility.get(TAB_SERVICE);
	}
	
	/**
	 * Indicates if "Start My Day" tab is visible
	 *
	 * @return true if the tab is visible. false otherwise.
	 */
	public boolean isTabStartMyDayVisible() {
		return tabsVisibility.get(TAB_START_MY_DAY);
	}
	
	/**
	 * Returns the tab index for screen.
	 * @param screen the screen
	 * @return the tab index for screen
	 */
	public int getTabIndexForScreen(int screen) {
		// Converts a tab constant into the position among visible tabs by counting the visible
		// tabs before it. For example, with tabs 0 and 2 hidden, screen 3 counts only tab 1 and
		// gives index 1.
		return (int) tabsVisibility.values().stream().limit(screen).filter(Boolean::booleanValue).count();
	}
	
	/**
	 * Redirect to tab representing the selected screen index.
	 *
	 * @param screen the selected screen
	 */
	public void redirectToTab(int screen) {
		// With unsaved changes, the target is parked and the confirm dialog is shown. The dialog
		// calls back with -1 to resume the parked target.
		if(form.isValuesChanged() && screen >= 0) {
			tempTabIndex = screen;
			PrimeFaces.current().executeScript("PF('confirmLeavePageDlg').show();");
			return;
		}
		if (screen == -1) {
			// The parked target is consumed once and then reset to -1.
			screen = tempTabIndex;
			tempTabIndex = -1;
		}
			
		setTabIndex(getTabIndexForScreen(screen));
		String page = null;
		switch (screen) {
			case TAB_OVERVIEW:
				// The overview has a separate preview page, chosen by whether a preview object is
				// in the conversation.
				page = conversationBean.get(RouteCheckInForm.class, "previewObject") != null ? WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW.getNameRedirect() : WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect();
				break;
			case TAB_INVOICE_ADJUSTMENT:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_INVOICE_ADJUSTMENTS.getNameRedirect();
				break;
			case TAB_ORDERS:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_ORDERS.getNameRedirect();
				break;
			case TAB_CONTRACT_ADJUSTMENT:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_CONTRACT_ADJUSTMENTS.getNameRedirect();
				break;
			case TAB_SOIL_COUNTS:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_SOIL_COUNTS.getNameRedirect();
				break;
			case TAB_CASH_IN:
				page = WebXPage.ROUTE_CHECK_IN_DETAILS_CASH_IN.getNameRedirect();
				break;
			case TAB_CONTACTS:
				page = WebXPage.ROUTE_CHECK_IN_CONTACTS_TAB.getNameRedirect();
				break;
			case TAB_WEB_ORDERS:
				page = WebXPage.ROUTE_CHECK_IN_WEB_ORDERS_TAB.getNameRedirect();
				break;
			case TAB_ACCOUNTS_RECEIVABLE:
				page = WebXPage.ROUTE_CHECK_IN_ACCOUNTS_RECEIVABLE.getNameRedirect();
				break;
			case TAB_SERVICE:
				page = WebXPage.ROUTE_CHECK_IN_SERVICE.getNameRedirect();
				break;
			case TAB_START_MY_DAY:
				page = WebXPage.ROUTE_CHECK_IN_START_MY_DAY.getNameRedirect();
				break;
			// For an unknown screen, page stays null and is still passed to navigation.
			default:
				break;
		}
		Map<String, String> params = new HashMap<>();
		// The visible-tab position travels as tabIndexID so setSelectedTab restores it after the
		// redirect.
		params.put(TAB_INDEX, String.valueOf(getTabIndex()));
		UtilNavigation.navigateToPageRedirectWithCIDAndParams(page, conversationBean.getConversation().getId(), params);
	}
	
	/**
	 * Redirect to main route check in page.
	 */
	public void redirectToRouteCheckIn() {
		UtilNavigation.navigateToPageRedirect(WebXPage.ROUTE_CHECK_IN);
	}
	
	/**
	 * Returns the translation of {@code "routeCheckIn.stops.column.noOfWearerMaintenanceTransactions"} if the {@link ABSModules#UNFCUSTOM} module is active.
	 * Otherwise returns the translation of {@code "routeCheckIn.stops.column.noOfOrderTransactions"}.
	 *
	 * @return the translation of {@code "routeCheckIn.stops.column.noOfWearerMaintenanceTransactions"} if the {@link ABSModules#UNFCUSTOM} module is active.
	 * Otherwise returns the translation of {@code "routeCheckIn.stops.column.noOfOrderTransactions"}.
	 */
	public String getOrdersTransactionColumnName() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", hasUnfCustomModule() ? "routeCheckIn.stops.column.noOfWearerMaintenanceTransactions" : "routeCheckIn.stops.column.noOfOrderTransactions");
	}
	
	/**
	 * Returns the translation of {@code routeCheckInDetails.tab.WearerMaintenance}.
	 * 
	 * @return the translation of {@code routeCheckInDetails.tab.WearerMaintenance}
	 */
	public String getOrdersTabName() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.WearerMaintenance");
	}

	/**
	 * Checks whether the {@link ABSModules#UNFCUSTOM} module is active
	 *
	 * @return true if the {@link ABSModules#UNFCUSTOM} module is active, otherwise false
	 */
	private static boolean hasUnfCustomModule() {
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
	}
	
	/**
	 * Checks if is preview mode.
	 * @return 'true' if the route is in preview mode
	 */
	public boolean isPreviewMode() {
		return previewMode;
	}
	
	/**
	 * Sets the preview mode.
	 * @param previewMode 'true' if the route is in preview mode
	 */
	public void setPreviewMode(boolean previewMode) {
		this.previewMode = previewMode;
	}
	
	/**
	 * Returns the translation of {@code "routeCheckInDetails.labelRSR"} if the {@link ABSModules#UNFCUSTOM} module is active.
	 * Otherwise returns the translation of {@code "routeCheckInDetails.labelRouteMan"}.
	 * 
	 * @return the translation of {@code "routeCheckInDetails.labelRSR"} if the {@link ABSModules#UNFCUSTOM} module is active.
	 * Otherwise returns the translation of {@code "routeCheckInDetails.labelRouteMan"}.
	 */
	public String getDriversNameLabel() {
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM) ? res.getString("routeCheckInDetails.labelRSR") : res.getString("routeCheckInDetails.labelRouteMan");
	}
	
	/**
	 * Returns the translation of {@code "routeCheckInDetails.labelRSRNo"} if the {@link ABSModules#UNFCUSTOM} module is active.
	 * Otherwise returns the translation of {@code "routeCheckInDetails.labelRouteMan"}.
	 *
	 * @return the translation of {@code "routeCheckInDetails.labelRSRNo"} if the {@link ABSModules#UNFCUSTOM} module is active.
	 * Otherwise returns the translation of {@code "routeCheckInDetails.labelRouteMan"}.
	 */
	public String getDriversNoLabel() {
		return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM) ? res.getString("routeCheckInDetails.labelRSRNo") : res.getString("routeCheckInDetails.labelRouteMan");
	}
	
	/**
	 * Returns the count of transactions for Overview tab.
	 * @return the count for overview tab
	 */
	public int getCountForOverviewTab() {
		return RouteCheckInUtils.getCountForOverviewTab(conversationBean);
	}

	/**
	 * Returns the count of transactions for Invoice Adjustments tab.
	 * @return the count for invoice adjustments tab
	 */
	public int getCountForInvoiceAdjustmentsTab() {
		return RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean);
	}
	
	/**
	 * Returns the count of transactions for Orders tab.
	 * @return the count for orders tab
	 */
	public int getCountForOrdersTab() {
		return RouteCheckInUtils.getCountForOrdersTab(conversationBean);
	}
	
	/**
	 * Returns the count of transactions for Contract Adjustments tab.
	 * @return the count for contract adjustments tab
	 */
	public int getCountForContractAdjustmentsTab() {
		return RouteCheckInUtils.getCountForContractAdjustmentsTab(conversationBean);
	}
	
	/**
	 * Returns the count of transactions for Soil Counts tab.
	 * @return the count for soil counts tab
	 */
	public int getCountForSoilCountsTab() {
		return RouteCheckInUtils.getCountForSoilCountsTab(conversationBean);
	}
	
	/**
	 * Returns the count of transactions for Contacts tab.
	 * @return the count for contacts tab
	 */
	public int getCountForContactsTab() {
		return RouteCheckInUtils.getCountForContactsTab(conversationBean);
	}
	
	/**
	 * Returns the count of transactions for Web Orders tab.
	 * @return the count for web orders tab
	 */
	public int getCountForWebOrdersTab() {
		return RouteCheckInUtils.getCountForWebOrdersTab(conversationBean);
	}
	
	/**
	 * Returns the count of transactions for Accounts Receivable tab.
	 * @return the count for accounts receivable tab
	 */
	public int getCountForAccountsReceivable() {
		return RouteCheckInUtils.getCountForAccountsReceivable(conversationBean);
	}
	
	/**
	 * Check for {@code Count} in {@code Invoice Adjustments}, {@code Route is not settled} and {@code Review Off} for current RC.
	 * <br>
	 * If these conditions are met and the {@link ABSModules#UNFCUSTOM} module is active, 
	 * returns {@code "tabTitleRedColor"} to set the {@code Invoice Adjustments} column title to red, 
	 * otherwise it returns {@code null} and no change in color is made.
	 * 
	 * @return {@code "tabTitleRedColor"} if the {@link ABSModules#UNFCUSTOM} module is active, 
	 * the Review Off is off and the Route is not settled, otherwise {@code null}
	 */
	public String isInvoiceAdjustmentsTabTitleRedColor() {
		// Requires a current object. The module check comes first, so without UNFCUSTOM nothing
		// else is evaluated. Only an extra-info record with a positive ID can trigger the red
		// title, and only when the tab count is zero.
		return hasUnfCustomModule() && form.getCurrentObject().getRouteControlExtraInfo().getID() > 0 &&  
			   !RouteCheckInUtils.isRouteSettled(conversationBean) &&
			   RouteCheckInUtils.getCountForInvoiceAdjustmentsTab(conversationBean) < 1 &&
			   !form.getCurrentObject().getRouteControlExtraInfo().isInvoiceAdjustmentReview() ? 
					   "tabTitleRedColor" : null;
	}
	
	/**
	 * Check for Count in {@code Wearer Maintenancen}, {@code Route is not settled} and {@code Review Off} for current RC.
	 * <br>
	 * If these conditions are met and the {@link ABSModules#UNFCUSTOM} module is active, 
	 * returns {@code "tabTitleRedColor"} to set the {@code Wearer Maintenancen} column title to red, 
	 * otherwise it returns {@code null} and no change in color is made.
	 * 
	 * @return {@code "tabTitleRedColor"} if the {@link ABSModules#UNFCUSTOM} module is active, 
	 * the Review Off is off and the Route is not settled, otherwise {@code null}
	 */
	public String isWearerMaintenanceTabTitleRedColor() {
		// Same rule as the invoice title, applied to the Orders tab count and the wearer
		// maintenance review mark.
		return hasUnfCustomModule() && form.getCurrentObject().getRouteControlExtraInfo().getID() > 0 &&  
			   !RouteCheckInUtils.isRouteSettled(conversationBean) &&
			   RouteCheckInUtils.getCountForOrdersTab(conversationBean) < 1 &&
			   !form.getCurrentObject().getRouteControlExtraInfo().isWearerMaintenanceReview() ? 
					   "tabTitleRedColor" : null;
	}
	
	/**
	 * Check for {@code Count} in {@code Contacts}, {@code Route is not settled} and {@code Review Off} for current RC.
	 * <br>
	 * If these conditions are met and the {@link ABSModules#UNFCUSTOM} module is active, 
	 * returns {@code "tabTitleRedColor"} to set the {@code Contacts} column title to red, 
	 * otherwise it returns {@code null} and no change in color is made.
	 * 
	 * @return {@code "tabTitleRedColor"} if the {@link ABSModules#UNFCUSTOM} module is active, 
	 * the Review Off is off and the Route is not settled, otherwise {@code null}
	 */
	public String isContactsTabTitleRedColor() {
		// Same rule as the invoice title, applied to the Contacts count and the contacts review
		// mark.
		return hasUnfCustomModule() && form.getCurrentObject().getRouteControlExtraInfo().getID() > 0 &&  
			   !RouteCheckInUtils.isRouteSettled(conversationBean) &&
			   RouteCheckInUtils.getCountForContactsTab(conversationBean) < 1 &&
			   !form.getCurrentObject().getRouteControlExtraInfo().isContactsReview() ? 
					   "tabTitleRedColor" : null;
	}
	
	/**
	 * Returns the count of transactions for Service tab.
	 * @return the count for service tab
	 */
	public int getCountForServiceTab() {
		return RouteCheckInUtils.getCountForServiceTab(conversationBean);
	}
	
	/**
	 * Returns the translated service tab title depending on whether the {@link ABSModules#AUSCUSTOM} module is active.
	 * @return the translated tab title
	 */
	public String getServiceTabName() {
		return Utils.getProxy().hasModule(ABSModules.AUSCUSTOM) ? res.getString("serviceTab.titleAUS") : res.getString("serviceTab.title");
	}
}
