/*
 * A customer known by ID, number and name, the last two settable. invoiceAmountDecimals is 2 in
 * every new instance and has no setter here.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Customer extends PersistentObject {

	private String number;
	private String name;
	private int invoiceAmountDecimals = 2;

	public Customer() {
	}

	public Customer(long id) {
		super(id);
	}

	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getInvoiceAmountDecimals() { return invoiceAmountDecimals; }
}
