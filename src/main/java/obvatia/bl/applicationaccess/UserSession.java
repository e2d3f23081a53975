/*
 * Binds a logged-in user to the session's language. Both fields are final and set only by the
 * constructor, so switching language means building a new UserSession.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.customer.Language;

import java.io.Serializable;

/**
 * The session of a user logged in to the ABSSolute server.
 */
public class UserSession implements Serializable {

	private final SysUserProfile sysUserProfile;
	private final Language currentLanguage;

	public UserSession(SysUserProfile sysUserProfile, Language currentLanguage) {
		this.sysUserProfile = sysUserProfile;
		this.currentLanguage = currentLanguage;
	}

	public SysUserProfile getSysUserProfile() { return sysUserProfile; }
	public Language getCurrentLanguage() { return currentLanguage; }
}
