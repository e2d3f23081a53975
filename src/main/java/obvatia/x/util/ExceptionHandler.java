/*
 * Logs an exception through the shared handler and, inside a Faces request, also shows it to the
 * user as an error for the whole page.
 */
package obvatia.x.util;

import jakarta.faces.application.FacesMessage;
import jakarta.faces.context.FacesContext;

/**
 * Logs an exception and shows its message to the user.
 */
public final class ExceptionHandler {

	private ExceptionHandler() {
	}

	public static void handleException(Throwable t) {
		handleException(t.getMessage(), t);
	}

	public static void handleException(String message, Throwable t) {
		obvatia.util.ExceptionHandler.handleWithLogOnly(t, message);
		if (FacesContext.getCurrentInstance() != null) {
			// A null message falls back to the throwable's toString, so the user still gets some
			// text.
			Utils.addMessage(FacesMessage.SEVERITY_ERROR, message == null ? t.toString() : message, null);
		}
	}
}
