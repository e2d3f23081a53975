/*
 * Answers a dialog's access level by asking the application-server manager of the logged-in user's
 * proxy, so it works only once the HTTP session holds that proxy.
 */
package obvatia.x.util;

import obvatia.bl.applicationaccess.webX.AccessLevel;
import obvatia.bl.applicationaccess.webX.ILicenseMenus;
import obvatia.bl.applicationaccess.webX.IWebDialog;

import jakarta.enterprise.context.ApplicationScoped;

/**
 * The menu licence of the user's server.
 */
@ApplicationScoped
public class LicenseMenus implements ILicenseMenus {

	@Override
	public AccessLevel getAccessLevel(IWebDialog dialog) {
		return Utils.getProxy().getAppServerMgr().getAccessLevel(dialog);
	}
}
