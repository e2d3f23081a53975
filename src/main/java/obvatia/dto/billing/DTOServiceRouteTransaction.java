/*
 * Carries a service route transaction of a route control to the service tab; only its approval
 * status can change, and updateServiceRouteTransactionsFromWebX of IBillingMgr takes a list of
 * these.
 */
package obvatia.dto.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteTransactionType;

/**
 * A service route transaction (repair, replacement...) as the service tab shows it.
 */
public class DTOServiceRouteTransaction extends PersistentObject {

	private long routeControlID;
	private RouteTransactionType routeTransactionType;
	private String description;
	private long quantity;
	/**
	 * An int here, unlike the "status,userID" string of invoice line adjustments.
	 */
	private int approvalStatus;

	public long getRouteControlID() { return routeControlID; }
	public RouteTransactionType getRouteTransactionType() { return routeTransactionType; }
	public String getDescription() { return description; }
	public long getQuantity() { return quantity; }
	public int getApprovalStatus() { return approvalStatus; }
	public void setApprovalStatus(int approvalStatus) { this.approvalStatus = approvalStatus; }
}
