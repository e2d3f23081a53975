/*
 * Carries one invoice of a route control to the invoice adjustments tab, naming its stop and
 * customer by both ID and code or number. Only the amount to pay and the full-credit flag have
 * setters; the other fields are read-only here.
 */
package obvatia.dto.billing;

import obvatia.bl.PersistentObject;

import java.util.Date;

/**
 * An invoice of a route control, as the invoice adjustments tab shows it.
 */
public class DTOInvoiceHeaderForInvoiceAdj extends PersistentObject {

	private long routeControlID;
	private long stopID;
	private String stopCode;
	private long customerID;
	private String customerNumber;
	private String customerName;
	private String invoiceNumber;
	private Date invoiceDate;
	private int invoiceType;
	private double amount;
	/**
	 * Kept apart from amount; cancelFullCreditTransaction of IBillingMgr returns the amount to pay
	 * after a full credit is cancelled, which this field can be set to.
	 */
	private double payThisAmount;
	private boolean fullCreditRouteTransactions;

	public long getRouteControlID() { return routeControlID; }
	public long getStopID() { return stopID; }
	public String getStopCode() { return stopCode; }
	public long getCustomerID() { return customerID; }
	public String getCustomerNumber() { return customerNumber; }
	public String getCustomerName() { return customerName; }
	public String getInvoiceNumber() { return invoiceNumber; }
	public Date getInvoiceDate() { return invoiceDate; }
	public int getInvoiceType() { return invoiceType; }
	public double getAmount() { return amount; }
	public double getPayThisAmount() { return payThisAmount; }
	public void setPayThisAmount(double payThisAmount) { this.payThisAmount = payThisAmount; }
	/** @return true if the whole invoice is credited */
	public boolean isFullCreditRouteTransactions() { return fullCreditRouteTransactions; }
	public void setFullCreditRouteTransactions(boolean fullCredit) { this.fullCreditRouteTransactions = fullCredit; }
}
