package obvatia.bl;

import java.io.Serializable;

/**
 * Base class of every object that the ABSSolute server stores or sends: it carries the object's ID.
 * Two persistent objects are equal when they are of the same class and have the same ID.
 */
public class PersistentObject implements Serializable {

	private long id;

	public PersistentObject() {
	}

	public PersistentObject(long id) {
		this.id = id;
	}

	public long getID() { return id; }
	public void setID(long id) { this.id = id; }

	@Override
	public int hashCode() {
		// Hashes only the ID, in line with equals.
		return Long.hashCode(id);
	}

	@Override
	public boolean equals(Object obj) {
		// Compares exact classes, not instanceof, so a subclass object never equals a parent-class
		// object with the same ID.
		return obj != null && obj.getClass() == getClass() && ((PersistentObject) obj).id == id;
	}
}
