/*
 * STAND-IN: part of the ABSSolute application server stand-in (see AbsServerStandIn). The real server keeps its
 * data in a database; the stand-in keeps it in memory, loaded from a JSON file into the project's own classes.
 */
package obvatia.standin;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Contact;
import obvatia.bl.applicationaccess.ContactFollowUpNote;
import obvatia.bl.applicationaccess.ContactResolution;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionCategory;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.billing.Stop;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.SalesArea;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.dto.billing.DTOServiceRouteTransaction;
import obvatia.dto.webx.WorkOrderLineRouteCheckInDTO;
import obvatia.util.SelectionCriteria;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The stand-in's data, and how its managers select from it.
 */
class StandInData {

	String serverVersion;
	Map<String, String> settings = new HashMap<>();
	/** password by user name */
	Map<String, String> passwords = new HashMap<>();
	/** each user's preferences by the user's ID */
	Map<Long, Map<String, SystemUserPreference>> preferences = new HashMap<>();
	List<SysUserProfile> users = new ArrayList<>();
	List<Language> languages = new ArrayList<>();
	List<BusinessUnit> businessUnits = new ArrayList<>();
	List<SalesArea> salesAreas = new ArrayList<>();
	List<ReasonCode> reasonCodes = new ArrayList<>();
	List<RouteTransactionCategory> routeTransactionCategories = new ArrayList<>();
	List<RouteTransactionType> routeTransactionTypes = new ArrayList<>();
	List<RouteControl> routeControls = new ArrayList<>();
	List<Stop> stops = new ArrayList<>();
	List<DTOInvoiceHeaderForInvoiceAdj> invoices = new ArrayList<>();
	List<DTOInvoiceLineForInvoiceAdj> invoiceLines = new ArrayList<>();
	List<RouteTransaction> routeTransactions = new ArrayList<>();
	List<DTOServiceRouteTransaction> serviceTransactions = new ArrayList<>();
	List<WorkOrderLineRouteCheckInDTO> workOrderLines = new ArrayList<>();
	List<Contact> contacts = new ArrayList<>();
	List<ContactFollowUpNote> contactFollowUpNotes = new ArrayList<>();
	List<ContactResolution> contactResolutions = new ArrayList<>();
	List<ReportParam> reportParams = new ArrayList<>();

	/** the lists above by the class of their objects */
	private transient Map<Class<?>, List<?>> listsByClass;

	static StandInData load(Path file) throws IOException {
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(java.sql.Date.class, (JsonDeserializer<Date>) (json, type, context) -> java.sql.Date.valueOf(json.getAsString()))
				.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> java.sql.Date.valueOf(json.getAsString()))
				.registerTypeAdapter(Timestamp.class, (JsonDeserializer<Date>) (json, type, context) -> Timestamp.valueOf(json.getAsString()))
				.create();
		try (Reader reader = Files.newBufferedReader(file)) {
			StandInData data = gson.fromJson(reader, StandInData.class);
			data.link();
			return data;
		}
	}

	/**
	 * Replaces the route transactions' references to their types by the types themselves.
	 */
	private void link() {
		routeTransactions.forEach(rt -> rt.setRouteTransactionType(find(routeTransactionTypes, rt.getRouteTransactionType().getID())));
	}

	@SuppressWarnings("unchecked")
	<T> List<T> list(Class<T> objectClass) {
		if (listsByClass == null) {
			listsByClass = new HashMap<>();
			for (Field field : StandInData.class.getDeclaredFields()) {
				if (field.getType() == List.class) {
					try {
						listsByClass.put((Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0], (List<?>) field.get(this));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return (List<T>) listsByClass.getOrDefault(objectClass, new ArrayList<>());
	}

	<T> T load(long id, Class<T> objectClass) {
		return list(objectClass).stream().filter(o -> ((PersistentObject) o).getID() == id).findFirst().orElse(null);
	}

	static <T extends PersistentObject> T find(List<T> objects, long id) {
		return objects.stream().filter(o -> o.getID() == id).findFirst().orElse(null);
	}

	/**
	 * Puts the object in place of the one with its ID, or adds it with a new ID.
	 */
	static <T extends PersistentObject> void store(List<T> objects, T object) {
		if (object.getID() == 0) {
			object.setID(objects.stream().mapToLong(PersistentObject::getID).max().orElse(0) + 1);
		}
		int index = objects.indexOf(find(objects, object.getID()));
		if (index < 0) {
			objects.add(object);
		} else {
			objects.set(index, object);
		}
	}

	/**
	 * @return the objects whose fields meet the conditions; a condition on a field the class does not have is not a field's
	 */
	<T> List<T> select(Class<T> objectClass, SelectionCriteria conditions) {
		return list(objectClass).stream().filter(o -> conditions == null || conditions.getConditions().stream()
				.allMatch(c -> {
					Field field = field(o.getClass(), c.getField());
					return field == null || test(conditions, c.getField(), value(field, o));
				})).collect(Collectors.toList());
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equalsIgnoreCase(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		return null;
	}

	private static Object value(Field field, Object object) {
		try {
			return field.get(object);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return true if there is no condition on the field, or if the value meets it (operator 1 equals, 2 not equal)
	 */
	static boolean test(SelectionCriteria conditions, String field, Object value) {
		SelectionCriteria.Condition condition = conditions == null ? null : conditions.getCondition(field);
		return condition == null || norm(value).equals(norm(condition.getValue())) == (condition.getOperator() == SelectionCriteria.EQUALS);
	}

	/**
	 * @return the value as the server compares it: Y/N for booleans, whole numbers without decimals, days of dates,
	 *         IDs of persistent objects
	 */
	private static String norm(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value ? "Y" : "N";
		}
		if (value instanceof Number) {
			double d = ((Number) value).doubleValue();
			return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
		}
		if (value instanceof Date) {
			return new java.sql.Date(((Date) value).getTime()).toString();
		}
		if (value instanceof PersistentObject) {
			return norm(((PersistentObject) value).getID());
		}
		return String.valueOf(value);
	}
}
