package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A person who wears the garments of a customer.
 */
public class Wearer extends PersistentObject {

	private String wearerNumber;
	private String fullName;
	/** M, F, X non-binary, T, I, U prefers not to say, S specified in myGender */
	private char sex;
	/**
	 * Only meaningful when sex is 'S'.
	 */
	private String myGender;
	/**
	 * Never null on a new wearer. The getter returns this list itself.
	 */
	private List<WearerEmployment> wearerEmployments = new ArrayList<>();

	public Wearer() {
	}

	public Wearer(long id) {
		super(id);
	}

	public String getWearerNumber() { return wearerNumber; }
	public void setWearerNumber(String wearerNumber) { this.wearerNumber = wearerNumber; }
	public String getFullName() { return fullName; }
	public void setFullName(String fullName) { this.fullName = fullName; }
	public char getSex() { return sex; }
	public String getMyGender() { return myGender; }
	public List<WearerEmployment> getWearerEmployments() { return wearerEmployments; }
}
