/*
 * Backs the dialog that adds or changes one adjustment of an invoice line. initController reads
 * the route transaction that the conversation holds and fills the form from that transaction's
 * invoice line, or from the parent transaction's adjusted values. It also offers the reason codes
 * of the transaction's type. save writes the form's values back into the same transaction, stores
 * it and reloads the invoice details table. The parent transaction and the reason code map take
 * effect only if their setters are called before initController.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.garment.ReasonCode;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.routecheckin.AddModifyInvoiceAdjustmentsForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The add-adjustment dialog of the invoice details.
 */
@Named
@ViewScoped
public class AddModifyInvoiceAdjustmentsController extends AbstractController<RouteTransaction, AddModifyInvoiceAdjustmentsForm> {

	@Inject
	private AddModifyInvoiceAdjustmentsForm form;
	@Inject
	private InvoiceDetailsController invoiceDetailsController;

	private AddModifyInvoiceAdjustmentsForm.Mode mode;
	private RouteTransaction parentRouteTransaction;
	/**
	 * Starts as an empty map, so initController finds no reason codes, rather than failing, when
	 * the setter was never called.
	 */
	private Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap = Collections.emptyMap();

	/**
	 * Takes the route transaction prepared in the conversation; the dialog starts from the line's values,
	 * or from the parent transaction's adjusted values.
	 */
	public void initController() {
		RouteTransaction rt = (RouteTransaction) conversationBean.get(AddModifyInvoiceAdjustmentsForm.class, "currentObject");
		form.setCurrentObject(rt);
		InvoiceLine line = rt.getInvoiceLine();
		form.setNewBilledQty((long) line.getBilledQty());
		// Only product lines carry a delivered quantity; any other line starts at 0.
		form.setNewDeliveredQty(line instanceof InvoiceLineProduct ? (long) ((InvoiceLineProduct) line).getDeliveredQty() : 0);
		form.setNewAmount(line.getAmount());
		// The parent's stored adjustment overrides the line's values just set, so reopening shows
		// the earlier adjustment.
		if (parentRouteTransaction != null) {
			form.setNewBilledQty(parentRouteTransaction.getNumberValue1());
			form.setNewDeliveredQty(parentRouteTransaction.getNumberValue2());
			form.setNewAmount(parentRouteTransaction.getDoubleValue1());
		}
		// A transaction without a type, or whose type ID is not in the map, offers an empty list.
		form.setReasonCodes(rt.getRouteTransactionType() == null ? List.of()
				: routeTransTypeIdReasonCodeMap.getOrDefault(rt.getRouteTransactionType().getID(), List.of()));
		// 0 means no reason code is chosen; save turns it into a null reason code.
		form.setReasonCodeId(0);
	}

	/**
	 * Stores the adjustment, then shows the invoice's lines again.
	 */
	public void save() {
		RouteTransaction rt = form.getCurrentObject();
		rt.setNumberValue1(form.getNewBilledQty());
		rt.setNumberValue2(form.getNewDeliveredQty());
		rt.setDoubleValue1(form.getNewAmount());
		// An ID of 0 or less clears the reason code; an ID of 5 stores a ReasonCode built from 5.
		rt.setReasonCode(form.getReasonCodeId() > 0 ? new ReasonCode(form.getReasonCodeId()) : null);
		RouteCheckInUtils.storeRouteTransactions(List.of(rt), "idAddModifyInvoiceAdjustmentsDialog");
		// Runs whether or not the store succeeded, because the store reports its own failure.
		invoiceDetailsController.loadTableRecords();
	}

	@Override
	public AddModifyInvoiceAdjustmentsForm getForm() {
		return form;
	}

	@Override
	public void setForm(AddModifyInvoiceAdjustmentsForm form) {
		this.form = form;
	}

	public AddModifyInvoiceAdjustmentsForm.Mode getMode() {
		return mode;
	}

	public void setMode(AddModifyInvoiceAdjustmentsForm.Mode mode) {
		this.mode = mode;
	}

	public void setParentRouteTransaction(RouteTransaction parentRouteTransaction) {
		this.parentRouteTransaction = parentRouteTransaction;
	}

	public void setRouteTransTypeIdReasonCodeMap(Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap) {
		this.routeTransTypeIdReasonCodeMap = routeTransTypeIdReasonCodeMap;
	}
}
