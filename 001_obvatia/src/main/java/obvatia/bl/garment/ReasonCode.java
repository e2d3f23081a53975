package obvatia.bl.garment;

import obvatia.bl.CodeDescriptionObject;

public class ReasonCode extends CodeDescriptionObject {

	private boolean garmentReason;

	public ReasonCode() {
	}

	public ReasonCode(long id) {
		super(id);
	}

	/** @return true for the reasons given for garments (web orders, garment scans) */
	public boolean isGarmentReason() { return garmentReason; }
}
