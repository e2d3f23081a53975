/*
 * Helper manager offering only IGenericMgr's generic loading of stored objects.
 */
package obvatia.proxy;

public interface IHelperMgr extends IGenericMgr {
}
