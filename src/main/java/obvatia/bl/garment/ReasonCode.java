package obvatia.bl.garment;

import obvatia.bl.CodeDescriptionObject;

/**
 * A reason given for a route transaction, for an undelivered stop, or for a rejected web order
 * line.
 */
public class ReasonCode extends CodeDescriptionObject {

	/** true for the reasons given for garments (web orders, garment scans) */
	private boolean garmentReason;

	public ReasonCode() {
	}

	public ReasonCode(long id) {
		super(id);
	}
}
