package obvatia.proxy;

import obvatia.bl.applicationaccess.UserSession;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.exceptions.ServerArchipelException;

import java.util.Map;

/**
 * Reached through WebClientProxyAppServer.getAuthenticationMgr; openSession keeps the UserSession
 * that login returns.
 */
public interface IAuthenticationMgr {

	/**
	 * Opens the session of a user.
	 *
	 * @throws ServerArchipelException if the user name or the password is wrong
	 */
	UserSession login(String userName, String password) throws ServerArchipelException;

	/**
	 * @return the user's preferences by their names
	 */
	Map<String, SystemUserPreference> getSystemUserPreferences(long systemUserId) throws ServerArchipelException;
}
