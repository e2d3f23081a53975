package obvatia.x.util;

import jakarta.faces.application.FacesMessage;

/**
 * Tells the user that a report could not be printed, and why.
 */
public final class ReportServerExceptionHandler {

	private ReportServerExceptionHandler() {
	}

	public static void handleException(Exception e, FacesMessage.Severity severity) {
		// The same text goes to both the log and the page: the translated prefix, then ": ", then
		// the exception's message.
		String message = UtilResources.translate("WebClientX_General_Res", "report.notPrinted") + ": " + e.getMessage();
		obvatia.util.ExceptionHandler.handleWithLogOnly(e, message);
		Utils.addMessage(severity, message, null);
	}
}
