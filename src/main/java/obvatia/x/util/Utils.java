package obvatia.x.util;

import obvatia.proxy.WebClientProxyAppServer;

import jakarta.faces.application.FacesMessage;
import jakarta.faces.context.FacesContext;

/**
 * The user's session: its proxy of the ABSSolute server, its attributes and its messages.
 */
public final class Utils {

	/** The HTTP session attribute that holds the proxy of the user who logged in. */
	public static final String PROXY = "webClientProxy";

	/**
	 * Static, so there is one proxy shared by all users, kept outside any session. Invalidating a
	 * session leaves it in place.
	 */
	private static WebClientProxyAppServer webClientProxyNoSession;

	private Utils() {
	}

	/**
	 * @return the proxy of the user who logged in, or null before the log-in
	 */
	public static WebClientProxyAppServer getProxy() {
		return (WebClientProxyAppServer) getHttpSessionAttr(PROXY);
	}

	/**
	 * @return the web application's own proxy, which has no user session
	 */
	public static WebClientProxyAppServer getWebClientProxyNoSession() {
		return webClientProxyNoSession;
	}

	public static void setWebClientProxyNoSession(WebClientProxyAppServer proxy) {
		webClientProxyNoSession = proxy;
	}

	/**
	 * Both need a current Faces request, because outside one getCurrentInstance returns null.
	 */
	public static Object getHttpSessionAttr(String name) {
		return FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(name);
	}

	public static void setHttpSessionAttr(String name, Object value) {
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put(name, value);
	}

	/**
	 * Shows the translated error message.
	 *
	 * @param clientId the component the message belongs to, null for the page
	 */
	public static void addErrorMessage(String bundle, String key, String clientId) {
		addMessage(FacesMessage.SEVERITY_ERROR, UtilResources.translate(bundle, key), clientId);
	}

	public static void addWarningMessage(String bundle, String key, String clientId) {
		addMessage(FacesMessage.SEVERITY_WARN, UtilResources.translate(bundle, key), clientId);
	}

	public static void addGeneralErrorMessage(String bundle, String key) {
		addErrorMessage(bundle, key, null);
	}

	public static void addMessage(FacesMessage.Severity severity, String text, String clientId) {
		// A null clientId makes the message global to the page. The text is the summary and there
		// is no detail.
		FacesContext.getCurrentInstance().addMessage(clientId, new FacesMessage(severity, text, null));
	}

	/**
	 * Ends the user's session, and with it the proxy and everything else the session holds.
	 */
	public static void logOutInvalidateSessionAndDestroyCachedObjects() {
		FacesContext context = FacesContext.getCurrentInstance();
		// Outside a Faces request this does nothing. Invalidating drops PROXY along with all other
		// session attributes, so getProxy returns null afterwards.
		if (context != null) {
			context.getExternalContext().invalidateSession();
		}
	}
}
