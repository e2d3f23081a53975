package obvatia.proxy;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.webX.ILicenseMenus;

/**
 * The server's state, licence and system settings. Its callers cannot handle a checked exception:
 * a lost server surfaces as an unchecked exception caused by a ServerArchipelException.
 */
public interface IAppServerMgr extends ILicenseMenus {

	/**
	 * Like every method of this interface, throws no checked exception, so a caller that needs a
	 * fallback catches RuntimeException, as getServerSelfTestStatus does.
	 */
	boolean isSnmpAgentEnabled();

	/**
	 * @return 0 when the server works
	 */
	int getSelfTestStatus();

	/**
	 * @return true if the module is licensed
	 */
	boolean hasModule(ABSModules module);

	/**
	 * @return the value of the system setting, or null if it is not set
	 */
	String getSettingValue(String name);

	/**
	 * @return the name of the system user with the given ID, or "" if there is none
	 */
	String getSysUserName(long systemUserId);
}
