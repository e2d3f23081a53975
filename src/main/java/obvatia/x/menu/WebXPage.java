/*
 * Maps each page of the web client to its JSF view id. getName returns the plain id for forward
 * navigation, while getNameRedirect adds the faces-redirect query parameter so that JSF sends a
 * browser redirect instead.
 */
package obvatia.x.menu;

/**
 * The pages of the web client, each with its view id.
 */
public enum WebXPage {
	LOGIN("/login.xhtml"),
	ROUTE_CHECK_IN("/routeCheckIn.xhtml"),
	ROUTE_CHECK_IN_DETAILS_OVERVIEW("/routeCheckInOverview.xhtml"),
	ROUTE_CHECK_IN_DETAILS_OVERVIEW_PREVIEW("/routeCheckInOverviewPreview.xhtml"),
	ROUTE_CHECK_IN_DETAILS_INVOICE_ADJUSTMENTS("/routeCheckInInvoiceAdjustments.xhtml"),
	ROUTE_CHECK_IN_INVOICE_DETAILS("/routeCheckInInvoiceDetails.xhtml"),
	ROUTE_CHECK_IN_DETAILS_ORDERS("/routeCheckInOrders.xhtml"),
	ROUTE_CHECK_IN_DETAILS_CONTRACT_ADJUSTMENTS("/routeCheckInContractAdjustments.xhtml"),
	ROUTE_CHECK_IN_DETAILS_SOIL_COUNTS("/routeCheckInSoilCounts.xhtml"),
	ROUTE_CHECK_IN_DETAILS_CASH_IN("/routeCheckInCashIn.xhtml"),
	ROUTE_CHECK_IN_CONTACTS_TAB("/routeCheckInContacts.xhtml"),
	ROUTE_CHECK_IN_CONTACT_DETAILS("/routeCheckInContactDetails.xhtml"),
	ROUTE_CHECK_IN_WEB_ORDERS_TAB("/routeCheckInWebOrders.xhtml"),
	ROUTE_CHECK_IN_ACCOUNTS_RECEIVABLE("/routeCheckInAccountsReceivable.xhtml"),
	ROUTE_CHECK_IN_SERVICE("/routeCheckInService.xhtml"),
	ROUTE_CHECK_IN_START_MY_DAY("/routeCheckInStartMyDay.xhtml"),
	SALES_AREA("/salesArea.xhtml"),
	SALES_AREA_DETAILS("/salesAreaDetails.xhtml");

	/**
	 * Fixed per constant by the constructor and never changed.
	 */
	private final String viewId;

	WebXPage(String viewId) {
		this.viewId = viewId;
	}

	public String getName() {
		return viewId;
	}

	/**
	 * @return the outcome that redirects to the page
	 */
	public String getNameRedirect() {
		// For example, ROUTE_CHECK_IN gives "/routeCheckIn.xhtml?faces-redirect=true".
		return viewId + "?faces-redirect=true";
	}
}
