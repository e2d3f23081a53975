/*
 * Boots the web client when the container starts it. It picks a log folder under the deployed path
 * and copies init parameters into the shared ServletInitParams singleton. It turns the name-server
 * settings into server configurations for AppClient, sets up ExceptionHandler logging and starts
 * the SNMP agent timer, then connects to the application server. Connecting builds a session-less
 * WebClientProxyAppServer, stops the SNMP timer if the server reports the agent disabled, and
 * outside debug mode checks versions against the WAR manifest. The result is published as servlet
 * context attributes, and any failure tears down timers and logging and throws
 * UnavailableException.
 */
package obvatia.x.servlet;

import obvatia.api.ManifestApiDummy;
import obvatia.api.ManifestWebClientApiDummy;
import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.AbstractWebClientProxyAppServer;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.util.ABSSnmpUtils;
import obvatia.util.ABSSystemUtils;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.EncryptionUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.ServerConfiguration;
import obvatia.x.model.ServletInitParams;
import obvatia.x.util.AppClient;
import obvatia.x.util.Utils;
import obvatia.x.util.WebClientLogger;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.UnavailableException;
import jakarta.servlet.annotation.WebInitParam;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.jar.Manifest;

@WebServlet(name = "MainServlet", loadOnStartup = 1, urlPatterns = {"/webclientx"}, initParams = {
		@WebInitParam(name = "nsServer", value = "localhost:1099"),
		@WebInitParam(name = "nsPort", value = ""),
		@WebInitParam(name = "RowsPerPageForGrids", value = "10,25,50"),
		@WebInitParam(name = "noRevision", value = "false"),
		@WebInitParam(name = "debugMode", value = "false")
})
public class MainServlet extends HttpServlet implements IAbsSnmpEnabledServlet {

    // Holds the connection progress reported through getState: set to 3 when a connection attempt
    // starts and to 0 only after it fully succeeds.
    private WebClientLogger logger = new WebClientLogger(this.getClass());
    private static final String TAG_APP_NAME = "WebClientX";
    private transient Timer snmpAgentTimer;
    private int state;
    private String webServerName;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        String path = getServletContext().getRealPath("");

        // Uses a "logs" subfolder of the deployed path if it exists or can be created; otherwise
        // log files go straight into the deployed path.
        File logFolder = new File(path + File.separator + "logs");
        if (!logFolder.exists() || !logFolder.isDirectory()) {
            if (!logFolder.mkdir()) {
                logFolder = new File(path);
            }
        }

        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        // Must run before parseAvailableServers, because the nsServer and nsPort values it reads
        // from the singleton are only stored there by readParams.
        readParams();
        ArrayList<ServerConfiguration> serverConfigurations = ABSSystemUtils.parseAvailableServers(servletInitParams.getNsServer(), servletInitParams.getNsPort());
        logger.info("Web Server Container: " + getServletContext().getServerInfo());
        // A null or empty result is only logged; startup goes on and the connection attempt below
        // decides whether deployment fails.
        if (serverConfigurations == null || serverConfigurations.isEmpty()) {
            logger.info("Invalid server configurations found!");
            logger.info("\tnsServer : " + servletInitParams.getNsServer());
            logger.info("\tnsPort   : " + servletInitParams.getNsPort());
        }
        AppClient.getInstance().setAvailableServerConfigurations(serverConfigurations);
        ExceptionHandler.setLogFileName(logFolder.getPath() + File.separator, "ABSSoluteWebClientX", false);
        ExceptionHandler.setWorkingMode(ExceptionHandler.MODE_SERVER);
        webServerName = this.getServletName() + " at " + path;
        // The timer is started before connecting; checkSNMPEnabled may cancel it again once the
        // server reports whether its agent is enabled.
        startTimers(path);

