/*
 * STAND-IN for the ABSSolute application server, a separate program that cannot be had here.
 * It binds itself in an RMI registry on localhost, keeps its data in memory (loaded with Gson from a JSON file,
 * see stubs/sample-data.json) and answers every manager call that the web client makes, on that data.
 * Updates change the memory only. It licenses no module and answers every dialog's menu licence with NO_ACCESS;
 * only a test's own call to grantModule or grantAccessLevel changes that.
 *
 * Start: mvn -q compile exec:java [-Dabs.port=1099] [-Dabs.data=stubs/sample-data.json]
 */
package obvatia.standin;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserSession;
import obvatia.bl.applicationaccess.webX.AccessLevel;
import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.IAppServerMgr;
import obvatia.proxy.IApplicationAccessMgr;
import obvatia.proxy.IAuthenticationMgr;
import obvatia.proxy.IBillingMgr;
import obvatia.proxy.IContactMgr;
import obvatia.proxy.IGarmentMgr;
import obvatia.proxy.IHelperMgr;
import obvatia.proxy.IRemoteAppServer;
import obvatia.proxy.IServerVersionCheckMgr;
import obvatia.util.SelectionCriteria;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class AbsServerStandIn extends GenericMgrStandIn implements IRemoteAppServer, IAppServerMgr, IServerVersionCheckMgr, IAuthenticationMgr,
		IApplicationAccessMgr, IHelperMgr, IGarmentMgr {

	private final Registry registry;
	private final Map<Class<?>, Object> managers = new HashMap<>();
	private final Set<ABSModules> licensedModules = EnumSet.noneOf(ABSModules.class);
	private final Map<IWebDialog, AccessLevel> accessLevels = new HashMap<>();
	/** The stand-in that main runs, held here because RMI holds an exported object only weakly until a client calls. */
	private static AbsServerStandIn running;

	public AbsServerStandIn(int port, Path dataFile) throws Exception {
		super(StandInData.load(dataFile));
		for (Class<?> manager : List.of(IAppServerMgr.class, IServerVersionCheckMgr.class, IAuthenticationMgr.class,
				IApplicationAccessMgr.class, IHelperMgr.class, IGarmentMgr.class)) {
			managers.put(manager, this);
		}
		managers.put(IBillingMgr.class, new BillingMgrStandIn(data));
		managers.put(IContactMgr.class, new ContactMgrStandIn(data));
		registry = LocateRegistry.createRegistry(port);
		registry.rebind(NAME, UnicastRemoteObject.exportObject(this, 0));
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.rmi.server.hostname", "localhost");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
		Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/sample-data.json");
		running = new AbsServerStandIn(port, dataFile);
		System.out.println("ABSSolute server stand-in listening on localhost:" + port + " with the data of " + dataFile);
		Thread.currentThread().join();
	}

	/**
	 * Stops answering, as a lost server does.
	 */
	public void stop() throws NoSuchObjectException {
		UnicastRemoteObject.unexportObject(this, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/** For a test's own call only: licenses the module. */
	public void grantModule(ABSModules module) {
		licensedModules.add(module);
	}

	/** For a test's own call only: sets the menu licence of the dialog. */
	public void grantAccessLevel(IWebDialog dialog, AccessLevel accessLevel) {
		accessLevels.put(dialog, accessLevel);
	}

	@Override
	public synchronized Object invoke(Class<?> manager, String method, Class<?>[] parameterTypes, Object[] args)
			throws ServerArchipelException {
		Object implementation = managers.get(manager);
		try {
			if (implementation == null) {
				throw new ServerArchipelException("The server has no manager " + manager.getName());
			}
			return manager.getMethod(method, parameterTypes).invoke(implementation, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof ServerArchipelException) {
				throw (ServerArchipelException) e.getCause();
			}
			throw new ServerArchipelException(manager.getSimpleName() + "." + method + " failed: " + e.getCause(), e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new ServerArchipelException("The server cannot call " + manager.getSimpleName() + "." + method, e);
		}
	}

	/**
	 * @return false: the SNMP module is not licensed
	 */
	@Override
	public boolean isSnmpAgentEnabled() {
		return false;
	}

	@Override
	public int getSelfTestStatus() {
		return 0;
	}

	@Override
	public boolean hasModule(ABSModules module) {
		return licensedModules.contains(module);
	}

	@Override
	public AccessLevel getAccessLevel(IWebDialog dialog) {
		return accessLevels.getOrDefault(dialog, AccessLevel.NO_ACCESS);
	}

	@Override
	public String getSettingValue(String name) {
		return data.settings.get(name);
	}

	@Override
	public String getSysUserName(long systemUserId) {
		SysUserProfile user = StandInData.find(data.users, systemUserId);
		return user == null ? "" : user.getName();
	}

	@Override
	public String getServerVersion() {
		return data.serverVersion;
	}

	/**
	 * The session's language is the one of the plant of the user's current business unit, else the first language.
	 */
	@Override
	public UserSession login(String userName, String password) throws ServerArchipelException {
		SysUserProfile user = data.users.stream().filter(u -> u.getName().equals(userName)).findFirst().orElse(null);
		if (user == null || !password.equals(data.passwords.get(userName))) {
			throw new ServerArchipelException("Wrong user name or password");
		}
		SystemUserPreference currentBU = getSystemUserPreferences(user.getID()).get("CURRENT_BU");
		BusinessUnit bu = currentBU == null ? null : StandInData.find(data.businessUnits, Long.parseLong(currentBU.getValue()));
		Language language = bu == null ? data.languages.get(0) : StandInData.find(data.languages, bu.getPlant().getLanguage().getID());
		return new UserSession(user, language);
	}

	@Override
	public Map<String, SystemUserPreference> getSystemUserPreferences(long systemUserId) {
		return new HashMap<>(data.preferences.getOrDefault(systemUserId, Map.of()));
	}

	@Override
	public long createReportParams(List<ReportParam> parameters) {
		long reportRunID = data.reportParams.stream().mapToLong(ReportParam::getReportRunID).max().orElse(0) + 1;
		for (ReportParam parameter : parameters) {
			parameter.setReportRunID(reportRunID);
			StandInData.store(data.reportParams, parameter);
		}
		return reportRunID;
	}

	@Override
	public List<SysUserProfile> getSystemUsersMinimalInfo(SelectionCriteria conditions) {
		return data.users.stream().filter(u -> StandInData.test(conditions, "active", u.isActive())
				&& StandInData.test(conditions, "businessunit", u.getBusinessUnitID())).collect(Collectors.toList());
	}
}
