package obvatia.dto.webx;

import obvatia.bl.PersistentObject;

/**
 * A line of a web order that a route delivers, waiting for approval in the route check-in.
 * State: 0 waiting, 1 approved, 2 rejected.
 */
public class WorkOrderLineRouteCheckInDTO extends PersistentObject {

	private long plantID;
	private String routeCode;
	private String orderNumber;
	private String customerName;
	private String wearerName;
	private String productDescription;
	private long quantity;
	/**
	 * 0, 1 and 2 are the same numbers as RouteTransaction's PENDING, APPROVED and REJECTED.
	 */
	private int stateApproveReject;
	private long reasonCodeID;

	public long getPlantID() { return plantID; }
	public String getRouteCode() { return routeCode; }
	public String getOrderNumber() { return orderNumber; }
	public String getCustomerName() { return customerName; }
	public String getWearerName() { return wearerName; }
	public String getProductDescription() { return productDescription; }
	public long getQuantity() { return quantity; }
	public int getStateApproveReject() { return stateApproveReject; }
	public void setStateApproveReject(int stateApproveReject) { this.stateApproveReject = stateApproveReject; }
	/** @return the reason of a rejection, 0 if none is given */
	public long getReasonCodeID() { return reasonCodeID; }
	/**
	 * 0 means no reason is given, which is also the value for waiting and approved lines.
	 */
	public void setReasonCodeID(long reasonCodeID) { this.reasonCodeID = reasonCodeID; }
}
