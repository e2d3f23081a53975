/*
 * Holds the input of the dialog that adds an adjustment to a route transaction's invoice line: the
 * reason codes offered, the chosen reason's ID, and the new billed quantity, delivered quantity
 * and amount. The licence check goes through the Route Check-In dialog.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.garment.ReasonCode;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-adjustment dialog: the new quantities and amount of an invoice line, and the reason.
 */
@Named
@ViewScoped
public class AddModifyInvoiceAdjustmentsForm extends GenericForm<RouteTransaction> {

	/** What the dialog does with the route transaction. */
	public enum Mode {
		/**
		 * ADD is the only mode defined.
		 */
		ADD
	}

	/**
	 * The reasons the dialog offers; empty until a list is set.
	 */
	private List<ReasonCode> reasonCodes = new ArrayList<>();
	/**
	 * 0 until a reason is chosen.
	 */
	private long reasonCodeId;
	private long newBilledQty;
	private long newDeliveredQty;
	private double newAmount;

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public List<ReasonCode> getReasonCodes() { return reasonCodes; }
	public void setReasonCodes(List<ReasonCode> reasonCodes) { this.reasonCodes = reasonCodes; }
	public long getReasonCodeId() { return reasonCodeId; }
	public void setReasonCodeId(long reasonCodeId) { this.reasonCodeId = reasonCodeId; }
	public long getNewBilledQty() { return newBilledQty; }
	public void setNewBilledQty(long newBilledQty) { this.newBilledQty = newBilledQty; }
	public long getNewDeliveredQty() { return newDeliveredQty; }
	public void setNewDeliveredQty(long newDeliveredQty) { this.newDeliveredQty = newDeliveredQty; }
	public double getNewAmount() { return newAmount; }
	public void setNewAmount(double newAmount) { this.newAmount = newAmount; }
}
