package obvatia.x.controller;

import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.util.ABSStringUtils;
import obvatia.x.menu.WebXPage;
import obvatia.x.util.AppClient;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;

import jakarta.enterprise.context.RequestScoped;
import jakarta.inject.Named;

import java.time.ZoneId;

/**
 * Logs the user in to the ABSSolute server, and out.
 */
@Named
@RequestScoped
public class LoginController extends AbstractBasicController {

	private String userName;
	private String password;

	/**
	 * Opens the user's session on the server and keeps its proxy in the HTTP session.
	 *
	 * @return Route Check-In, or null with an error message if the user name or password is missing or wrong
	 */
	public String login() {
		// Whitespace-only input counts as missing, so no proxy is created for it.
		if (ABSStringUtils.isEmpty(userName) || ABSStringUtils.isEmpty(password)) {
			Utils.addGeneralErrorMessage("WebClientX_General_Res", "login.missing");
			return null;
		}
		try {
			// A new proxy for every attempt; false keeps this connection out of the log.
			WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), false);
			// Wrong credentials throw here, before anything is put in the HTTP session.
			proxy.openSession(userName, password);
			// Runs before the proxy is stored, so a failure here also leaves the HTTP session
			// without it.
			SystemUserPreference currentBU = proxy.getAuthenticationMgr()
					.getSystemUserPreferences(proxy.getSysUserProfile().getID()).get("CURRENT_BU");
			Utils.setHttpSessionAttr(Utils.PROXY, proxy);
			// Without a CURRENT_BU preference the attribute is set to null.
			Utils.setHttpSessionAttr("currentBusinessUnit", currentBU == null ? null
					: proxy.getHelperMgr().genericLoad(Long.parseLong(currentBU.getValue()), BusinessUnit.class));
			// The time zone of the server JVM, not of the browser.
			Utils.setHttpSessionAttr("ws_timezone", ZoneId.systemDefault().getId());
		} catch (ServerArchipelException e) {
			// Logs the user name and the exception message; the password is never logged.
			logger.info("Log-in of " + userName + " failed: " + e.getMessage());
			Utils.addGeneralErrorMessage("WebClientX_General_Res", "login.failed");
			return null;
		}
		return WebXPage.ROUTE_CHECK_IN.getNameRedirect();
	}

	/**
	 * Ends the user's session and goes back to the login page.
	 */
	public void logout() {
		// Invalidates the session before redirecting, so the login page opens without the old
		// proxy.
		Utils.logOutInvalidateSessionAndDestroyCachedObjects();
		UtilNavigation.navigateToPageRedirect(WebXPage.LOGIN);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
