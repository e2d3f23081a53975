package obvatia.x.model;

/**
 * The sort order of a column of a data table.
 */
public enum SortOrderMetaInf {
	/**
	 * Only these two constants; there is none for an unsorted column.
	 */
	ASCENDING, DESCENDING
}
