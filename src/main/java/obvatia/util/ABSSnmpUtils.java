package obvatia.util;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Keeps the self-test status of each SNMP enabled program up to date: a timer polls the program's status
 * and logs every change. The SNMP protocol itself is not spoken here.
 */
public final class ABSSnmpUtils {

	private static final long POLL_PERIOD_MS = 60_000L;
	private static final Logger LOGGER = Logger.getLogger(ABSSnmpUtils.class.getName());
	private static final Map<AbsSnmpAgentType, Integer> STATUS = new ConcurrentHashMap<>();

	private ABSSnmpUtils() {
	}

	/**
	 * @param initArgs the {@link IAbsSnmpEnabledServlet} to poll, then its path
	 * @return the running timer
	 */
	public static Timer createAndScheduleSNMPTimer(AbsSnmpAgentType type, Object[] initArgs) {
		// initArgs[0] must be the servlet; anything else throws ClassCastException here, before
		// any timer starts.
		IAbsSnmpEnabledServlet servlet = (IAbsSnmpEnabledServlet) initArgs[0];
		// A daemon thread, so this timer on its own does not keep the JVM running.
		Timer timer = new Timer("SNMP agent " + type, true);
		// The first poll runs after one period (60 s), then every 60 s.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				int status = servlet.getSelfTestStatus();
				// put returns the previous status, so only the first poll and actual changes get
				// logged.
				Integer previous = STATUS.put(type, status);
				if (previous == null || previous != status) {
					LOGGER.info("SNMP: " + servlet.getWebServerName() + " (" + type + ", state " + servlet.getState() + ") self-test status " + status);
				}
			}
		}, POLL_PERIOD_MS, POLL_PERIOD_MS);
		return timer;
	}

	public static void stopSNMPAgent(AbsSnmpAgentType type) {
		// With the status removed, the next poll for this type, if one runs, logs as a first poll.
		STATUS.remove(type);
		LOGGER.info("SNMP: agent " + type + " stopped");
	}
}
