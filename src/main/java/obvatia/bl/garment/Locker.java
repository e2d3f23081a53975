package obvatia.bl.garment;

import java.io.Serializable;

/**
 * Where a wearer's garments are delivered: a locker in a bank of lockers.
 */
public class Locker implements Serializable {

	/**
	 * A locker is named by its bank together with its own name within that bank.
	 */
	private String bank;
	private String locker;

	public String getBank() { return bank; }
	public String getLocker() { return locker; }
}
