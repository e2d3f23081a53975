/*
 * Wraps one route control and carries the labels and amounts the Route Check-In table shows for
 * it. The row takes its ID from the route control, so two rows built for the same route control
 * share an ID. Nothing here derives a value: every amount stays 0 and every label and route,
 * district or employee field stays null until a setter is called. RouteCheckInForm has methods
 * that compute matching values from a route control, such as getMiles, getTotalAdjustments and
 * getTotalExpenses.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;

/**
 * A row of Route Check-In: a route control with the amounts and labels shown for it.
 */
public class RouteCheckinTableObject extends PersistentObject {

	/**
	 * The wrapped route control, fixed at construction; getRc returns this same reference, so
	 * changes made through it show up in the row.
	 */
	private final RouteControl rc;
	private double calculatedPrebillAmount;
	private String labelPocketPCStatus;
	private String labelSettlementStatus;
	private String labelReturnStatus;
	/**
	 * A long, like the result of RouteCheckInForm.getMiles, which never returns a negative number.
	 */
	private long miles;
	/**
	 * RouteCheckInForm.getTotalAdjustments gives such a value as the sum of a route control's COD
	 * and charge adjustments.
	 */
	private double totalAdjustments;
	private double totalAmount;
	private double cashCollected;
	private double totalAmountUndelivered;
	/**
	 * RouteCheckInForm.getCashDelayCOD gives such a value as COD to pay minus cash collected,
	 * floored at 0.
	 */
	private double cashDelays;
	private double paidInAdvance;
	/**
	 * RouteCheckInForm.getTotalExpenses gives such a value as fuel plus other expenses.
	 */
	private double totalExpenses;
	private String routeDepotCode;
	private String routeDepotDesc;
	private String routeDistrictCode;
	private String routeDistrictDesc;
	private String routeTruckCode;
	private String routeTruckDesc;
	private String routeMgrName;
	private String districtPlantEmpNo;
	private String districtPlantEmpName;

	/**
	 * rc must not be null, because rc.getID() is called before anything is stored.
	 */
	public RouteCheckinTableObject(RouteControl rc) {
		// Java requires the super call first, so the ID can only come from the argument, not from
		// the field.
		super(rc.getID());
		this.rc = rc;
	}

	public RouteControl getRc() { return rc; }
	public double getCalculatedPrebillAmount() { return calculatedPrebillAmount; }
	public void setCalculatedPrebillAmount(double calculatedPrebillAmount) { this.calculatedPrebillAmount = calculatedPrebillAmount; }
	public String getLabelPocketPCStatus() { return labelPocketPCStatus; }
	public void setLabelPocketPCStatus(String labelPocketPCStatus) { this.labelPocketPCStatus = labelPocketPCStatus; }
	public String getLabelSettlementStatus() { return labelSettlementStatus; }
	public void setLabelSettlementStatus(String labelSettlementStatus) { this.labelSettlementStatus = labelSettlementStatus; }
	public String getLabelReturnStatus() { return labelReturnStatus; }
	public void setLabelReturnStatus(String labelReturnStatus) { this.labelReturnStatus = labelReturnStatus; }
	public long getMiles() { return miles; }
	public void setMiles(long miles) { this.miles = miles; }
	public double getTotalAdjustments() { return totalAdjustments; }
	public void setTotalAdjustments(double totalAdjustments) { this.totalAdjustments = totalAdjustments; }
	public double getTotalAmount() { return totalAmount; }
	public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
	public double getCashCollected() { return cashCollected; }
	public void setCashCollected(double cashCollected) { this.cashCollected = cashCollected; }
	public double getTotalAmountUndelivered() { return totalAmountUndelivered; }
	public void setTotalAmountUndelivered(double totalAmountUndelivered) { this.totalAmountUndelivered = totalAmountUndelivered; }
	public double getCashDelays() { return cashDelays; }
	public void setCashDelays(double cashDelays) { this.cashDelays = cashDelays; }
	public double getPaidInAdvance() { return paidInAdvance; }
	public void setPaidInAdvance(double paidInAdvance) { this.paidInAdvance = paidInAdvance; }
	public double getTotalExpenses() { return totalExpenses; }
	public void setTotalExpenses(double totalExpenses) { this.totalExpenses = totalExpenses; }
	public String getRouteDepotCode() { return routeDepotCode; }
	public void setRouteDepotCode(String routeDepotCode) { this.routeDepotCode = routeDepotCode; }
	public String getRouteDepotDesc() { return routeDepotDesc; }
	public void setRouteDepotDesc(String routeDepotDesc) { this.routeDepotDesc = routeDepotDesc; }
	public String getRouteDistrictCode() { return routeDistrictCode; }
	public void setRouteDistrictCode(String routeDistrictCode) { this.routeDistrictCode = routeDistrictCode; }
	public String getRouteDistrictDesc() { return routeDistrictDesc; }
	public void setRouteDistrictDesc(String routeDistrictDesc) { this.routeDistrictDesc = routeDistrictDesc; }
	public String getRouteTruckCode() { return routeTruckCode; }
	public void setRouteTruckCode(String routeTruckCode) { this.routeTruckCode = routeTruckCode; }
	public String getRouteTruckDesc() { return routeTruckDesc; }
	public void setRouteTruckDesc(String routeTruckDesc) { this.routeTruckDesc = routeTruckDesc; }
	public String getRouteMgrName() { return routeMgrName; }
	public void setRouteMgrName(String routeMgrName) { this.routeMgrName = routeMgrName; }
	public String getDistrictPlantEmpNo() { return districtPlantEmpNo; }
	public void setDistrictPlantEmpNo(String districtPlantEmpNo) { this.districtPlantEmpNo = districtPlantEmpNo; }
	public String getDistrictPlantEmpName() { return districtPlantEmpName; }
	public void setDistrictPlantEmpName(String districtPlantEmpName) { this.districtPlantEmpName = districtPlantEmpName; }
}
