/*
 * Links one route control and stop to a transaction type, and optionally to an invoice header and
 * line, a wearer and a wearer inventory item, a Plpc and a reason code, plus generic value slots.
 * Approval goes through the PENDING, APPROVED and REJECTED codes set by setApprovalStatus.
 * processStatus and the approver and processor IDs are read-only here. hasDecreased decides from a
 * type ID alone whether a transaction lowers a wearer's inventory.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Plpc;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.Wearer;
import obvatia.bl.garment.WearerInventory;

/**
 * A transaction of a route control: an order, an invoice adjustment, a service, a contract adjustment...
 * The meaning of the number, double and string values depends on the transaction type; for an invoice
 * adjustment numberValue1 is the billed quantity, numberValue2 the delivered quantity, doubleValue1 the amount
 * and numberValue9 the adjusted invoice line.
 */
public class RouteTransaction extends PersistentObject {

	/** Approval status: waiting for approval. */
	public static final int PENDING = 0;
	/** Approval status: approved. */
	public static final int APPROVED = 1;
	/** Approval status: rejected. */
	public static final int REJECTED = 2;

	private RouteControl routeControl;
	private Stop stop;
	/**
	 * The category ID (from the type's getCategory), the manual approval flag and the allowed
	 * reason codes all come from the type, not from this transaction.
	 */
	private RouteTransactionType routeTransactionType;
	private InvoiceHeader invoiceHeader;
	/**
	 * This holds the line object itself; setRouteTransactionLinkedToExistingInvoiceLine records
	 * separately whether it is an existing line.
	 */
	private InvoiceLine invoiceLine;
	private Wearer wearer;
	private WearerInventory wearerInventory;
	/**
	 * Has a getter but no setter here.
	 */
	private Plpc plpc;
	private ReasonCode reasonCode;
	private String qualityGradeDesc;
	private long quantity;
	/**
	 * A new transaction holds the int default 0, which equals PENDING, so it waits for approval
	 * until setApprovalStatus changes it. The setter also accepts values other than the three
	 * constants.
	 */
	private int approvalStatus;
	/** 0 not processed, 1 processed, 2 processed with an error */
	private int processStatus;
	/**
	 * User IDs for creation, approval and processing. They have getters only and hold 0, the long
	 * default, in a newly created object.
	 */
	private long creationSystemUserID;
	private long approvedBySystemUserID;
	private long processedBySystemUserID;
	/**
	 * Set-only flag; no getter reads it here.
	 */
	private boolean routeTransactionLinkedToExistingInvoiceLine;
	private double doubleValue1;
	private double doubleValue3;
	/**
	 * Some slot numbers are absent: there is no numberValue3, numberValue11 or doubleValue2. Each
	 * present slot starts at 0 or null. numberValue4 to numberValue8, numberValue12 and
	 * numberValue13 have getters only.
	 */
	private long numberValue1;
	private long numberValue2;
	private long numberValue4;
	private long numberValue5;
	private long numberValue6;
	private long numberValue7;
	private long numberValue8;
	private long numberValue9;
	private long numberValue10;
	private long numberValue12;
	private long numberValue13;
	private String stringValue1;
	private String stringValue2;
	private String stringValue3;
	private String stringValue7;
	/** "R" while the transaction is marked for rebill */
	private String stringValue10;

	/**
	 * The no-argument constructor leaves the ID at 0. Because PersistentObject.equals compares
	 * only class and ID, two such unsaved transactions count as equal.
	 */
	public RouteTransaction() {
	}

	public RouteTransaction(long id) {
		super(id);
	}

	/**
	 * @return true for the transaction types that decrease a wearer's inventory
	 */
	public static boolean hasDecreased(long routeTransactionTypeId) {
		// Matches the raw type ID against 301, 303, 306 and 308. For example, hasDecreased(303) is
		// true and hasDecreased(302) is false. Only an ID is needed, not a RouteTransactionType
		// object.
		return routeTransactionTypeId == 301L || routeTransactionTypeId == 303L || routeTransactionTypeId == 306L
				|| routeTransactionTypeId == 308L;
	}

