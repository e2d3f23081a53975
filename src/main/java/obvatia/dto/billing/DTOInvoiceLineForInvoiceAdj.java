package obvatia.dto.billing;

import obvatia.bl.PersistentObject;

/**
 * A line of an invoice with its adjustment, as the invoice details show it.
 */
public class DTOInvoiceLineForInvoiceAdj extends PersistentObject {

	/** Invoice line type of the tax lines. */
	public static final long TAX_LINE_TYPE = 17L;

	private long invoiceHeaderID;
	private int lineNumber;
	private String code;
	private String description;
	private String productDescription;
	/**
	 * Equals TAX_LINE_TYPE, which is 17, on tax lines.
	 */
	private long invoiceLineTypeId;
	private String invoiceLineTypeDesc;
	/**
	 * The line's values before its adjustment. The newBilledQty, newDeliveredQty and newAmount
	 * fields hold the values after it.
	 */
	private double billedQty;
	private double deliveredQty;
	private double price;
	private double amount;
	/**
	 * When true the amount is the quantity times the price, so 3 at 4.50 gives 13.50. When false
	 * the amount stands on its own.
	 */
	private boolean extend;
	private boolean invoiceLineSubjectToMinimum;
	private boolean rebillAdjustment;
	private long rtTypeId;
	private long wearerId;
	private String wearerNumber;
	private String wearerName;
	private long wearerInventoryId;
	private long mobileDeviceId;
	private boolean routeTransactionLinkedToExistingInvoiceLine;
	private long parentRouteTransactionId;
	/**
	 * The quantities of the original adjustment are longs, like RouteTransaction.numberValue1 and
	 * numberValue2. The new quantities are doubles.
	 */
	private double origAdjAmt;
	private long origAdjQty;
	private long origAdjDelQty;
	/* the line's adjustment, filled by the server */
	private long routeTransactionId;
	private String approvalStatus;
	private double newBilledQty;
	private double newDeliveredQty;
	private double newAmount;
	private long rtRebillId;

	public long getInvoiceHeaderID() { return invoiceHeaderID; }
	public int getLineNumber() { return lineNumber; }
	public String getCode() { return code; }
	public String getDescription() { return description; }
	public String getProductDescription() { return productDescription; }
	public long getInvoiceLineTypeId() { return invoiceLineTypeId; }
	public String getInvoiceLineTypeDesc() { return invoiceLineTypeDesc; }
	public double getBilledQty() { return billedQty; }
	public double getDeliveredQty() { return deliveredQty; }
	public double getPrice() { return price; }
	public double getAmount() { return amount; }
	/** @return true if the line's amount is the quantity times the price */
	public boolean isExtend() { return extend; }
	public boolean isInvoiceLineSubjectToMinimum() { return invoiceLineSubjectToMinimum; }
	public boolean isRebillAdjustment() { return rebillAdjustment; }
	public long getRtTypeId() { return rtTypeId; }
	public long getWearerId() { return wearerId; }
	public String getWearerNumber() { return wearerNumber; }
	public String getWearerName() { return wearerName; }
	public long getWearerInventoryId() { return wearerInventoryId; }
	public long getMobileDeviceId() { return mobileDeviceId; }
	public boolean isRouteTransactionLinkedToExistingInvoiceLine() { return routeTransactionLinkedToExistingInvoiceLine; }
	public long getParentRouteTransactionId() { return parentRouteTransactionId; }
	public double getOrigAdjAmt() { return origAdjAmt; }
	public long getOrigAdjQty() { return origAdjQty; }
	public long getOrigAdjDelQty() { return origAdjDelQty; }
	/** @return the ID of the line's adjustment, 0 if it has none */
	public long getRouteTransactionId() { return routeTransactionId; }
	public void setRouteTransactionId(long routeTransactionId) { this.routeTransactionId = routeTransactionId; }
	/** @return the adjustment's approval status and the ID of the user who set it: "status,userID" */
	public String getApprovalStatus() { return approvalStatus; }
	/**
	 * Keep the "status,userID" form. For example, "1,42" is status 1, which is
	 * RouteTransaction.APPROVED, set by user 42.
	 */
	public void setApprovalStatus(String approvalStatus) { this.approvalStatus = approvalStatus; }
	public double getNewBilledQty() { return newBilledQty; }
	public void setNewBilledQty(double newBilledQty) { this.newBilledQty = newBilledQty; }
	public double getNewDeliveredQty() { return newDeliveredQty; }
	public void setNewDeliveredQty(double newDeliveredQty) { this.newDeliveredQty = newDeliveredQty; }
	public double getNewAmount() { return newAmount; }
	public void setNewAmount(double newAmount) { this.newAmount = newAmount; }
	/** @return the ID of the route transaction of this line that is marked for rebill, 0 if none is */
	public long getRtRebillId() { return rtRebillId; }
	/**
	 * Use 0 when no route transaction of this line is marked for rebill.
	 */
	public void setRtRebillId(long rtRebillId) { this.rtRebillId = rtRebillId; }
}
