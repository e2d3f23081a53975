/*
 * Holds the main servlet's init parameters in one process-wide instance reached through
 * getInstance. Each value is kept as a raw String and stays null until its setter is called.
 * Nothing here parses or checks the values.
 */
package obvatia.x.model;

/**
 * The init parameters of the web client's main servlet.
 */
public final class ServletInitParams {

	/**
	 * Created eagerly when the class is initialised, so getInstance never returns null.
	 */
	private static final ServletInitParams INSTANCE = new ServletInitParams();

	private String nsServer;
	private String nsPort;
	private String initialContextFactory;
	private String noRevision;
	private String debugMode;
	private String rowsPerPageForGrids;
	private String captchaPrivateKey;

	/**
	 * Private, so no other code can create a second instance with new.
	 */
	private ServletInitParams() {
	}

	public static ServletInitParams getInstance() {
		return INSTANCE;
	}

	public String getNsServer() { return nsServer; }
	public void setNsServer(String nsServer) { this.nsServer = nsServer; }
	public String getNsPort() { return nsPort; }
	public void setNsPort(String nsPort) { this.nsPort = nsPort; }
	public String getInitialContextFactory() { return initialContextFactory; }
	public void setInitialContextFactory(String initialContextFactory) { this.initialContextFactory = initialContextFactory; }
	public String getNoRevision() { return noRevision; }
	public void setNoRevision(String noRevision) { this.noRevision = noRevision; }
	public String getDebugMode() { return debugMode; }
	public void setDebugMode(String debugMode) { this.debugMode = debugMode; }
	public void setRowsPerPageForGrids(String rowsPerPageForGrids) { this.rowsPerPageForGrids = rowsPerPageForGrids; }
	public void setCaptchaPrivateKey(String captchaPrivateKey) { this.captchaPrivateKey = captchaPrivateKey; }
}
