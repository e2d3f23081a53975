package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;

import jakarta.enterprise.context.Dependent;

import java.io.Serializable;

@Dependent
public class ContractAdjustmentsHelper implements Serializable {

	/**
	 * @return true if the route transaction has been processed
	 */
	public boolean isRouteProcessed(RouteTransaction routeTransaction) {
		// Any process status other than zero counts as processed, not just one particular value.
		return routeTransaction.getProcessStatus() != 0;
	}
}
