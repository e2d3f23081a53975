/*
 * One parameter row of a report run, linked to its run by reportRunID. Apart from that ID, every
 * value field is set-only here.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.Date;

/**
 * One row of parameters of a report run, stored on the server for the report to read.
 */
public class ReportParam extends PersistentObject {

	private long reportRunID;
	/**
	 * Generic number, date and string slots that this class gives no fixed meaning. A slot that is
	 * never set keeps its default, 0 or null.
	 */
	private long numberValue;
	private long number1Value;
	private long number2Value;
	private long number3Value;
	private long number4Value;
	private Date dateValue1;
	private String stringValue;

	/**
	 * This is the only constructor, so the row's own ID must be given when the row is created.
	 */
	public ReportParam(long id) {
		super(id);
	}

	public long getReportRunID() { return reportRunID; }
	public void setReportRunID(long reportRunID) { this.reportRunID = reportRunID; }
	public void setNumberValue(long numberValue) { this.numberValue = numberValue; }
	public void setNumber1Value(long number1Value) { this.number1Value = number1Value; }
	public void setNumber2Value(long number2Value) { this.number2Value = number2Value; }
	public void setNumber3Value(long number3Value) { this.number3Value = number3Value; }
	public void setNumber4Value(long number4Value) { this.number4Value = number4Value; }
	public void setDateValue1(Date dateValue1) { this.dateValue1 = dateValue1; }
	public void setStringValue(String stringValue) { this.stringValue = stringValue; }
}
