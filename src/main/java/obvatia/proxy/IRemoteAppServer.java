package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote face of the ABSSolute application server: carries one call of a manager to the server.
 */
public interface IRemoteAppServer extends Remote {

	/** The name under which the server binds itself in the RMI registry. */
	String NAME = "ABSSoluteAppServer";

	/**
	 * Calls {@code method(parameterTypes)} of the server's manager {@code manager} with {@code args}.
	 */
	Object invoke(Class<?> manager, String method, Class<?>[] parameterTypes, Object[] args)
			throws RemoteException, ServerArchipelException;
}
