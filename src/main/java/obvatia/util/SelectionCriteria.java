package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The conditions with which the ABSSolute server selects objects.
 */
public class SelectionCriteria implements Serializable {

	/** Operator: the field equals the value. */
	public static final int EQUALS = 1;
	/** Operator: the field differs from the value. */
	public static final int NOT_EQUAL = 2;

	/**
	 * Keeps insertion order. Adding the same field twice keeps both conditions, and getCondition
	 * returns the first.
	 */
	private final List<Condition> conditions = new ArrayList<>();

	/**
	 * @param field the field's name
	 * @param operator {@link #EQUALS} or {@link #NOT_EQUAL}
	 * @param value the value to compare with
	 * @param type the value's type, kept for the server
	 */
	public void addCondition(String field, int operator, Object value, int type) {
		conditions.add(new Condition(field, operator, value, type));
	}

	public List<Condition> getConditions() {
		// Returns the live list, not a copy; changing it changes these criteria.
		return conditions;
	}

	/**
	 * @return the condition on the given field (name compared ignoring case), or null
	 */
	public Condition getCondition(String field) {
		// A condition stored with a null field name makes this throw NullPointerException.
		return conditions.stream().filter(c -> c.getField().equalsIgnoreCase(field)).findFirst().orElse(null);
	}

	/**
	 * Serializable, so each condition's value must itself be Serializable for the criteria to
	 * serialize.
	 */
	public static class Condition implements Serializable {
		private final String field;
		private final int operator;
		private final Object value;
		private final int type;

		Condition(String field, int operator, Object value, int type) {
			this.field = field;
			this.operator = operator;
			this.value = value;
			this.type = type;
		}

		public String getField() { return field; }
		public int getOperator() { return operator; }
		public Object getValue() { return value; }
	}
}
