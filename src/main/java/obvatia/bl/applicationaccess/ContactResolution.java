/*
 * Read-only resolution choice: a description and a default flag, with no setters.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * How a contact was resolved.
 */
public class ContactResolution extends PersistentObject {

	private String description;
	private boolean defaultResolution;

	public String getDescription() { return description; }
	public boolean isDefaultResolution() { return defaultResolution; }
}
