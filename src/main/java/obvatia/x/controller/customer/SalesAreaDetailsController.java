/*
 * Backs the sales area details page and holds its injected form. Construction loads no data. It
 * only logs the current conversation taken from the conversation bean.
 */
package obvatia.x.controller.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.customer.SalesAreaDetailsForm;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

@Named
@ViewScoped
public class SalesAreaDetailsController extends AbstractController<SalesArea, SalesAreaDetailsForm> {

	@Inject
	private SalesAreaDetailsForm form;

	@PostConstruct
	public void postConstruct() {
		logger.info("" + getConversationBean().getConversation());
	}

	@Override
	public SalesAreaDetailsForm getForm() {
		return this.form;
	}

	@Override
	public void setForm(SalesAreaDetailsForm form) {
		this.form = form;
	}
}
