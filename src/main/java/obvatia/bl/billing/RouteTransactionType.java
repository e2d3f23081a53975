/*
 * A route transaction type: inherited code and descriptions, the ID of its category, a manual
 * approval flag and the reason codes it allows. The reason-code list starts empty, and
 * getRouteTransTypeReasonCodes returns that same list, so callers can change it.
 */
package obvatia.bl.billing;

import obvatia.bl.CodeDescriptionObject;

import java.util.ArrayList;
import java.util.List;

public class RouteTransactionType extends CodeDescriptionObject {

	private long category;
	private boolean approveManually_YN;
	private List<RouteTransTypeReasonCode> routeTransTypeReasonCodes = new ArrayList<>();

	public RouteTransactionType() {
	}

	public RouteTransactionType(long id) {
		super(id);
	}

	/** @return the ID of the type's {@link RouteTransactionCategory} */
	public long getCategory() { return category; }
	public boolean isApproveManually_YN() { return approveManually_YN; }
	public List<RouteTransTypeReasonCode> getRouteTransTypeReasonCodes() { return routeTransTypeReasonCodes; }
}
