/*
 * Pairs one service route transaction DTO with a description that is set from outside. The row
 * takes its ID from the DTO, so rt must be non-null when the row is built.
 */
package obvatia.x.helper;

import obvatia.bl.PersistentObject;
import obvatia.dto.billing.DTOServiceRouteTransaction;

/**
 * A row of the service tab.
 */
public class ServiceTableObject extends PersistentObject {

	private final DTOServiceRouteTransaction rt;
	private String routeTransactionDesc;

	public ServiceTableObject(DTOServiceRouteTransaction rt) {
		super(rt.getID());
		this.rt = rt;
	}

	public DTOServiceRouteTransaction getRt() {
		return rt;
	}

	public String getRouteTransactionDesc() {
		return routeTransactionDesc;
	}

	public void setRouteTransactionDesc(String routeTransactionDesc) {
		this.routeTransactionDesc = routeTransactionDesc;
	}
}
