package obvatia.util;

/**
 * The ABSSolute programs that report their state to the SNMP agent.
 */
public enum AbsSnmpAgentType {
	/**
	 * Serves as the key of ABSSnmpUtils's status map and appears in the timer thread's name.
	 */
	WEBCLIENTX
}
