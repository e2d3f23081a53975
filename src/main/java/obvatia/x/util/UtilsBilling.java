package obvatia.x.util;

import obvatia.bl.customer.Customer;

public final class UtilsBilling {

	private UtilsBilling() {
	}

	/**
	 * @return the number of decimals of the customer's invoice amounts
	 */
	public static int getInvoiceAmountDecimals(Customer customer) {
		return customer.getInvoiceAmountDecimals();
	}
}
