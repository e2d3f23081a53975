package obvatia.bl.billing;

public final class InvoiceHeaderUtil {

	private InvoiceHeaderUtil() {
	}

	/**
	 * @return the resource key of the invoice type's description (bundle MaintainInvoices_Res)
	 */
	public static String getInvoiceTypeDescription(int invoiceType) {
		switch (invoiceType) {
			case 1:
				return "invoiceType.invoice";
			case 2:
				return "invoiceType.creditNote";
			case 3:
				return "invoiceType.cashSale";
			// Any other value, including 0 on an unset header, gives the unknown key instead of an
			// error.
			default:
				return "invoiceType.unknown";
		}
	}
}
