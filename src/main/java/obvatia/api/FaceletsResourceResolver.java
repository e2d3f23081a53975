package obvatia.api;

import jakarta.faces.view.facelets.ResourceResolver;

import java.net.URL;

/**
 * Facelets resource resolver class.
 * Falls back to the xhtml resources on the classpath when the parent resolver finds nothing.
 */
public class FaceletsResourceResolver extends ResourceResolver {
	private ResourceResolver parent;
	private String basePath;

	public FaceletsResourceResolver(ResourceResolver parent) {
        this.parent = parent;
        basePath = "/META-INF/resources/xhtml";
    }

	@Override
	public URL resolveUrl(String path) {
        URL url = parent.resolveUrl(path);
        // The parent resolver wins. Only a miss is looked up on the classpath, e.g. "/a.xhtml"
        // becomes "/META-INF/resources/xhtml/a.xhtml".
        if (url == null) url = this.getClass().getResource(basePath + path);
        return url;
    }
}
