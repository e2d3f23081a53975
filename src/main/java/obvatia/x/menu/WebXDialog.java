package obvatia.x.menu;

import obvatia.bl.applicationaccess.webX.IWebDialog;

/**
 * The dialogs of the web client that the menu licence knows.
 */
public enum WebXDialog implements IWebDialog {
	/**
	 * The Route Check-In forms return ROUTE_CHECK_IN as their licence dialog, and the sales area
	 * page goes with SALES_AREA.
	 */
	ROUTE_CHECK_IN, SALES_AREA
}
