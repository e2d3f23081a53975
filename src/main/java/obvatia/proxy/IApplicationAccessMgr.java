package obvatia.proxy;

import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.List;

/**
 * Extends IGenericMgr, so this manager also loads stored objects of any class by ID or by
 * SelectionCriteria.
 */
public interface IApplicationAccessMgr extends IGenericMgr {

	/**
	 * Stores the parameters of a report run.
	 *
	 * @return the ID of the report run
	 */
	long createReportParams(List<ReportParam> parameters) throws ServerArchipelException;

	/**
	 * @param conditions "active" (Y/N) and "businessunit" (ID)
	 */
	List<SysUserProfile> getSystemUsersMinimalInfo(SelectionCriteria conditions) throws ServerArchipelException;
}
