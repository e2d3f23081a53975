package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.List;

/**
 * Loads stored objects of any class.
 */
public interface IGenericMgr {

	/**
	 * @param conditions the conditions on the objects' fields, or null for all objects
	 */
	<T> List<T> genericGetAll(SelectionCriteria conditions, Class<T> objectClass) throws ServerArchipelException;

	<T> T genericLoad(long id, Class<T> objectClass) throws ServerArchipelException;
}
