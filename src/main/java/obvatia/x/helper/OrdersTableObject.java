/*
 * Wraps one RouteTransaction as a row of an orders table, carrying display strings that callers
 * fill through setters. Nothing is derived here, and every field except the transaction stays null
 * until set. Rows are equal when the superclass check passes, the classes match exactly and the
 * transaction IDs are equal. The hash mixes the superclass hash with the transaction's hash.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteTransaction;

import java.util.Objects;

public class OrdersTableObject extends PersistentObject {

	/**
	 * The only field set at construction. equals reads its ID and hashCode reads its hash, so it
	 * must be non-null before equals is called.
	 */
	private RouteTransaction rt;

	private String transactionTypeDesc;

	private String productCodeDesc;

	private String sizeDescription;

	private String deviantGrade;

	private String delPointCode;

	private String delPointDescription;

	private String finMethodDesc;

	private String wearerGender;

	private String wearerBank;

	private String wearerLocker;

	private String wearerInventoryRemark;

	private String emblemTemplateCode;

	private String emblemTemplateDesc;

	private String creationSU;

	private String approvalSU;

	private String processedSU;

	private String transfer;

	private String wearerFunctionDesc;

	private String processStatusDesc;

	public OrdersTableObject(RouteTransaction rt) {
		this.rt = rt;
	}

	public void fillDefaultValues() {
	}

	public String getTransactionTypeDesc() {
		return transactionTypeDesc;
	}

	public void setTransactionTypeDesc(String transcationTypeDesc) {
		this.transactionTypeDesc = transcationTypeDesc;
	}

	public String getProductCodeDesc() {
		return productCodeDesc;
	}

	public void setProductCodeDesc(String productDesc) {
		this.productCodeDesc = productDesc;
	}

	public String getSizeDescription() {
		return sizeDescription;
	}

	public void setSizeDescription(String sizeDescription) {
		this.sizeDescription = sizeDescription;
	}

	public RouteTransaction getRt() {
		return rt;
	}

	public String getDeviantGrade() {
		return deviantGrade;
	}

	public String getDelPointCode() {
		return delPointCode;
	}

	public String getDelPointDescription() {
		return delPointDescription;
	}

	public String getFinMethodDesc() {
		return finMethodDesc;
	}

	public String getWearerGender() {
		return wearerGender;
	}

	public String getWearerBank() {
		return wearerBank;
	}

	public String getWearerLocker() {
		return wearerLocker;
	}

	public String getWearerInventoryRemark() {
		return wearerInventoryRemark;
	}

	public String getEmblemTemplateCode() {
		return emblemTemplateCode;
	}

	public String getEmblemTemplateDesc() {
		return emblemTemplateDesc;
	}

	public String getCreationSU() {
		return creationSU;
	}

	public String getApprovalSU() {
		return approvalSU;
	}

	public String getProcessedSU() {
		return processedSU;
	}

	public String getTransfer() {
		return transfer;
	}

	public String getWearerFunctionDesc() {
		return wearerFunctionDesc;
	}

	/**
	 * Replacing the transaction can change this row's hash and equality, so do it only while the
	 * row is outside any hash-based collection.
	 */
	public void setRt(RouteTransaction rt) {
		this.rt = rt;
	}

	public void setDeviantGrade(String deviantGrade) {
		this.deviantGrade = deviantGrade;
	}

	public void setDelPointCode(String delPointCode) {
		this.delPointCode = delPointCode;
	}

	public void setDelPointDescription(String delPointDescription) {
		this.delPointDescription = delPointDescription;
	}

	public void setFinMethodDesc(String finMethodDesc) {
		this.finMethodDesc = finMethodDesc;
	}

	public void setWearerGender(String wearerGender) {
		this.wearerGender = wearerGender;
	}

	public void setWearerBank(String wearerBank) {
		this.wearerBank = wearerBank;
	}

	public void setWearerLocker(String wearerLocker) {
		this.wearerLocker = wearerLocker;
	}

	public void setWearerInventoryRemark(String wearerInventoryRemark) {
		this.wearerInventoryRemark = wearerInventoryRemark;
	}

	public void setEmblemTemplateCode(String emblemTemplateCode) {
		this.emblemTemplateCode = emblemTemplateCode;
	}

	public void setEmblemTemplateDesc(String emblemTemplateDesc) {
		this.emblemTemplateDesc = emblemTemplateDesc;
	}

	public void setCreationSU(String creationSU) {
		this.creationSU = creationSU;
	}

	public void setApprovalSU(String approvalSU) {
		this.approvalSU = approvalSU;
	}

	public void setProcessedSU(String processedSU) {
		this.processedSU = processedSU;
	}

	public void setTransfer(String transfer) {
		this.transfer = transfer;
	}

	public void setWearerFunctionDesc(String wearerFunctionDesc) {
		this.wearerFunctionDesc = wearerFunctionDesc;
	}

	public String getProcessStatusDesc() {
		return processStatusDesc;
	}

	public void setProcessStatusDesc(String processStatusDesc) {
		this.processStatusDesc = processStatusDesc;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// The result is 31 * super.hashCode() + Objects.hash(rt), where Objects.hash(rt) is 31 +
		// rt.hashCode(). For example, a super hash of 2 and an rt hash of 10 give 62 + 41 = 103.
		result = PRIME * result + Objects.hash(rt);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// getClass equality rejects subclasses, so a subclass row never equals an
		// OrdersTableObject.
		if (getClass() != obj.getClass())
			return false;
		OrdersTableObject other = (OrdersTableObject) obj;
		// Objects.equals compares the IDs by value, so two rows built around distinct transaction
		// objects that share an ID are equal.
		return Objects.equals(rt.getID(), other.rt.getID());
	}

}
