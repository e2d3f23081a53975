package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.routecheckin.AdjustAllTo0Form;
import obvatia.x.model.billing.routecheckin.InvoiceDetailsForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

/**
 * The adjust-all-to-0 dialog of the invoice details.
 */
@Named
@ViewScoped
public class AdjustAllTo0Controller extends AbstractController<RouteTransaction, AdjustAllTo0Form> {

	@Inject
	private AdjustAllTo0Form form;
	@Inject
	private InvoiceDetailsForm invoiceDetailsForm;
	@Inject
	private InvoiceDetailsController invoiceDetailsController;

	/**
	 * Takes the invoice, route and stop of the adjustments from the conversation.
	 */
	public void initController() {
		// This is the template InvoiceDetailsController builds from the invoice header, with the
		// route control and the stop.
		form.setCurrentObject((RouteTransaction) conversationBean.get(AdjustAllTo0Form.class, "currentObject"));
	}

	/**
	 * Stores an adjustment to 0 quantities and 0 amount for each extended line that has no adjustment yet,
	 * then shows the invoice's lines again.
	 */
	public void save() {
		RouteTransaction invoice = form.getCurrentObject();
		List<RouteTransaction> adjustments = new ArrayList<>();
		for (DTOInvoiceLineForInvoiceAdj line : invoiceDetailsForm.getObjectsList()) {
			// A route transaction id of 0 marks a line with no adjustment yet; lines that are not
			// extended are skipped.
			if (line.getRouteTransactionId() == 0 && line.isExtend()) {
				RouteTransaction rt = new RouteTransaction();
				rt.setRouteControl(invoice.getRouteControl());
				rt.setInvoiceHeader(invoice.getInvoiceHeader());
				rt.setStop(invoice.getStop());
				rt.setRouteTransactionType(line.getRtTypeId() > 0 ? new RouteTransactionType(line.getRtTypeId()) : null);
				// NumberValue9 carries the invoice line id, as in an adjustment added one line at
				// a time.
				rt.setNumberValue9(line.getID());
				invoiceDetailsController.setInvoiceLineByRouteTransaction(rt, line);
				adjustments.add(rt);
			}
		}
		// The list is empty when every line is already adjusted or not extended.
		RouteCheckInUtils.storeRouteTransactions(adjustments, "idAdjustAllTo0Dialog");
		invoiceDetailsController.loadTableRecords();
	}

	@Override
	public AdjustAllTo0Form getForm() {
		return form;
	}

	@Override
	public void setForm(AdjustAllTo0Form form) {
		this.form = form;
	}
}
