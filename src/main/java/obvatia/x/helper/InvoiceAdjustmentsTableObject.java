/*
 * Wraps one RouteTransaction as a row of an invoice adjustments table, with display strings and
 * quantities filled in by callers through setters. Two getters derive text from the wrapped
 * transaction. The invoice type description is translated through the MaintainInvoices_Res bundle,
 * and the line description can fall back to a RouteCheckIn_Res text. Equality goes through the
 * superclass check first and then the transaction ID.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceHeaderUtil;
import obvatia.bl.billing.RouteTransaction;
import obvatia.util.ABSResourceBundle;
import obvatia.x.util.UtilResources;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InvoiceAdjustmentsTableObject extends PersistentObject {

	/**
	 * Loaded once per class and shared by all rows; only getDescription reads it.
	 */
	private static ABSResourceBundle routeCheckInRes = ABSResourceBundle.getBundle("RouteCheckIn_Res");
	
	private RouteTransaction rt;

	private String transactionTypeDesc;

	private String wearerName;

	private String deliveryPointCode;

	private String deliveryPointDesc;

	private String sizeCode;
	
	private String sizeDesc;
	
	private String finMethCode;

	private String finMethDesc;

	private String wearerNumber;

	private String invoiceLineTypeDesc;

	/**
	 * The quantities and amounts below are stored as given; this class does no rounding or
	 * arithmetic on them.
	 */
	private double newBilledQty;

	private double adjustedAmt;

	private double prebilledBilledQty;

	private double prebilledAmount;

	private double prebilledDeliveredQty;

	private double newDeliveredQty;

	private String percentage;

	private String billingMethod;

	private String adjustmentSource;

	private String processStatusDesc;

	/**
	 * Per-row map from a key to a blank flag. The getter returns this same instance, so callers
	 * fill and change it in place.
	 */
	private Map<String, Boolean> gridInvAdjCellBlankMap = new HashMap<>();

	public InvoiceAdjustmentsTableObject(RouteTransaction rt) {
		// getDescription, getInvoiceTypeDescription and equals all dereference rt, so it must be
		// non-null before they are called.
		this.rt = rt;
	}
	
	public void fillDefaultValues() {
	}

	public String getTransactionTypeDesc() {
		return transactionTypeDesc;
	}

	public String getWearerName() {
		return wearerName;
	}

	public String getDeliveryPointCode() {
		return deliveryPointCode;
	}

	public String getDeliveryPointDesc() {
		return deliveryPointDesc;
	}
	
	public String getSizeCode() {
		return sizeCode;
	}

	public String getSizeDesc() {
		return sizeDesc;
	}

	public String getFinMethCode() {
		return finMethCode;
	}

	public String getFinMethDesc() {
		return finMethDesc;
	}

	public String getWearerNumber() {
		return wearerNumber;
	}

	public String getInvoiceLineTypeDesc() {
		return invoiceLineTypeDesc;
	}

	public double getNewBilledQty() {
		return newBilledQty;
	}

	public double getAdjustedAmt() {
		return adjustedAmt;
	}

	public double getPrebilledDeliveredQty() {
		return prebilledDeliveredQty;
	}

	public double getNewDeliveredQty() {
		return newDeliveredQty;
	}

	public String getPercentage() {
		return percentage;
	}

	public String getBillingMethod() {
		return billingMethod;
	}

	public void setTransactionTypeDesc(String transactionTypeDesc) {
		this.transactionTypeDesc = transactionTypeDesc;
	}

	public void setWearerName(String wearerName) {
		this.wearerName = wearerName;
	}

	public void setDeliveryPointCode(String deliveryPointCode) {
		this.deliveryPointCode = deliveryPointCode;
	}

	public void setDeliveryPointDesc(String deliveryPointDesc) {
		this.deliveryPointDesc = deliveryPointDesc;
	}
	
	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}

	public void setSizeDesc(String sizeDesc) {
		this.sizeDesc = sizeDesc;
	}

	public void setFinMethCode(String finMethCode) {
		this.finMethCode = finMethCode;
	}

	public void setFinMethDesc(String finMethDesc) {
		this.finMethDesc = finMethDesc;
	}

	public void setWearerNumber(String wearerNumber) {
		this.wearerNumber = wearerNumber;
	}

	public void setInvoiceLineTypeDesc(String invoiceLineTypeDesc) {
		this.invoiceLineTypeDesc = invoiceLineTypeDesc;
	}

	public void setNewBilledQty(double newBilledQty) {
		this.newBilledQty = newBilledQty;
	}

	public void setAdjustedAmt(double adjustedAmt) {
		this.adjustedAmt = adjustedAmt;
	}

	public void setPrebilledDeliveredQty(double prebilledDeliveredQty) {
		this.prebilledDeliveredQty = prebilledDeliveredQty;
	}

	public void setNewDeliveredQty(double newDeliveredQty) {
		this.newDeliveredQty = newDeliveredQty;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public void setBillingMethod(String billingMethod) {
		this.billingMethod = billingMethod;
	}

	public RouteTransaction getRt() {
		return rt;
	}

	/**
	 * Replacing the transaction can change this row's hash and equality, so do it only while the
	 * row is outside any hash-based collection.
	 */
	public void setRt(RouteTransaction rt) {
		this.rt = rt;
	}

	public String getInvoiceTypeDescription() {
		// The invoice type of the transaction's invoice header is mapped to a resource key, and
		// that key is then translated.
		return UtilResources.translate("MaintainInvoices_Res",
				InvoiceHeaderUtil.getInvoiceTypeDescription(this.rt.getInvoiceHeader().getInvoiceType()));
	}

	public double getPrebilledBilledQty() {
		return prebilledBilledQty;
	}

	public void setPrebilledBilledQty(double prebilledBilledQty) {
		this.prebilledBilledQty = prebilledBilledQty;
	}

	public double getPrebilledAmount() {
		return prebilledAmount;
	}

	public void setPrebilledAmount(double prebilledAmount) {
		this.prebilledAmount = prebilledAmount;
	}

	public String getAdjustmentSource() {
		return adjustmentSource;
	}

	public void setAdjustmentSource(String adjustmentSource) {
		this.adjustmentSource = adjustmentSource;
	}

	public String getProcessStatusDesc() {
		return processStatusDesc;
	}

	public void setProcessStatusDesc(String processStatusDesc) {
		this.processStatusDesc = processStatusDesc;
	}

	public String getDescription() {
		// The invoice line's own description wins. Only when it is null does the value 18 in
		// numberValue6 select the preDistributionAdjustment text; any other value gives null. For
		// example, a null description with numberValue6 = 18 returns the bundle text, and with 5
		// it returns null.
		if (this.rt.getInvoiceLine().getDescription() != null)
			return this.rt.getInvoiceLine().getDescription();
		else
			return (this.rt.getNumberValue6() == 18) ? routeCheckInRes.getString("preDistributionAdjustment") : null;
	}

	public Map<String, Boolean> getGridInvAdjCellBlankMap() {
		return gridInvAdjCellBlankMap;
	}

	@Override
	public int hashCode() {
		// The superclass hash is scaled by 31 and Objects.hash(rt) is added; that term is 31 +
		// rt.hashCode() for a non-null rt and 31 for null. For example, a super hash of 7 and an
		// rt hash of 100 give 31*7 + 131 = 348.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + Objects.hash(rt);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Exact class comparison means a subclass row never equals an instance of this class.
		if (getClass() != obj.getClass())
			return false;
		InvoiceAdjustmentsTableObject other = (InvoiceAdjustmentsTableObject) obj;
		// Once the superclass check passes, only the transaction IDs, compared with ==, decide
		// equality.
		return rt.getID() == other.rt.getID();
	}

}
