package obvatia.x.util;

import obvatia.newprintingengine.ReportEngineNew;

import jakarta.faces.context.ExternalContext;
import jakarta.faces.context.FacesContext;

import java.io.IOException;

public final class ReportUtils {

	private ReportUtils() {
	}

	/**
	 * Renders the report and sends the document to the browser as the response of the current request.
	 */
	public static void printReport(ReportEngineNew report) throws IOException {
		// The whole report is exported into memory before anything is sent.
		sendDocument(report.export(), report.getContentType(), report.getReportName());
	}

	/**
	 * Sends the document to the browser, which shows it, as the response of the current request.
	 */
	public static void sendDocument(byte[] document, String contentType, String fileName) throws IOException {
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext external = context.getExternalContext();
		// Drops headers and buffered output so the document is the whole response. This fails once
		// the response has been committed.
		external.responseReset();
		external.setResponseContentType(contentType);
		external.setResponseContentLength(document.length);
		// "inline" lets the browser show the document instead of saving it.
		external.setResponseHeader("Content-Disposition", "inline; filename=\"" + fileName + "\"");
		external.getResponseOutputStream().write(document);
		// Stops Faces from rendering the page into the response after the document.
		context.responseComplete();
	}
}
