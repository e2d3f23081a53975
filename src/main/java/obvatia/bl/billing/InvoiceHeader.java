/*
 * Header of one invoice: its date, its type, its customer, and the route control and stop it
 * belongs to. The type is an int that InvoiceHeaderUtil.getInvoiceTypeDescription turns into a
 * resource key: 1 invoice, 2 credit note, 3 cash sale, any other value unknown.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

import java.util.Date;

public class InvoiceHeader extends PersistentObject {

	private Date invoiceDate;
	private int invoiceType;
	private Customer customer;
	private RouteControl routeControl;
	private Stop stop;
	/**
	 * Has a getter but no setter here.
	 */
	private double payThisAmount;

	public InvoiceHeader() {
	}

	public InvoiceHeader(long id) {
		super(id);
	}

	public Date getInvoiceDate() { return invoiceDate; }
	public void setInvoiceDate(Date invoiceDate) { this.invoiceDate = invoiceDate; }
	public int getInvoiceType() { return invoiceType; }
	public void setInvoiceType(int invoiceType) { this.invoiceType = invoiceType; }
	public Customer getCustomer() { return customer; }
	public void setCustomer(Customer customer) { this.customer = customer; }
	public RouteControl getRouteControl() { return routeControl; }
	public void setRouteControl(RouteControl routeControl) { this.routeControl = routeControl; }
	public Stop getStop() { return stop; }
	public void setStop(Stop stop) { this.stop = stop; }
	public double getPayThisAmount() { return payThisAmount; }
}
