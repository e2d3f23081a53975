/*
 * A delivery scheme; it adds nothing to CodeDescriptionObject.
 */
package obvatia.bl.customer;

import obvatia.bl.CodeDescriptionObject;

public class DeliveryScheme extends CodeDescriptionObject {
}
