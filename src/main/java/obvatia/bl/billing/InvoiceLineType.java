/*
 * The type an InvoiceLine points to, with a description and a rebillAdjustment flag. Both are
 * freely settable and not checked.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class InvoiceLineType extends PersistentObject {

	private String description;
	private boolean rebillAdjustment;

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public boolean isRebillAdjustment() { return rebillAdjustment; }
	public void setRebillAdjustment(boolean rebillAdjustment) { this.rebillAdjustment = rebillAdjustment; }
}
