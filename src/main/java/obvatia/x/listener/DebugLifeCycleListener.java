/*
 * Logs the name of every Faces lifecycle phase before and after it runs, but only while the DEBUG
 * flag below is true.
 */
package obvatia.x.listener;

import obvatia.x.util.WebClientLogger;

import jakarta.faces.event.PhaseEvent;
import jakarta.faces.event.PhaseId;
import jakarta.faces.event.PhaseListener;

public class DebugLifeCycleListener implements PhaseListener {
	
	/**
	 * Set to true to turn on the phase logging; while it is false, both callbacks do nothing.
	 */
	private static final boolean DEBUG = false;
	private final transient WebClientLogger logger = new WebClientLogger(getClass());
	
	@Override
	public PhaseId getPhaseId() {
		return PhaseId.ANY_PHASE;
	}

	@Override
	public void beforePhase(PhaseEvent event) {
		if (DEBUG)
			logger.debug(event.getPhaseId() + " BEFORE");
	}

	@Override
	public void afterPhase(PhaseEvent event) {
		if (DEBUG)
			logger.debug(event.getPhaseId() + " AFTER");
	}
}
