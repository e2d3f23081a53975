package obvatia.bl.customer;

import obvatia.bl.CodeDescriptionObject;

/**
 * An area in which sales representatives sell to customers.
 */
public class SalesArea extends CodeDescriptionObject {
}
