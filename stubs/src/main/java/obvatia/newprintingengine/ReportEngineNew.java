package obvatia.newprintingengine;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the ABSSolute printing engine, a report renderer that cannot be had here.
 * It renders a plain-text document that names the report and lists the parameters it was given.
 */
public class ReportEngineNew {

	private final String reportName;
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public ReportEngineNew(String reportName) {
		this.reportName = reportName;
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	/**
	 * @return the file name of the rendered document
	 */
	public String getReportName() {
		return reportName + ".txt";
	}

	public String getContentType() {
		return "text/plain; charset=UTF-8";
	}

	public byte[] export() {
		StringBuilder text = new StringBuilder("Report ").append(reportName).append('\n');
		parameters.forEach((name, value) -> text.append(name).append(" = ").append(value).append('\n'));
		return text.toString().getBytes(StandardCharsets.UTF_8);
	}
}
