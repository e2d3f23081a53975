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
		byte[] document = report.export();
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext external = context.getExternalContext();
		external.responseReset();
		external.setResponseContentType(report.getContentType());
		external.setResponseContentLength(document.length);
		external.setResponseHeader("Content-Disposition", "inline; filename=\"" + report.getReportName() + "\"");
		external.getResponseOutputStream().write(document);
		context.responseComplete();
	}
}
