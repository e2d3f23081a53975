package obvatia.x.controller;

import obvatia.bl.applicationaccess.webX.ILicenseMenus;
import obvatia.x.annotations.SaveValuesIntercepted;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.WebClientLogger;

import jakarta.inject.Inject;

import java.io.Serializable;

/**
 * Controller base class. All controllers in the application MUST extend this class.
 *
 */
@SaveValuesIntercepted
public abstract class AbstractBasicController implements Serializable {
	/**
	 * Created with getClass(), so log output is attributed to the concrete controller subclass
	 * rather than this base class.
	 */
	protected final WebClientLogger logger = new WebClientLogger(getClass());

	@Inject
	protected ConversationBean conversationBean;

	@Inject
	protected ILicenseMenus licenseMenus;

	/**
	 * Initialization hook, empty by default. Override it for controller specific initialization.
	 */
	public void init() {

	}

	/**
	 * Exposes the injected conversation so subclasses and forms can read state shared across
	 * requests.
	 */
	public ConversationBean getConversationBean() {
		return conversationBean;
	}
}
