/*
 * One run of a route on one driving date: its driver, status codes listed on each field, mileage,
 * settlement money totals and expenses. SETTLEMENT_SETTLED names the value 3 of settlementStatus.
 * Apart from the order count, which setNoOfOrderTransactions changes, values are read through
 * getters only. The review marks are changed on the object that getRouteControlExtraInfo returns.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Employee;

import java.sql.Date;

/**
 * One route driven on one driving date, with what its driver brought back.
 */
public class RouteControl extends PersistentObject {

	/** Settlement status: the route is settled. */
	public static final int SETTLEMENT_SETTLED = 3;

	private Route route;
	private Employee driver;
	/**
	 * This is java.sql.Date, while InvoiceHeader uses java.util.Date.
	 */
	private Date drivingDate;
	/** 0 not sent to the device, 1 sent, 2 received back from the device */
	private int pocketPCStatus;
	/** 0 not started, 1 started, 2 completed, 3 settled */
	private int settlementStatus;
	/** 0 not returned, 1 partly returned, 2 returned */
	private int returnStatus;
	/** 0 not counted, 1 counted, 2 reasonable, 3 unreasonable */
	private int soilcountstatus;
	private int noOfOrderTransactions;
	/**
	 * Built together with the control, so a newly created RouteControl returns a usable object
	 * from getRouteControlExtraInfo; no setter replaces it.
	 */
	private RouteControlExtraInfo routeControlExtraInfo = new RouteControlExtraInfo();
	/**
	 * Odometer readings kept as two separate longs; no distance between them is computed here.
	 */
	private long startMileage;
	private long endMileage;
	/**
	 * Settlement money totals in COD and charge pairs: pre-billed, pay-this amount, collected,
	 * undelivered and adjustments, plus COD paid in advance. They are doubles with no rounding
	 * applied here. Customer.getInvoiceAmountDecimals gives a decimal count per customer, but this
	 * class does not use it.
	 */
	private double totalCodPreBilled;
	private double totalChargePreBilled;
	private double totalCodPayThisAmnt;
	private double totalChargePayThisAmnt;
	private double totalCashCollected;
	private double totalChargeCollections;
	private double totalCodUndelivered;
	private double totalChargeUndelivered;
	private double totalCodAdjustments;
	private double totalChargeAdjustments;
	private double totalCodPaidInAdvance;
	private double fuelExpenses;
	private double otherExpenses;

	public Route getRoute() { return route; }
	public Employee getDriver() { return driver; }
	public Date getDrivingDate() { return drivingDate; }
	public int getPocketPCStatus() { return pocketPCStatus; }
	public int getSettlementStatus() { return settlementStatus; }
	public int getReturnStatus() { return returnStatus; }
	public int getSoilcountstatus() { return soilcountstatus; }
	public int getNoOfOrderTransactions() { return noOfOrderTransactions; }
	public void setNoOfOrderTransactions(int noOfOrderTransactions) { this.noOfOrderTransactions = noOfOrderTransactions; }
	public RouteControlExtraInfo getRouteControlExtraInfo() { return routeControlExtraInfo; }
	public long getStartMileage() { return startMileage; }
	public long getEndMileage() { return endMileage; }
	public double getTotalCodPreBilled() { return totalCodPreBilled; }
	public double getTotalChargePreBilled() { return totalChargePreBilled; }
	public double getTotalCodPayThisAmnt() { return totalCodPayThisAmnt; }
	public double getTotalChargePayThisAmnt() { return totalChargePayThisAmnt; }
	public double getTotalCashCollected() { return totalCashCollected; }
	public double getTotalChargeCollections() { return totalChargeCollections; }
	public double getTotalCodUndelivered() { return totalCodUndelivered; }
	public double getTotalChargeUndelivered() { return totalChargeUndelivered; }
	public double getTotalCodAdjustments() { return totalCodAdjustments; }
	public double getTotalChargeAdjustments() { return totalChargeAdjustments; }
	public double getTotalCodPaidInAdvance() { return totalCodPaidInAdvance; }
	public double getFuelExpenses() { return fuelExpenses; }
	public double getOtherExpenses() { return otherExpenses; }
}
