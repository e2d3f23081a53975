package obvatia.x.model.billing.routecheckin;

import java.io.Serializable;

/**
 * A status that a contact can be given, with its translated name.
 */
public class ContactStatus implements Serializable {

	private final String description;
	/**
	 * The status value a contact is given; the description only carries its translated name for
	 * display.
	 */
	private final int status;

	public ContactStatus(String description, int status) {
		this.description = description;
		this.status = status;
	}

	public String getDescription() { return description; }
	public int getStatus() { return status; }
}
