/*
 * Base for CRUD form beans that hold the object being edited and the current operation, and share
 * navigation state with a parent list form through the conversation bean. The parent form's
 * filtered list and the index of the current object are read under the parent form class key, so
 * next and previous can step through that list and reopen the neighbouring row in modify mode
 * through redirectToModify. The controller must be set before next or previous is called, since
 * they pass its nextPreviousAction; AbstractController.init sets it. The form can also disable a
 * view subtree for read-only licenses or reset that subtree's inputs.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.webX.AccessLevel;
import obvatia.bl.applicationaccess.webX.ILicenseMenus;
import obvatia.x.controller.AbstractController;
import obvatia.x.controller.AbstractControllerFunction;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilUI;
import obvatia.x.util.WebClientLogger;

import jakarta.faces.component.UIComponent;
import jakarta.faces.component.UIInput;
import jakarta.faces.context.FacesContext;
import jakarta.inject.Inject;

import java.util.Collections;
import java.util.List;

public abstract class GenericForm<T extends PersistentObject> implements IGenericForm {

    protected final WebClientLogger logger = new WebClientLogger(getClass());
    protected AbstractController<T, ? extends GenericForm<T>> controller;

    protected Class<? extends GenericForm<T>> parentFormClass;

    @Inject
    protected ConversationBean conversationBean;

    @Inject
    private ILicenseMenus licenseMenus;

    /**
     * Restored from the conversation by AbstractController.init together with currentObject.
     */
    protected String operation; // e.g. MODIFY
    protected T currentObject;
    protected boolean valuesChanged;

    public boolean hasPrevious() {
        return hasNextOrPrevious(false);
    }

    public boolean hasNext() {
        return hasNextOrPrevious(true);
    }

    /**
     * Returns false when the parent form stored no filtered list; otherwise it compares the stored
     * index with the list bounds, so with 5 rows and index 4 there is no next, and with index 0
     * there is no previous.
     */
    private boolean hasNextOrPrevious(boolean nextVsPrevius) {
        Object objectList = conversationBean.get(parentFormClass, "parentTableFilteredList");
        if (objectList == null) return false;
        if (nextVsPrevius) {
            return ((Integer) conversationBean.get(parentFormClass,"indexOfCurrentObject") < ((List<T>) objectList).size() - 1);
        } else {
            return ((Integer) conversationBean.get(parentFormClass,"indexOfCurrentObject") > 0);
        }
    }

    /**
     * Stores the selected object and the MODIFY operation in the conversation under classForm,
     * where the target form's controller init reads them back. The supplied controller function is
     * then called with the object, and its result is the page name; an explicit redirect carrying
     * the conversation id is made only for ajax calls inside a conversation.
     */
    public <M extends GenericForm<T>> String redirectToModify(Class<M> classForm, T selectedObject, boolean withAjax,
                                                              AbstractControllerFunction<T, String> method) {
        operation = "MODIFY";
        currentObject = selectedObject;
        conversationBean.set(classForm, "currentObject", currentObject);
        conversationBean.set(classForm, "operation", operation);
        String pageName = method.accept(selectedObject);
        if (withAjax && conversationBean.getConversation() != null) {
            UtilNavigation.navigateToPageRedirectWithCID(pageName, conversationBean.getConversation().getId());
        }
        return pageName;
    }

    public String next() {
        return nextOrPrevious(true);
    }

    public String previous() {
        return nextOrPrevious(false);
    }

    private String nextOrPrevious(boolean nextVsPrevious) {
        List<T> list = (List<T>) conversationBean.get(parentFormClass, "parentTableFilteredList");
        int index = (Integer) conversationBean.get(parentFormClass, "indexOfCurrentObject");
        // The new index is stored before the redirect, so hasNext and hasPrevious reflect the new
        // row; for example, index 2 with next stores 3 and opens list.get(3).
        conversationBean.set(parentFormClass, "indexOfCurrentObject", nextVsPrevious ? index + 1 : index - 1);
        return redirectToModify(parentFormClass, list.get(nextVsPrevious ? index + 1 : index - 1), false, controller::nextPreviousAction);
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public T getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(T currentObject) {
        this.currentObject = currentObject;
    }

    public void setController(AbstractController<T, ? extends GenericForm<T>> controller) {
        this.controller = controller;
    }

    public void setParentFormClass(Class<? extends GenericForm<T>> parentFormClass) {
        this.parentFormClass = parentFormClass;
    }

    public List<String> getListOfComponentsIDsAlwaysEnabled() {
        return Collections.emptyList();
    }

    /**
     * Acts only when the license access level for this form's dialog code is READ_ONLY; the found
     * component's children and every facet's children are disabled, except the IDs from
     * getListOfComponentsIDsAlwaysEnabled, which is empty by default.
     */
    public void disableUIComponent(String uiComponentName) {
        if (licenseMenus.getAccessLevel(getLicenseDialogCode()) == AccessLevel.READ_ONLY) {
            UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(uiComponentName);
            if (component != null) {
                UtilUI.disableAllComponents(component.getChildren(), getListOfComponentsIDsAlwaysEnabled());
                if (component.getFacetCount() > 0) {
                    component.getFacets().values().stream().forEach(c -> UtilUI.disableAllComponents(c.getChildren(), getListOfComponentsIDsAlwaysEnabled()));
                }
            }
        }
    }

    /**
     * Resets input components found under the named component, recursing through non-input
     * children by their client ID; inputs nested inside an input are not visited.
     */
    public void resetUIComponent(String uiComponentName) {
        UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(uiComponentName);
        if (component != null && !component.getChildren().isEmpty())
            component.getChildren().stream().forEach(c -> {
                if (c instanceof UIInput) {
                    ((UIInput) c).resetValue();
                } else {
                    resetUIComponent(c.getClientId());
                }
            });
    }

    public void setValuesChanged(boolean valuesChanged) {
        this.valuesChanged = valuesChanged;
    }

    public boolean isValuesChanged() {
        return valuesChanged;
    }
}
