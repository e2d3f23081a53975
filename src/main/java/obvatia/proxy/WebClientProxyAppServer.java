package obvatia.proxy;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserSession;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.util.AppClient;

import java.util.logging.Logger;

/**
 * The web client's proxy of the ABSSolute server: the managers, the system settings, the licence,
 * and the session of the user who logged in with it.
 */
public class WebClientProxyAppServer extends AbstractWebClientProxyAppServer {

	/**
	 * Null until openSession succeeds; getSysUserProfile needs it to be set.
	 */
	private UserSession userSession;

	/**
	 * Connects to the first reachable server of the application's server configurations.
	 *
	 * @param logConnection true to log which server it connected to
	 */
	public WebClientProxyAppServer(AppClient appClient, boolean logConnection) throws ServerArchipelException {
		// The superclass connects to the first reachable entry of this list.
		super(appClient.getAvailableServerConfigurations());
		if (logConnection) {
			Logger.getLogger(getClass().getName()).info("Connected to the ABSSolute Server at " + getServerConfiguration());
		}
	}

	/**
	 * Opens the user's session on the server.
	 *
	 * @throws ServerArchipelException if the user name or the password is wrong
	 */
	public void openSession(String userName, String password) throws ServerArchipelException {
		// Assigned only when login returns, so a failed login keeps the previous session, if there
		// is one.
		userSession = getAuthenticationMgr().login(userName, password);
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public SysUserProfile getSysUserProfile() {
		// Throws NullPointerException until openSession has succeeded.
		return userSession.getSysUserProfile();
	}

	public IAppServerMgr getAppServerMgr() { return getManager(IAppServerMgr.class); }
	public IServerVersionCheckMgr getServerVersionCheckMgr() { return getManager(IServerVersionCheckMgr.class); }
	public IAuthenticationMgr getAuthenticationMgr() { return getManager(IAuthenticationMgr.class); }
	public IApplicationAccessMgr getApplicationAccessMgr() { return getManager(IApplicationAccessMgr.class); }
	public IBillingMgr getBillingMgr() { return getManager(IBillingMgr.class); }
	public IContactMgr getContactMgr() { return getManager(IContactMgr.class); }
	public IGarmentMgr getGarmentMgr() { return getManager(IGarmentMgr.class); }
	public IHelperMgr getHelperMgr() { return getManager(IHelperMgr.class); }

	public boolean hasModule(ABSModules module) {
		return getAppServerMgr().hasModule(module);
	}

	/**
	 * @return the system setting as a number, 0 if it is not set
	 */
	public int getIntegerSettingValue(String name) {
		// intValue truncates toward zero: "2.9" gives 2 and "-1.5" gives -1. A float holds about 7
		// significant digits, so "16777217" gives 16777216.
		return getFloatSettingValue(name).intValue();
	}

	public Float getFloatSettingValue(String name) {
		String value = getAppServerMgr().getSettingValue(name);
		// An unset setting gives 0; a value that is not a number, including "", throws the
		// unchecked NumberFormatException.
		return value == null ? 0f : Float.valueOf(value.trim());
	}

	/**
	 * @return true if the system setting is "Y", "1" or "true"
	 */
	public boolean getBooleanSettingValue(String name) {
		String value = getAppServerMgr().getSettingValue(name);
		// Y and true match in any case. Null, "N", "0", " Y" with a space, and anything else read
		// false.
		return "Y".equalsIgnoreCase(value) || "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	public String getSysUserName(long systemUserId) {
		return getAppServerMgr().getSysUserName(systemUserId);
	}

	/**
	 * @return the server's self-test status, -1 if the server cannot be reached
	 */
	public int getServerSelfTestStatus() {
		try {
			// A lost server reaches this point as a RuntimeException, which becomes -1 here
			// instead of propagating.
			return getAppServerMgr().getSelfTestStatus();
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
