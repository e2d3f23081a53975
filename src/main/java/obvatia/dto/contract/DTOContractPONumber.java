package obvatia.dto.contract;

import obvatia.bl.PersistentObject;

/**
 * A purchase order number of a customer's contract.
 */
public class DTOContractPONumber extends PersistentObject {
}
