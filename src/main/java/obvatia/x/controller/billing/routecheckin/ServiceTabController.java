package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.dto.billing.DTOServiceRouteTransaction;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.helper.ServiceTableObject;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ServiceTabForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * MVC Controller class for the Service tab of Route Check In screen.
 * 
 * @see AbstractController
 * @see ServiceTableObject
 * @see ServiceTabForm
 */
@Named
@ViewScoped
public class ServiceTabController extends AbstractController<ServiceTableObject, ServiceTabForm> {

	/** The max number of rows to be loaded in datatable ('0' - not limited) */
	public static final Integer GRIDROWS = 50;
	/** the USEROUTECHECKINSCREEN system setting*/
	private boolean ssUSEROUTECHECKINSCREEN;
	/** invoice line adjustment's setting*/
	private int ssINVOICELINEADJAPPROVERULE;

	/** The form */
	@Inject
	private ServiceTabForm form;

	/**
	 * Post construct.
	 */
	@PostConstruct
	public void postConstruct() {
		// Settings must be read before loading, because the tab count depends on
		// isAllowedApprovedRejected.
		initSystemSettings();
		loadTableRecords();
	}

	/**
	 * Initialize system settings.
	 */
	private void initSystemSettings() {
		// Settings are read once per view, so a change takes effect only in a new view.
		ssUSEROUTECHECKINSCREEN = Utils.getProxy().getBooleanSettingValue("USEROUTECHECKINSCREEN");
		ssINVOICELINEADJAPPROVERULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJAPPROVERULE");
	}
		
