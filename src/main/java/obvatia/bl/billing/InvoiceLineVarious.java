package obvatia.bl.billing;

/**
 * An invoice line that is not a product: a service, a charge, a tax.
 */
public class InvoiceLineVarious extends InvoiceLine {
}
