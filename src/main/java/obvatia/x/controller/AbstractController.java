package obvatia.x.controller;

import obvatia.bl.PersistentObject;
import obvatia.x.model.GenericForm;

import java.io.Serializable;
import java.util.List;

/**
 * Controller base class for CRUD forms. All controllers for CRUD forms MUST extend this class.
 *
 *
 * @param <T> Type of database object
 * @param <M> Type of form
 */
public abstract class AbstractController<T extends PersistentObject, M extends GenericForm<T>> extends AbstractBasicController implements Serializable {

	public abstract M getForm();
	public abstract void setForm(M form);

	/**
	 * These defaults return null, which in JSF keeps the current view; subclasses override them to
	 * navigate.
	 */
	public String addAction() {
		return null;
	}

	public String modifyAction(Object selectedObject) {
		return null;
	}

	public String nextPreviousAction(Object selectedObject) {
		return null;
	}

	public String deleteAllAction(List<T> checkedRowsList) {
		return null;
	}

	@Override
	public void init() {
		super.init();

		// Without a form the controller is not linked to one and no conversation state is
		// restored; only a debug message is logged.
		if (getForm() == null) {
			String formMissingMessage = "Please implement the method getForm() in the class " + getClass();
			logger.debug(formMissingMessage);
			return;
		}

		getForm().setController(this);
		setCurrentObjectOnForm();
	}

	/**
	 * Restores the current object and operation of this form class from the conversation.
	 */
	@SuppressWarnings("unchecked")
	private void setCurrentObjectOnForm() {
		// State is keyed by the form's class, so all forms of one class share the stored current
		// object and operation.
		Object currentObject = conversationBean.get(getForm().getClass(), "currentObject");
		if (currentObject != null)
			getForm().setCurrentObject((T) currentObject);
		String currentOperation = (String) getConversationBean().get(getForm().getClass(), "operation");
		if (currentOperation != null)
			getForm().setOperation(currentOperation);
	}
}
