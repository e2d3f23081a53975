/*
 * Holds the fields that all invoice lines share; being abstract, it is only created through a
 * subclass.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * A line of an invoice: a product line ({@link InvoiceLineProduct}) or another charge ({@link InvoiceLineVarious}).
 */
public abstract class InvoiceLine extends PersistentObject {

	private int lineNumber;
	private String description;
	private InvoiceLineType invoiceLineType;
	/**
	 * Quantity, price and amount are stored independently. setAmount does not derive the amount
	 * from billed quantity times price, and the other setters do not update it, so a caller who
	 * changes one keeps the others in step.
	 */
	private double billedQty;
	private double price;
	private double amount;
	/**
	 * Set-only here; no getter reads it back.
	 */
	private boolean subjectToMinimum;

	public int getLineNumber() { return lineNumber; }
	public void setLineNumber(int lineNumber) { this.lineNumber = lineNumber; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public InvoiceLineType getInvoiceLineType() { return invoiceLineType; }
	public void setInvoiceLineType(InvoiceLineType invoiceLineType) { this.invoiceLineType = invoiceLineType; }
	public double getBilledQty() { return billedQty; }
	public void setBilledQty(double billedQty) { this.billedQty = billedQty; }
	public double getPrice() { return price; }
	public void setPrice(double price) { this.price = price; }
	public double getAmount() { return amount; }
	public void setAmount(double amount) { this.amount = amount; }
	public void setSubjectToMinimum(boolean subjectToMinimum) { this.subjectToMinimum = subjectToMinimum; }
}
