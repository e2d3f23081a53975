package obvatia.dto;

import obvatia.bl.PersistentObject;

/**
 * The ID of an object and a text that describes it.
 */
public class DTONumber extends PersistentObject {

	private String text;

	public DTONumber(long id, String text) {
		super(id);
		this.text = text;
	}

	public String getText() { return text; }
}
