package obvatia.x.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object with datatable:
 * <ul>
 * <li> User preferences.
 * <li> Order, width and visibility of columns.
 * <li> Sort order
 * </ul>
 */
public class DataTableState implements Serializable {
	// Key = client id of column.
	private Map<String, SortOrderMetaInf> columnSortings =  new HashMap<>();
	private Map<String, Integer> columnsWidths =  new HashMap<>();
	/**
	 * Indexed by position, matching the datatable's columns at the same index.
	 */
	private List<Boolean> columnsVisible =  new ArrayList<>();
	private List<String> columnsInOrder = new ArrayList<>();
	private String tableName;
	
	public void addSortColumn(String columnClientID, SortOrderMetaInf sortOrder) {
		columnSortings.put(columnClientID, sortOrder);
	}

	/**
	 * @param columnsVisible list of booleans that correspond to the columns on the datatable with the same index,
	 * true/false if they are visible or not
	 */
	public void setColumnsVisible(List<Boolean> columnsVisible) {
		// Stores the given list itself, so later changes by the caller show up here.
		this.columnsVisible = columnsVisible;
	}

	public List<Boolean> getColumnsVisible() {
		return this.columnsVisible;
	}

	/**
	 * @return list of strings with the columns ids on the datatable and in the same order one after the other
	 */
	public List<String> getColumnsInOrder() {
		return columnsInOrder;
	}

	public void setColumnsInOrder(List<String> columnsInOrder) {
		this.columnsInOrder = columnsInOrder;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Map<String, SortOrderMetaInf> getColumnSortings() {
		return columnSortings;
	}
	
	public Map<String, Integer> getColumnsWidths() {
		return columnsWidths;
	}

	public void setColumnsWidths(Map<String, Integer> columnsWidths) {
		this.columnsWidths = columnsWidths;
	}

	public String getTableName() {
		return tableName;
	}
	
	/**
	 * Gson writes all non-transient fields, including the sort, width, visibility and order
	 * collections.
	 */
	public static String convertToJson(DataTableState dataTableState) {
		Gson gson = new Gson();
		return gson.toJson(dataTableState);
	}
	
	/**
	 * Gson builds the object with the default constructor, so keys missing from the JSON keep
	 * their empty collections. A key given as explicit null leaves that field null.
	 */
	public static DataTableState convertToTableStateFromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, DataTableState.class);
	}
}
