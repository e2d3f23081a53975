package obvatia.dto.delivery;

import java.io.Serializable;

/**
 * The review marks of a route control's check-in.
 */
public class DTORouteCheckInReviewStatus implements Serializable {

	/** The check-in tabs that are marked reviewed. */
	public enum ReviewCategory {
		/**
		 * The only category. It matches the one review mark of RouteControlExtraInfo that has a
		 * setter.
		 */
		WEARERMAINTENANCEREVIEW
	}
}
