package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.x.controller.AbstractControllerFunction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A form with a table: its rows, the selected rows and the rows the user changed.
 */
public abstract class GenericTableForm<T extends PersistentObject> extends GenericForm<T> {

    private List<T> objectsList = new ArrayList<>();
    private List<T> selectedObjects = new ArrayList<>();
    /**
     * A linked set: it keeps insertion order and drops rows that are equal under the rows' equals.
     */
    private final Set<T> changedRowObjectSet = new LinkedHashSet<>();
    private String exportFileName;
    private String exportFileTitle;

    public List<T> getObjectsList() {
        return objectsList;
    }

    public void setObjectsList(List<T> objectsList) {
        this.objectsList = objectsList;
    }

    public List<T> getSelectedObjects() {
        return selectedObjects;
    }

    public void setSelectedObjects(List<T> selectedObjects) {
        this.selectedObjects = selectedObjects;
    }

    public Set<T> getChangedRowObjectSet() {
        return changedRowObjectSet;
    }

    /**
     * Marks the row changed, keeping its latest state.
     */
    public void updateChangedRowObjects(T object) {
        // Removing and then adding moves the row to the end and replaces an equal, older instance.
        // A plain add would keep the old one.
        changedRowObjectSet.remove(object);
        changedRowObjectSet.add(object);
    }

    /**
     * Forgets the selection and the changes.
     */
    public void resetDataTable() {
        // A new list instead of clear, so a list handed out before is left as it was.
        selectedObjects = new ArrayList<>();
        changedRowObjectSet.clear();
    }

    public void setExportFileName(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public void setExportFileTitle(String exportFileTitle) {
        this.exportFileTitle = exportFileTitle;
    }

    public String getTableFormTitle() {
        return exportFileTitle;
    }

    /**
     * Opens the row like {@link #redirectToModify}, keeping the table's rows and the row's index in the conversation
     * for next/previous.
     */
    public <M extends GenericForm<T>> String redirectToModifyAndAddTableListToConversation(Class<M> classForm, T selectedObject,
            boolean withAjax, AbstractControllerFunction<T, String> method) {
        // The list itself is passed, not a copy.
        conversationBean.set(classForm, "parentTableFilteredList", objectsList);
        // -1 when the row is not in the list. The lookup uses equals.
        conversationBean.set(classForm, "indexOfCurrentObject", objectsList.indexOf(selectedObject));
        return redirectToModify(classForm, selectedObject, withAjax, method);
    }

    /**
     * Opens the row through the controller's modify action, as {@link #redirectToModifyAndAddTableListToConversation} does.
     */
    @SuppressWarnings("unchecked")
    public String modify(T row) {
        // The form's runtime class is the conversation key the target form reads under.
        return redirectToModifyAndAddTableListToConversation((Class<GenericTableForm<T>>) getClass(), row, false,
                controller::modifyAction);
    }
}
