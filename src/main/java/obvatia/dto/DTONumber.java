package obvatia.dto;

import obvatia.bl.PersistentObject;

/**
 * The ID of an object.
 */
public class DTONumber extends PersistentObject {

	/**
	 * Wraps a bare ID so it can be passed wherever a PersistentObject is expected.
	 */
	public DTONumber(long id) {
		super(id);
	}
}
