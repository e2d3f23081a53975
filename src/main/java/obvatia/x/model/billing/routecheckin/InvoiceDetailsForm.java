/*
 * Table form whose rows are the lines of one invoice. It also holds that invoice's header and two
 * display flags. The licence check goes through the Route Check-In dialog.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

/**
 * The lines of an invoice and their adjustments.
 */
@Named
@ViewScoped
public class InvoiceDetailsForm extends GenericTableForm<DTOInvoiceLineForInvoiceAdj> {

	/**
	 * The invoice whose lines fill the table; null until it is set.
	 */
	private DTOInvoiceHeaderForInvoiceAdj invoiceHeader;
	/**
	 * False by default, so all lines are shown unless the flag is set.
	 */
	private boolean showAdjustedLinesOnly;
	/**
	 * False by default.
	 */
	private boolean showTaxLines;

	@Override
	public IWebDialog getLicenseDialogCode() {
		return WebXDialog.ROUTE_CHECK_IN;
	}

	public DTOInvoiceHeaderForInvoiceAdj getInvoiceHeader() { return invoiceHeader; }
	public void setInvoiceHeader(DTOInvoiceHeaderForInvoiceAdj invoiceHeader) { this.invoiceHeader = invoiceHeader; }
	public boolean isShowAdjustedLinesOnly() { return showAdjustedLinesOnly; }
	public void setShowAdjustedLinesOnly(boolean showAdjustedLinesOnly) { this.showAdjustedLinesOnly = showAdjustedLinesOnly; }
	public boolean isShowTaxLines() { return showTaxLines; }
	public void setShowTaxLines(boolean showTaxLines) { this.showTaxLines = showTaxLines; }
}
