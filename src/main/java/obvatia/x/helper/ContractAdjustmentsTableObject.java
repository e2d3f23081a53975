/*
 * Wraps a route transaction as a contract adjustments row, using the transaction's ID as the row's
 * ID.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteTransaction;

/**
 * A row of the contract adjustments tab.
 */
public class ContractAdjustmentsTableObject extends PersistentObject {

	private final RouteTransaction rt;

	public ContractAdjustmentsTableObject(RouteTransaction rt) {
		// A null transaction fails here, before any field is set.
		super(rt.getID());
		this.rt = rt;
	}

	public RouteTransaction getRt() {
		return rt;
	}
}
