package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.util.ServerConfiguration;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * The connection to an ABSSolute application server: its managers forward every call to the server through RMI.
 */
public abstract class AbstractWebClientProxyAppServer {

	private ServerConfiguration serverConfiguration;
	private IRemoteAppServer server;
	/**
	 * Holds one proxy per manager type, made once and then shared. The map is a ConcurrentHashMap
	 * so getManager can be called from several threads.
	 */
	private final Map<Class<?>, Object> managers = new ConcurrentHashMap<>();
	private Runnable appServerStoppedListener;

	/**
	 * Connects to the first of the servers that answers.
	 */
	protected AbstractWebClientProxyAppServer(List<ServerConfiguration> serverConfigurations) throws ServerArchipelException {
		// Holds the last failure so it becomes the cause of the final exception. It stays null
		// when the list is empty.
		Exception failure = null;
		for (ServerConfiguration configuration : serverConfigurations) {
			try {
				server = (IRemoteAppServer) LocateRegistry.getRegistry(configuration.getHost(), configuration.getPort())
						.lookup(IRemoteAppServer.NAME);
				serverConfiguration = configuration;
				// The first server that answers is used, and the servers after it are not tried.
				return;
			} catch (Exception e) {
				ClientSocketLogger.getInstance().log("No ABSSolute Server at " + configuration + ": " + e);
				failure = e;
			}
		}
		// Also reached with an empty list, and then the cause is null.
		throw new ServerArchipelException("No ABSSolute Server can be reached at " + serverConfigurations, failure);
	}

	public ServerConfiguration getServerConfiguration() {
		return serverConfiguration;
	}

	/**
	 * @param appServerStoppedListener called when the server is lost
	 */
	public void setAppServerStoppedListener(Runnable appServerStoppedListener) {
		this.appServerStoppedListener = appServerStoppedListener;
	}

	/**
	 * @return the manager whose calls go to the server's manager of the same type
	 */
	protected <M> M getManager(Class<M> managerType) {
		// computeIfAbsent builds the proxy only on the first request for a type, and later calls
		// get the same proxy. managerType has to be an interface, because Proxy.newProxyInstance
		// accepts only interfaces.
		return managerType.cast(managers.computeIfAbsent(managerType, type -> Proxy.newProxyInstance(
				type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> invoke(type, method, args))));
	}

	private Object invoke(Class<?> managerType, Method method, Object[] args) throws ServerArchipelException {
		try {
			// The call is made by method name and parameter types, so the server's manager needs a
			// method with the same signature. The proxy's equals, hashCode and toString also come
			// through here and reach the server.
			return server.invoke(managerType, method.getName(), method.getParameterTypes(), args);
		} catch (RemoteException e) {
			ClientSocketLogger.getInstance().log("Lost the ABSSolute Server at " + serverConfiguration + ": " + e);
			if (appServerStoppedListener != null) {
				appServerStoppedListener.run();
			}
			throw new ServerArchipelException("The ABSSolute Server at " + serverConfiguration + " cannot be reached", e);
		}
	}

	/**
	 * Writes the configured application servers into the health check log file.
	 *
	 * @param rmiRegistry true if the servers are found in their RMI registries
	 * @param message a line to add, or null
	 * @param append true to add to the file, false to write it anew
	 */
	public static void logApplicationServers(String fileName, List<ServerConfiguration> serverConfigurations,
			boolean rmiRegistry, String message, boolean append) {
		// With append false the file is truncated. The writer is closed even on failure. An
		// IOException on opening is only logged and never thrown, and PrintWriter does not report
		// errors that occur while writing.
		try (PrintWriter out = new PrintWriter(new FileWriter(fileName, append))) {
			out.println(LocalDateTime.now() + " ABSSolute application servers" + (rmiRegistry ? " (RMI registry):" : ":"));
			serverConfigurations.forEach(s -> out.println("\t" + s));
			if (message != null) {
				out.println(message);
			}
		} catch (IOException e) {
			Logger.getLogger(AbstractWebClientProxyAppServer.class.getName()).warning("Cannot write " + fileName + ": " + e);
		}
	}
}
