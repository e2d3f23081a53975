package obvatia.bl;

/**
 * The ABSSolute programs whose version is checked against the server's.
 */
public enum VersionEnum {
	/**
	 * Used in the version log line through its name.
	 */
	WEBCLIENTX
}
