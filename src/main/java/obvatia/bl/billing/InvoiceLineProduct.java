/*
 * A product line that adds the quantity actually delivered, next to the inherited billed quantity.
 * Its WearerEmployment link has a setter but no getter.
 */
package obvatia.bl.billing;

import obvatia.bl.garment.WearerEmployment;

public class InvoiceLineProduct extends InvoiceLine {

	private WearerEmployment wearerEmployment;
	private double deliveredQty;

	public void setWearerEmployment(WearerEmployment wearerEmployment) { this.wearerEmployment = wearerEmployment; }
	public double getDeliveredQty() { return deliveredQty; }
	public void setDeliveredQty(double deliveredQty) { this.deliveredQty = deliveredQty; }
}
