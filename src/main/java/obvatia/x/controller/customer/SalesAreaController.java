/*
 * Lists every sales area for a view-scoped page and sends the user to the details page to add one.
 * On construction it fetches all SalesArea records, with no criteria, into the form. A
 * ServerArchipelException is passed to ExceptionHandler instead of propagating.
 */
package obvatia.x.controller.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.customer.SalesAreaForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

@Named
@ViewScoped
public class SalesAreaController extends AbstractController<SalesArea, SalesAreaForm> {

	@Inject
	private SalesAreaForm form;

	@PostConstruct
	public void postConstruct() {
		loadTableRecords();
		System.out.println("Sales Area form constructed");
	}

	public void loadTableRecords() {
		try {
			form.setObjectsList(Utils.getProxy().getApplicationAccessMgr().genericGetAll(null, SalesArea.class));
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e.getMessage(), e);
		}
	}

	public String addAction() {
		// The returned outcome is the details page's redirect name, so navigation leaves this
		// view.
		return WebXPage.SALES_AREA_DETAILS.getNameRedirect();
	}

	@Override
	public SalesAreaForm getForm() {
		logger.info("sales area init get form");
		return this.form;
	}

	@Override
	public void setForm(SalesAreaForm form) {
		this.form = form;
	}
}
