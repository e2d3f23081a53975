/*
 * Builds a redirect URL from the request's context path, a page's view id and query parameters,
 * then asks Faces to redirect the browser to it. Every public method ends in the one private
 * builder.
 */
package obvatia.x.util;

import obvatia.x.menu.WebXPage;

import jakarta.faces.context.ExternalContext;
import jakarta.faces.context.FacesContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Redirects the browser to a page.
 */
public final class UtilNavigation {

	private UtilNavigation() {
	}

	public static void navigateToPageRedirect(WebXPage page) {
		redirect(page.getName(), Map.of());
	}

	/**
	 * @param pageName the page's view id, with or without its query
	 * @param cid the conversation to go on with
	 */
	public static void navigateToPageRedirectWithCID(String pageName, String cid) {
		navigateToPageRedirectWithCIDAndParams(pageName, cid, Map.of());
	}

	public static void navigateToPageRedirectWithCIDAndParams(String pageName, String cid, Map<String, String> params) {
		// Copying into a LinkedHashMap keeps the caller's parameter order and allows adding cid
		// even to an immutable map such as Map.of(). cid goes last, and it replaces any cid
		// already among the params.
		Map<String, String> query = new LinkedHashMap<>(params);
		query.put("cid", cid);
		redirect(pageName, query);
	}

	private static void redirect(String pageName, Map<String, String> query) {
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		// Everything from the first '?' is cut, so "/x.xhtml?faces-redirect=true" becomes
		// "/x.xhtml" and only the given parameters form the query.
		StringBuilder url = new StringBuilder(context.getRequestContextPath()).append(pageName.split("\\?")[0]);
		// The first parameter opens the query with '?' and each later one joins with '&'. Names
		// and values are appended as given.
		query.forEach((name, value) -> url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(value));
		try {
			context.redirect(url.toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
