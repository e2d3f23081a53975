package obvatia.bl.applicationaccess.webX;

/**
 * What the licence of a dialog allows. Only READ_ONLY disables the dialog's components.
 */
public enum AccessLevel {
	/**
	 * Serialized by name, so renaming a constant breaks values already stored or sent.
	 */
	NO_ACCESS, READ_ONLY
}
