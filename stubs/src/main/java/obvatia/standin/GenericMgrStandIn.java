/*
 * STAND-IN: part of the ABSSolute application server stand-in (see AbsServerStandIn).
 */
package obvatia.standin;

import obvatia.proxy.IGenericMgr;
import obvatia.util.SelectionCriteria;

import java.util.List;

/**
 * The managers that load stored objects of any class.
 */
abstract class GenericMgrStandIn implements IGenericMgr {

	protected final StandInData data;

	GenericMgrStandIn(StandInData data) {
		this.data = data;
	}

	@Override
	public <T> List<T> genericGetAll(SelectionCriteria conditions, Class<T> objectClass) {
		return data.select(objectClass, conditions);
	}

	@Override
	public <T> T genericLoad(long id, Class<T> objectClass) {
		return data.load(id, objectClass);
	}
}
