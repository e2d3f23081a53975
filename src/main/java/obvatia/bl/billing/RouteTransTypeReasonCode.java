package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.ReasonCode;

/**
 * A reason code that a route transaction type allows.
 */
public class RouteTransTypeReasonCode extends PersistentObject {

	/**
	 * One allowed reason. A type lists these in getRouteTransTypeReasonCodes.
	 */
	private ReasonCode reasonCode;

	public ReasonCode getReasonCode() { return reasonCode; }
}
