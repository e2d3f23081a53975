package obvatia.x.controller.billing.routecheckin;

import obvatia.x.controller.AbstractBasicController;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The Start My Day tab of the UNF custom module.
 */
@Named
@ViewScoped
public class StartMyDayTabController extends AbstractBasicController {

	/**
	 * Starts false; only setReadOnlyForStartMyDay sets it, and nothing in this class clears it
	 * again.
	 */
	private boolean readOnly;

	/**
	 * Makes the tab read only, as the menu licence of the route check-in says.
	 */
	public void setReadOnlyForStartMyDay() {
		readOnly = true;
	}
}
