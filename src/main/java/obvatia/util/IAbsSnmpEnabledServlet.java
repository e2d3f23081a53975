package obvatia.util;

/**
 * A servlet whose state the SNMP agent reports.
 */
public interface IAbsSnmpEnabledServlet {

	AbsSnmpAgentType getType();

	/**
	 * @return 0 when the servlet and its server work, 2 when they do not
	 */
	int getSelfTestStatus();

	/**
	 * ABSSnmpUtils logs this value as is, beside the self-test status.
	 */
	int getState();

	String getWebServerName();
}
