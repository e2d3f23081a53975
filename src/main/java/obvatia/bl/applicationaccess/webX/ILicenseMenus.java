package obvatia.bl.applicationaccess.webX;

/**
 * The menu licence: what the licence allows in each dialog.
 */
public interface ILicenseMenus {

	/**
	 * The returned level decides whether the dialog's components are disabled.
	 */
	AccessLevel getAccessLevel(IWebDialog dialog);
}
