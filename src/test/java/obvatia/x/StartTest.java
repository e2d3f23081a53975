/*
 * Checks start-up behaviour of the web module outside any screen. It runs the main servlet's init
 * with the server up and with it down. It encrypts a secret init parameter in web.xml with the key
 * from a system property. It also compares the web module's version with the server version. The
 * servlet test mocks only the servlet config and context and reads the project's real manifest.
 */
package obvatia.x;

import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.EncryptionUtils;
import obvatia.x.servlet.MainServlet;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletContext;
import jakarta.servlet.UnavailableException;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class StartTest extends WebClientTest {

	/**
	 * The web application's manifest, read both by the mocked servlet context and by the version
	 * test.
	 */
	private static final Path MANIFEST = Path.of("src/main/webapp/META-INF/MANIFEST.MF");

	@Test
	void mainServletConnectsToTheServerOrFailsWithoutIt() throws Exception {
		Path webApp = Files.createTempDirectory("webapp");
		CurrentFacesContext.set(null); // the container starts the servlet outside of any faces request
		ServletContext context = mock(ServletContext.class);
		// getRealPath points at a temporary folder, so the health-check log is written there and
		// can be read back.
		when(context.getRealPath("")).thenReturn(webApp.toString());
		// thenAnswer opens a new stream on each call, because every read consumes the stream it
		// gets.
		when(context.getResourceAsStream("/META-INF/MANIFEST.MF")).thenAnswer(i -> new FileInputStream(MANIFEST.toFile()));
		ServletConfig config = mock(ServletConfig.class);
		when(config.getServletContext()).thenReturn(context);
		// The first configured server is the one startServer registered for this test.
		String server = obvatia.x.util.AppClient.getInstance().getAvailableServerConfigurations().get(0).toString();
		// Names missing from the map give null, as an unset init parameter does.
		Map<String, String> params = Map.of("nsServer", server, "nsPort", "", "RowsPerPageForGrids", "10,25,50", "noRevision", "false", "debugMode", "false");
		when(config.getInitParameter(anyString())).thenAnswer(i -> params.get(i.getArgument(0)));

		new MainServlet().init(config);
		verify(context).setAttribute("communication_with_ABS_server_is_ok", true);
		verify(context).setAttribute("version", "9.0");
		assertTrue(Files.readString(webApp.resolve("logs/ABSHealthCheckWebClientX.log")).contains(server));

		// The field is named with this because the local String server hides it. With the server
		// stopped, init throws UnavailableException and records the lost connection. A new server
		// is then started so that stopServer after the test has one to stop.
		this.server.stop();
		assertThrows(UnavailableException.class, () -> new MainServlet().init(config));
		verify(context).setAttribute("communication_with_ABS_server_is_ok", false);
		this.server = startServer(Path.of("stubs/sample-data.json"));
	}

	@Test
	void secretInitParametersAreEncryptedWithTheKeyThatIsSet() throws Exception {
		Path webApp = Files.createTempDirectory("webapp");
		Path webXml = Files.createDirectory(webApp.resolve("WEB-INF")).resolve("web.xml");
		Files.writeString(webXml, "<context-param><param-name>captchaPrivateKey</param-name><param-value>6Lc-secret</param-value></context-param>");
		// Without the key property, shouldEncryptProperty returns false.
		assertFalse(EncryptionUtils.shouldEncryptProperty("6Lc-secret"));
		System.setProperty(EncryptionUtils.KEY_PROPERTY, "0123456789abcdef");
		try {
			assertTrue(EncryptionUtils.shouldEncryptProperty("6Lc-secret"));
			EncryptionUtils.encryptPropertiesInXMLFile(webApp.toString(), Map.of("captchaPrivateKey", "6Lc-secret"));
			// The regex takes the value out of the rewritten file, so what is decrypted is what
			// was written.
			String value = Files.readString(webXml).replaceAll(".*<param-value>(.*)</param-value>.*", "$1");
			assertEquals("6Lc-secret", EncryptionUtils.getDecryptedPropertyValue("captchaPrivateKey", value));
			// A different key must fail to decrypt; the finally block clears the property so later
			// tests run without a key.
			System.setProperty(EncryptionUtils.KEY_PROPERTY, "fedcba9876543210");
			assertThrows(ServerArchipelException.class, () -> EncryptionUtils.getDecryptedPropertyValue("captchaPrivateKey", value));
		} finally {
			System.clearProperty(EncryptionUtils.KEY_PROPERTY);
		}
	}

	@Test
	void theWebModuleMatchesTheServerVersionUpToTheRevisionIfAsked() throws Exception {
		Manifest manifest = new Manifest(new FileInputStream(MANIFEST.toFile()));
		Version version = Version.getInstance();
		// With a server version whose major is 9, checkVersion(9, false) fails and checkVersion(9,
		// true) passes. A different major fails, and so does a different minor version even when
		// the second argument is true.
		version.fillVersionForWebModule(() -> "9.0.4", Logger.getAnonymousLogger(), "", VersionEnum.WEBCLIENTX, manifest);
		assertThrows(InvalidVersionException.class, () -> version.checkVersion(9, false));
		assertDoesNotThrow(() -> version.checkVersion(9, true));
		assertThrows(InvalidVersionException.class, () -> version.checkVersion(8, true));
		version.fillVersionForWebModule(() -> "9.1.3", Logger.getAnonymousLogger(), "", VersionEnum.WEBCLIENTX, manifest);
		assertThrows(InvalidVersionException.class, () -> version.checkVersion(9, true));
	}
}
