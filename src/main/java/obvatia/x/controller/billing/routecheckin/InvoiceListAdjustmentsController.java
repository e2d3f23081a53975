/*
 * Backs a view-scoped page that lists the invoice headers of the route currently chosen in route
 * check-in, so that an invoice adjustment can be started. On construction it reads module flags
 * and one setting. Then loadTableRecords takes the route control from the conversation bean and
 * asks the billing manager for that route's headers, which it stores in the form. The add action
 * later reads that list from the form and branches on its size: a dialog when it is empty, a
 * direct redirect to the details page for one header, and a selection dialog for several.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.InvoiceHeaderUtil;
import obvatia.bl.billing.RouteControl;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.InvoiceListAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.List;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class InvoiceListAdjustmentsController extends AbstractController<DTOInvoiceHeaderForInvoiceAdj, InvoiceListAdjustmentsForm> {

	@Inject
	private InvoiceListAdjustmentsForm form;

	@Inject
	private RouteCheckInDetailsController routeCheckInDetailsController;

	private boolean hasUNFCustom;
	private boolean hasRouteSorting;
	/**
	 * Read once per view; only the value 2, together with the route sorting module, makes the
	 * route stop code columns visible.
	 */
	private int ssROUTECODECHECK;
	/**
	 * true if the current route has a driver with a mobile device and PocketPC status 2
	 */
	private boolean routeImportedFromRA;

	@PostConstruct
	public void postConstruct() {
		super.init();
		initSystemSettings();
		loadTableRecords();
	}

	private void initSystemSettings() {
		hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
		hasRouteSorting = Utils.getProxy().hasModule(ABSModules.ROUTESORTING);
		ssROUTECODECHECK = Utils.getProxy().getIntegerSettingValue("ROUTECODECHECK");
	}

	@Override
	public InvoiceListAdjustmentsForm getForm() {
		return form;
	}

	@Override
	public void setForm(InvoiceListAdjustmentsForm form) {
		this.form = form;
	}

	public boolean hasUNFCustom() {
		return hasUNFCustom;
	}

	public void loadTableRecords() {
		RouteControl rc = getCurrentRouteControl();

		if (rc == null) {
			return;
		}

		// Computed before the fetch, so it holds even if loading the headers fails; when no route
		// is found it keeps its default false and add will warn.
		routeImportedFromRA = rc.getDriver() != null && rc.getDriver().getMobileDevice() != null
				&& rc.getPocketPCStatus() == 2;

		try {
			List<DTOInvoiceHeaderForInvoiceAdj> data = Utils.getProxy().getBillingMgr()
					.getInvoiceHeaderForInvoiceAdjustmentsFromWebX(rc.getID());
			form.setObjectsList(data);
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

	}

	/**
	 * @return current route control
	 */
	public RouteControl getCurrentRouteControl() {
		// Yields null when the conversation holds no current object or one of another type, which
		// makes loadTableRecords return without touching the form.
		Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
		return (currentObject instanceof RouteCheckinTableObject) ? ((RouteCheckinTableObject) currentObject).getRc()
				: null;
	}

	/**
	 * open the Details window
	 */
	public String modifyAction(Object selectedObject) {
		// The selected object is not used; every selection leads to the same details page.
		return WebXPage.ROUTE_CHECK_IN_INVOICE_DETAILS.getNameRedirect();
	}

	public void add() {

		if (!routeImportedFromRA) {
			// Only a warning: the action still goes on to the list-size checks below.
			Utils.addWarningMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.SettledNotCompleted", null);
		}
		List<DTOInvoiceHeaderForInvoiceAdj> invoiceHeaderList = form.getObjectsList();
		if (invoiceHeaderList.isEmpty()) {
			PrimeFaces.current().executeScript("PF('noInvoiceDialog').show();");
		} else if (invoiceHeaderList.size() == 1) {
			// Both non-empty branches store the details controller's current tab index in the
			// conversation, under this form's class and the key tabIndexID.
			conversationBean.set(InvoiceListAdjustmentsForm.class, "tabIndexID",
					routeCheckInDetailsController.getTabIndex());
			this.form.redirectToModifyAndAddTableListToConversation(InvoiceListAdjustmentsForm.class,
					invoiceHeaderList.get(0), true, selectedObject -> this.modifyAction(selectedObject));
		} else {
			conversationBean.set(InvoiceListAdjustmentsForm.class, "tabIndexID",
					routeCheckInDetailsController.getTabIndex());
			PrimeFaces.current().executeScript("PF('idAddAdjInvoiceList').show();");
		}

	}

	/**
	 * returns the invoice type description
	 */
	public String getInvoiceTypeDescription(int invoiceType) {
		return InvoiceHeaderUtil.getInvoiceTypeDescription(invoiceType);
	}

	/**
	 * @return true if route sorting is enabled and ROUTECODECHECK is 2
	 */
	public boolean isRouteStopCodeColumnsVisible() {
		return (hasRouteSorting && (ssROUTECODECHECK == 2));
	}

}