        // log the configured application servers to the health check file before connecting
        String fileName = logFolder.getPath() + File.separator + "ABSHealthCheckWebClientX.log";
        this.log("WebClientX HealtchCheck log file: " + fileName);
        // The flag passed here is true when no initialContextFactory init parameter was
        // configured.
        AbstractWebClientProxyAppServer.logApplicationServers(fileName, serverConfigurations, servletInitParams.getInitialContextFactory() == null, null, false);
        try {
            connectToAppServer();
            this.getServletContext().setAttribute("communication_with_ABS_server_is_ok", true);
            //Code to be run only if the application is successfully deployed on application server.
            this.log("==========>>>>>>>>>> SUCCESSFULLY DEPLOYED WEB APPLICATION " + MainServlet.TAG_APP_NAME + "! <<<<<<<<<<==========");
            // Runs only after a successful connection; an exception here, like one from
            // connectToAppServer, goes to the catch below and makes the servlet unavailable.
            EncryptionUtils.encryptPropertiesInXMLFile(getServletContext().getRealPath(""),
                    getMapOfPropertiesToBeEncrypted());
        } catch (Exception e) {
            this.log(MainServlet.TAG_APP_NAME + " Cannot connect to ABSSolute Server", e);
            this.getServletContext().setAttribute("communication_with_ABS_server_is_ok", false);
            // Called explicitly because a container does not call destroy for a servlet whose init
            // threw, so timers and socket logging would otherwise keep running.
            this.destroy();
            throw new UnavailableException("Cannot connect to ABSSolute Server");
        }
    }

    private void readParams() throws UnavailableException {
        String nsServer = this.getInitParameter("nsServer");
        String nsPort = this.getInitParameter("nsPort");
        String initialContextFactory = this.getInitParameter("initialContextFactory");
        String rowsPerPageForGrids = this.getServletConfig().getInitParameter("RowsPerPageForGrids");
        // Only digits, commas, spaces and slashes are accepted: "10,25,50" is kept, while "10;25"
        // falls back to "5,10,15".
        if (!rowsPerPageForGrids.matches("[0-9, /,]+")) {
            rowsPerPageForGrids = "5,10,15";
        }

        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        servletInitParams.setNsServer(nsServer);
        servletInitParams.setNsPort(nsPort);
        servletInitParams.setInitialContextFactory(initialContextFactory);
        servletInitParams.setNoRevision(this.getInitParameter("noRevision"));
        servletInitParams.setDebugMode(this.getInitParameter("debugMode"));
        servletInitParams.setRowsPerPageForGrids(rowsPerPageForGrids);
        // Read from the context init parameters, not the servlet ones, and then decrypted; a
        // decryption failure becomes UnavailableException with the original suppressed, so init
        // fails.
        String captchaPrivateKey = this.getServletContext().getInitParameter("captchaPrivateKey");

        try {
            captchaPrivateKey = EncryptionUtils.getDecryptedPropertyValue("captchaPrivateKey", captchaPrivateKey);
        } catch (ServerArchipelException e) {
            UnavailableException ue = new UnavailableException(e.getMessage());
            ue.addSuppressed(e);
            throw ue;
        }
        servletInitParams.setCaptchaPrivateKey(captchaPrivateKey);
    }

    @Override
    public void destroy() {
        super.destroy();
        // stopTimers does nothing when no timer is running, so calling destroy twice after a
        // failed init is harmless.
        stopTimers();
        ClientSocketLogger.getInstance().stopLogging();
    }


    private void connectToAppServer() throws Exception {
        // If any step below throws, state stays at 3, and getState reports that.
        state = 3;
        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        logger.info("Finding available ABSSolute Server");
        logger.info("\tnsServer: " + servletInitParams.getNsServer());
        logger.info("\tnsPort  : " + servletInitParams.getNsPort());

        WebClientProxyAppServer proxy;
        try {
            proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);
            // When the server reports it has stopped, the listener logs the user out, invalidates
            // the session and drops cached objects.
            proxy.setAppServerStoppedListener(() -> {
                Utils.logOutInvalidateSessionAndDestroyCachedObjects();
            });

        } catch (Exception e) {
            // The SNMP timer started in init is stopped before the failure is passed up.
            stopTimers();
            throw e;
        }
        // Stored before checkSNMPEnabled, which reads the proxy back through Utils.
        Utils.setWebClientProxyNoSession(proxy);
        checkSNMPEnabled();

        //Version check is done only outside of development environment
        try
        {
            new ManifestApiDummy();
            new ManifestWebClientApiDummy();

            // parseBoolean gives false for null or any text other than "true" in any case, so
            // version filling and checking run unless debugMode is exactly that.
            boolean debugMode = Boolean.parseBoolean(servletInitParams.getDebugMode());
            if (!debugMode)
                Version.getInstance().fillVersionForWebModule
                        (proxy.getServerVersionCheckMgr(), ExceptionHandler.getErrorLog(), getServletContext().getRealPath(""),
                                VersionEnum.WEBCLIENTX, getWarManifest());

            // Set even in debug mode, using whatever version data Version already holds.
            getServletContext().setAttribute("version", Version.getInstance().getAbsWebVersion());
            getServletContext().setAttribute("versionFull", Version.getInstance().getAbsWebVersionFull());

            if (!debugMode)
            {
                boolean noRevision = Boolean.parseBoolean(servletInitParams.getNoRevision());
                Version.getInstance().checkVersion(9, noRevision);
            }
        }
        catch (InvalidVersionException ex)
        {
            String invVersionMsg = ex.getOriginalMessage();
            log("InvalidVersion: " + invVersionMsg);
            // Newlines become <br/> so a page can show the message stored in the context
            // attribute; the exception is rethrown so init still fails.
            invVersionMsg = invVersionMsg.replace("\n", "<br/>");
            this.getServletContext().setAttribute("invalidVersionFound", invVersionMsg);
            throw ex;
        }

        log("ABSSolute Proxy Server Connection Successful established");
        state = 0;
    }

    private void checkSNMPEnabled() {
        if (!Utils.getWebClientProxyNoSession().getAppServerMgr().isSnmpAgentEnabled()) {
            this.log("SNMP: SNMP module not available! SNMP Agent stopped!");
            stopTimers();
        }
    }

    private void startTimers(String path) {
        // The timer factory gets this servlet, as the object that reports SNMP status, and the
        // deployed path.
        Object[] initArgs = new Object[2];
        initArgs[0] = this;
        initArgs[1] = path;

        snmpAgentTimer = ABSSnmpUtils.createAndScheduleSNMPTimer(AbsSnmpAgentType.WEBCLIENTX, initArgs);
    }

    private void stopTimers() {
        if (snmpAgentTimer != null) {
            // The agent is stopped before its timer is cancelled; clearing the field makes later
            // calls do nothing.
            ABSSnmpUtils.stopSNMPAgent(AbsSnmpAgentType.WEBCLIENTX);
            snmpAgentTimer.cancel();
            snmpAgentTimer = null;
        }
    }

    public void logOutFromAppServer() {
    }

    public void logInToAppServer() throws Exception {
    }


    @Override
    public AbsSnmpAgentType getType() {
        return AbsSnmpAgentType.WEBCLIENTX;
    }

    @Override
    public int getSelfTestStatus() {
        // Both a missing proxy and a proxy result of -1 are reported as 2; any other proxy value
        // is passed on unchanged.
        WebClientProxyAppServer webClientProxy = Utils.getWebClientProxyNoSession();
        int status;
        if (webClientProxy != null) {
            status = webClientProxy.getServerSelfTestStatus();
            if (status == -1) {
                status = 2;
            }
        } else {
            status = 2;
        }
        return status;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getWebServerName() {
        return this.webServerName;
    }

    private Map<String, String> getMapOfPropertiesToBeEncrypted() {
        // The map gets an entry only when shouldEncryptProperty accepts the current context value,
        // so an empty map means nothing is rewritten.
        List<String> propertiesToChange = List.of("captchaPrivateKey");
        Map<String, String> map = new HashMap<>();
        propertiesToChange.forEach(propName -> {
            String propValue = this.getServletContext().getInitParameter(propName);
            if(EncryptionUtils.shouldEncryptProperty(propValue))
                map.put(propName, propValue);
        });
        return map;
    }

    public Manifest getWarManifest()
    {
        try
        {
            // The stream is closed automatically; null is returned both when the manifest resource
            // is absent and when reading it throws.
            try (InputStream inputStream = getServletContext().getResourceAsStream("/META-INF/MANIFEST.MF"))
            {
                if (inputStream != null)
                    return new Manifest(inputStream);
                else
                    logger.error("Manifest file not found in the WAR");
            }
        }
        catch (Exception e)
        {
            logger.error("", e);
        }
        return null;
    }

}/*End WebClientX Servlet*/
