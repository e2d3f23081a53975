package obvatia.bl;

import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.IServerVersionCheckMgr;

import java.util.Objects;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Logger;

/**
 * The versions of this web module and of the ABSSolute server it works with.
 * Versions read "major.minor.revision".
 */
public class Version {

	/**
	 * One shared instance. Its fields stay null until fillVersionForWebModule has run.
	 */
	private static final Version INSTANCE = new Version();

	private String absWebVersionFull;
	private String absServerVersion;

	public static Version getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads the web module's version from its WAR manifest and the server's version from the server.
	 */
	public void fillVersionForWebModule(IServerVersionCheckMgr versionCheckMgr, Logger errorLog, String realPath,
			VersionEnum module, Manifest manifest) throws ServerArchipelException {
		// With no manifest or no Implementation-Version attribute, the web version is null and
		// checkVersion always fails.
		absWebVersionFull = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
		absServerVersion = versionCheckMgr.getServerVersion();
		errorLog.info(module + " at " + realPath + ": version " + absWebVersionFull + ", ABSSolute server version " + absServerVersion);
	}

	/**
	 * @return the web module's version without its revision, e.g. "9.0"
	 */
	public String getAbsWebVersion() {
		return withoutRevision(absWebVersionFull);
	}

	public String getAbsWebVersionFull() {
		return absWebVersionFull;
	}

	/**
	 * Checks that the web module belongs to the given major version and matches the server's version.
	 *
	 * @param majorVersion the major version of this program
	 * @param noRevision true to compare the versions without their revision
	 */
	public void checkVersion(int majorVersion, boolean noRevision) throws InvalidVersionException {
		String web = noRevision ? withoutRevision(absWebVersionFull) : absWebVersionFull;
		String server = noRevision ? withoutRevision(absServerVersion) : absServerVersion;
		// For example, with major 9 and noRevision, "9.0.3" and "9.0.5" both become "9.0" and
		// pass. "19.0" fails because of the dot in "9.".
		if (web == null || !web.startsWith(majorVersion + ".") || !Objects.equals(web, server)) {
			throw new InvalidVersionException("WebClientX version " + absWebVersionFull
					+ " does not match the ABSSolute server version " + absServerVersion + ".\nExpected major version: " + majorVersion);
		}
	}

	private static String withoutRevision(String version) {
		if (version == null) {
			return null;
		}
		String[] parts = version.split("\\.");
		return parts.length > 2 ? parts[0] + "." + parts[1] : version;
	}
}
