/*
 * Review marks for three check-in tabs of a route control: wearer maintenance, invoice adjustment
 * and contacts. Only the wearer maintenance mark has a setter here.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * The review marks of a route control's check-in tabs.
 */
public class RouteControlExtraInfo extends PersistentObject {

	private boolean wearerMaintenanceReview;
	private boolean invoiceAdjustmentReview;
	private boolean contactsReview;

	public boolean isWearerMaintenanceReview() { return wearerMaintenanceReview; }
	public void setWearerMaintenanceReview(boolean wearerMaintenanceReview) { this.wearerMaintenanceReview = wearerMaintenanceReview; }
	public boolean isInvoiceAdjustmentReview() { return invoiceAdjustmentReview; }
	public boolean isContactsReview() { return contactsReview; }
}
