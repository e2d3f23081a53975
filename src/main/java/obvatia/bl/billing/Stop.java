package obvatia.bl.billing;

import obvatia.bl.CodeDescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.ReasonCode;

import java.util.List;

/**
 * A visit of a route control to a customer's delivery point.
 */
public class Stop extends PersistentObject {

	private RouteControl routeControl;
	private Customer customer;
	private CodeDescriptionObject deliveryPoint;
	/** why the stop could not be delivered, or null */
	private ReasonCode reasonCode;
	/**
	 * Not created with the stop, so it is null until it is set, unlike the lists of Wearer and
	 * RouteTransactionType. Check for null before iterating.
	 */
	private List<InvoiceHeader> invoiceHeaders;

	public Stop() {
	}

	public Stop(long id) {
		super(id);
	}

	public RouteControl getRouteControl() { return routeControl; }
	public Customer getCustomer() { return customer; }
	public CodeDescriptionObject getDeliveryPoint() { return deliveryPoint; }
	public ReasonCode getReasonCode() { return reasonCode; }
	public List<InvoiceHeader> getInvoiceHeaders() { return invoiceHeaders; }
}
