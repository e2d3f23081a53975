package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * A category of route transactions: 1 invoice adjustments, 2 orders, 4 contract adjustments...
 */
public class RouteTransactionCategory extends PersistentObject {

	private String description;
	private boolean showTab_YN;

	/**
	 * RouteTransactionType.getCategory holds the ID of one of these categories.
	 */
	public String getDescription() { return description; }
}