	public RouteControl getRouteControl() { return routeControl; }
	public void setRouteControl(RouteControl routeControl) { this.routeControl = routeControl; }
	public Stop getStop() { return stop; }
	public void setStop(Stop stop) { this.stop = stop; }
	public RouteTransactionType getRouteTransactionType() { return routeTransactionType; }
	public void setRouteTransactionType(RouteTransactionType routeTransactionType) { this.routeTransactionType = routeTransactionType; }
	public InvoiceHeader getInvoiceHeader() { return invoiceHeader; }
	public void setInvoiceHeader(InvoiceHeader invoiceHeader) { this.invoiceHeader = invoiceHeader; }
	public InvoiceLine getInvoiceLine() { return invoiceLine; }
	public void setInvoiceLine(InvoiceLine invoiceLine) { this.invoiceLine = invoiceLine; }
	public Wearer getWearer() { return wearer; }
	public void setWearer(Wearer wearer) { this.wearer = wearer; }
	public WearerInventory getWearerInventory() { return wearerInventory; }
	public void setWearerInventory(WearerInventory wearerInventory) { this.wearerInventory = wearerInventory; }
	public Plpc getPlpc() { return plpc; }
	public ReasonCode getReasonCode() { return reasonCode; }
	public void setReasonCode(ReasonCode reasonCode) { this.reasonCode = reasonCode; }
	public String getQualityGradeDesc() { return qualityGradeDesc; }
	public long getQuantity() { return quantity; }
	public void setQuantity(long quantity) { this.quantity = quantity; }
	public int getApprovalStatus() { return approvalStatus; }
	public void setApprovalStatus(int approvalStatus) { this.approvalStatus = approvalStatus; }
	public int getProcessStatus() { return processStatus; }
	public long getCreationSystemUserID() { return creationSystemUserID; }
	public long getApprovedBySystemUserID() { return approvedBySystemUserID; }
	public long getProcessedBySystemUserID() { return processedBySystemUserID; }
	public void setRouteTransactionLinkedToExistingInvoiceLine(boolean linked) { this.routeTransactionLinkedToExistingInvoiceLine = linked; }
	public double getDoubleValue1() { return doubleValue1; }
	public void setDoubleValue1(double doubleValue1) { this.doubleValue1 = doubleValue1; }
	public double getDoubleValue3() { return doubleValue3; }
	public void setDoubleValue3(double doubleValue3) { this.doubleValue3 = doubleValue3; }
	public long getNumberValue1() { return numberValue1; }
	public void setNumberValue1(long numberValue1) { this.numberValue1 = numberValue1; }
	public long getNumberValue2() { return numberValue2; }
	public void setNumberValue2(long numberValue2) { this.numberValue2 = numberValue2; }
	public long getNumberValue4() { return numberValue4; }
	public long getNumberValue5() { return numberValue5; }
	public long getNumberValue6() { return numberValue6; }
	public long getNumberValue7() { return numberValue7; }
	public long getNumberValue8() { return numberValue8; }
	public long getNumberValue9() { return numberValue9; }
	public void setNumberValue9(long numberValue9) { this.numberValue9 = numberValue9; }
	/**
	 * numberValue10 is set-only, with no getter here.
	 */
	public void setNumberValue10(long numberValue10) { this.numberValue10 = numberValue10; }
	public long getNumberValue12() { return numberValue12; }
	public long getNumberValue13() { return numberValue13; }
	public String getStringValue1() { return stringValue1; }
	public void setStringValue1(String stringValue1) { this.stringValue1 = stringValue1; }
	public String getStringValue2() { return stringValue2; }
	public void setStringValue2(String stringValue2) { this.stringValue2 = stringValue2; }
	/**
	 * stringValue3 is set-only, while stringValue7 below is get-only.
	 */
	public void setStringValue3(String stringValue3) { this.stringValue3 = stringValue3; }
	public String getStringValue7() { return stringValue7; }
	public String getStringValue10() { return stringValue10; }
	/**
	 * Writing "R" marks the transaction for rebill, as the field comment says. Any other value is
	 * stored as given.
	 */
	public void setStringValue10(String stringValue10) { this.stringValue10 = stringValue10; }
}