	/**
	 * Loads the service transactions of the current route control.
	 */
	public void loadTableRecords() {
		RouteControl rc = getCurrentRouteControl();
		// Without a route the list and tab count keep their previous values.
		if (rc == null) {
			return;
		}
		
		SelectionCriteria conditions = buildSelectionCriteria(rc);
		try {
			ArrayList<DTOServiceRouteTransaction> data = Utils.getProxy().getBillingMgr().getServiceTransactionsForCheckInScreen(conditions);
			// The count is taken from all loaded transactions before the rows are built. On a
			// server failure neither the count nor the list changes.
			updateTabCount(data);
			List<ServiceTableObject> gridData = new ArrayList<>();
			data.forEach(e -> fillServiceTableObject(gridData, e));
			form.setObjectsList(gridData);
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
		
	}

	/**
	 * Fill service table object with {@code DTOServiceRouteTransaction}.
	 *
	 * @param gridData the grid data
	 * @param e the service route transaction
	 */
	private static void fillServiceTableObject(List<ServiceTableObject> gridData, DTOServiceRouteTransaction e) {
		ServiceTableObject obj = new ServiceTableObject(e);
		
		// A type without a description in the user's language leaves the row's description unset.
		if (e.getRouteTransactionType().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage())!=null) {
			obj.setRouteTransactionDesc(e.getRouteTransactionType().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).getDescription());
		}
		gridData.add(obj);
		
	}
	
	/**
	 * Returns the route control of the current route check in object.
	 *
	 * @return the current route control, or {@code null} if there is none
	 */
	private RouteControl getCurrentRouteControl() {
		Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
		return currentObject instanceof RouteCheckinTableObject ? ((RouteCheckinTableObject) currentObject).getRc() : null;
	}
	
	/**
	 * Builds the {@link SelectionCriteria} for the transactions that are linked to the given route control.
	 *
	 * @param rc the  route control
	 * @return conditions list of selection conditions
	 */
	private static SelectionCriteria buildSelectionCriteria(RouteControl rc) {
		SelectionCriteria conditions = new SelectionCriteria();
		// Restricts the result to the transactions of this route control.
		conditions.addCondition("ROUTECONTROL_ID", SelectionCriteria.EQUALS, rc.getID(), 9);
		return conditions;
	}
	
	/**
	 * Returns the form object to be used in ABS DataTable and others
	 *
	 * @return the form
	 */
	@Override
	public ServiceTabForm getForm() {
		return form;
	}
	
	/**
	 * Sets the value for container
	 *
	 * @param form the form
	 */
	@Override
	public void setForm(ServiceTabForm form) {
		this.form = form;
	}
	
	/**
	 * Discards all changes and reload the datatable.
	 */
	public void discardChanges() {
		// The pending edits and the "all" choice are cleared before reloading, so the new rows
		// start with no changes.
		form.resetDataTable();
		form.setValuesChanged(false);
		form.setStatusApprovedForAll(0);
		loadTableRecords();
	}
	
	
	/**
	 * Checks if the current user is allowed to perform approval / rejection operations.
	 *
	 * @return true, if is allowed approved rejected
	 */
	public boolean isAllowedApprovedRejected() {
		// Approval is possible only when the check-in screen setting is on and the approval rule
		// setting equals 1.
		return ssUSEROUTECHECKINSCREEN && ssINVOICELINEADJAPPROVERULE == 1;
	}
	
	/**
	 * Returns the title of the 'Approved/Reject' column in the service tab.
	 *
	 * @return the column 'Approved/Reject' title
	 */
	public String getColumnApproveRejectSatusTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "invoiceAdjustments.column.approved");
	}
	
	/**
	 * Indicates if the 'Approved/Rejected' column must be disabled. Basically if the Route is settled
	 *
	 * @return true if the column must be disabled. false otherwise.
	 */
	public boolean isColumnApproveRejectSatusDisabled() {
		RouteControl routeControl = getCurrentRouteControl();
		// Without a route or rows there is nothing to approve. Otherwise the column is locked only
		// once the route is settled.
		if (routeControl == null || ABSCollectionsUtils.isEmpty(form.getObjectsList())) {
			return true;
		}
		return RouteCheckInUtils.isRouteSettled(conversationBean);
	}
	
	/**
	 * Method that is executed when the 'Save' button is pressed by the user.
	 */
	public void saveAction() {
		// On success discardChanges clears the recorded changes and reloads. On failure they stay
		// in the form, so saving can be retried.
		List<DTOServiceRouteTransaction> approveRejectRTChanged = new ArrayList<>(form.getApproveRejectRTChanged());
		try {
			Utils.getProxy().getBillingMgr().updateServiceRouteTransactionsFromWebX(approveRejectRTChanged);
			discardChanges();
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	/**
	 * Change the status for all rows, except the disabled ones.
	 */
	public void changeStatusForAll() {
		int statusApprovedForAll = form.getStatusApprovedForAll();
		// Rows whose cell is disabled keep their status. Every other row gets the chosen status
		// and is recorded as changed.
		form.getObjectsList().stream().filter(Predicate.not(this::isApproveRejectSatusDisabled)).forEach(e -> {
			e.getRt().setApprovalStatus(statusApprovedForAll);
			form.updateApproveReject(e);
		});
	}

	/**
	 * Checks if a 'Approved/Reject' column cell must be disabled, based on whether the route transaction type is approved manually.
	 *
	 * @param invAdjObj object of type {@link ServiceTableObject}
	 * @return true if the 'Approved/Reject' column cell must be disabled. false otherwise.
	 */
	public boolean isApproveRejectSatusDisabled(ServiceTableObject invAdjObj) {
		DTOServiceRouteTransaction selectedRT = invAdjObj.getRt();
		// A cell is editable only if the whole column is enabled and the row's transaction type is
		// approved manually.
		return isColumnApproveRejectSatusDisabled() || !selectedRT.getRouteTransactionType().isApproveManually_YN();
	}

	/**
	 * Updates the number of transactions displayed in the tab header.
	 *
	 * @param data a list of transactions of type {@link DTOServiceRouteTransaction}
	 */
	private void updateTabCount(List<DTOServiceRouteTransaction> data) {
		int tabCount = data.size();
		if (isAllowedApprovedRejected()) {
			// When approval is enabled the tab shows only pending transactions. For example, 10
			// transactions with 3 pending show 3.
			tabCount = (int) data.stream().filter(e -> e.getApprovalStatus() == RouteTransaction.PENDING).count();
		}
		RouteCheckInUtils.updateTabCount(conversationBean, tabCount, RouteCheckInDetailsController.TAB_SERVICE);
	}
}
