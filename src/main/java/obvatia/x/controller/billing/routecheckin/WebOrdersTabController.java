/*
 * Drives a view-scoped tab of work order lines for the route control chosen in the route check-in
 * conversation, where the user approves or rejects lines. Construction applies a one-shot session
 * flag, then loads the rows and the garment reason codes. Edits collect in the form's changed-row
 * set. approveRejectAction sends that set to the billing manager, refreshes the check-in counts
 * and calls discardChanges, which resets the form and reloads the rows.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.webx.WorkOrderLineRouteCheckInDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.WebOrdersTabForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.context.FacesContext;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

@Named
@ViewScoped
public class WebOrdersTabController extends AbstractController<WorkOrderLineRouteCheckInDTO, WebOrdersTabForm> {

	@Inject
	private WebOrdersTabForm form;

	public WebOrdersTabController() {
		super();
	}

	@PostConstruct
	public void postConstruct() {
		// The session flag is copied into the form and then removed, so it affects only the first
		// view built after it was set.
		if (FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("showOrdersForAllDays") != null) {
			form.setShowForAllRoutes((Boolean) FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
					.get("showOrdersForAllDays"));
			FacesContext.getCurrentInstance().getExternalContext().getSessionMap().remove("showOrdersForAllDays");
		}
		loadTableRecords();
		loadReasonCodesList();
	}

	public boolean hasRouteSortingModule() {
		return Utils.getProxy().hasModule(ABSModules.ROUTESORTING);
	}

	@SuppressWarnings("unchecked")
	public void loadTableRecords() {
		RouteControl rc = getcurrentRouteControl();
		// Without a selected route control the method returns and leaves the current list
		// untouched.
		if (rc == null)
			return;

		try {
			SelectionCriteria condition = new SelectionCriteria();
			// Without the flag the criteria stay empty.
			if (form.isShowForAllRoutes()) {
				condition.addCondition("showForAllRoutes", SelectionCriteria.EQUALS, "Y", 9);
			}
			BusinessUnit businessUnit = (BusinessUnit) Utils.getHttpSessionAttr("currentBusinessUnit");
			form.setObjectsList(Utils.getProxy().getBillingMgr().getWorkOrderLinesForWebOrdersTab(rc.getID(),
					condition, rc.getRoute().getRouteCode(), businessUnit.getPlant().getID()));

		} catch (Exception ex) {
			// A failed load is only logged, so the form keeps whatever list it held before.
			logger.error(ex);
		}
	}

	private RouteControl getcurrentRouteControl() {
				// A preview object stored under RouteCheckInForm takes precedence over the current
				// object. Only a RouteCheckinTableObject yields a route control; anything else
				// gives null.
				Object currentObject = getConversationBean().get(RouteCheckInForm.class, "previewObject") != null
				? getConversationBean().get(RouteCheckInForm.class, "previewObject")
				: getConversationBean().get(RouteCheckInForm.class, "currentObject");
		return currentObject instanceof RouteCheckinTableObject ? ((RouteCheckinTableObject) currentObject).getRc() : null;
	}

	private void loadReasonCodesList() {
		try {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("garmentReason", SelectionCriteria.EQUALS, "Y", 9);
			sc.addCondition("doNotLoadDescriptions", SelectionCriteria.EQUALS, true, 9);

			List<ReasonCode> data = Utils.getProxy().getGarmentMgr().genericGetAll(sc,
					ReasonCode.class);

			// A null result leaves the previous reason code list in place.
			if (data != null) {
				form.setReasonCodeList(data);
			}

		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	@Override
	public WebOrdersTabForm getForm() {
		return this.form;
	}

	@Override
	public void setForm(WebOrdersTabForm form) {
		this.form = form;
	}

	public String approveRejectAction() {
		List<WorkOrderLineRouteCheckInDTO> linesChanged = new ArrayList<>();
		form.getChangedRowObjectSet().forEach(linesChanged::add);

		try {
			// If this throws ServerArchipelException, the counts are not refreshed and
			// discardChanges is skipped, so the user's edits stay in the form.
			Utils.getProxy().getBillingMgr().updateWorkOrdersFromWebX(linesChanged);
			RouteCheckInUtils.refreshCounts(this.conversationBean);
			discardChanges();
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}

		return null;
	}

	public void discardChanges() {
		form.resetDataTable();
		form.setValuesChanged(false);
		// Resetting the bulk status to 0 before reloading means the table shows only what the
		// backend now holds.
		form.setStatusApprovedForAll(0);
		loadTableRecords();
	}

	public void changeStatusForAll() {
		form.setValuesChanged(true);
		int statusApprovedForAll = form.getStatusApprovedForAll();
		// Every loaded row gets the bulk status and is registered as changed, so the next
		// approveRejectAction sends all of them.
		for (WorkOrderLineRouteCheckInDTO wwl : getForm().getObjectsList()) {
			wwl.setStateApproveReject(statusApprovedForAll);
			form.updateChangedRowObjects(wwl);
		}
	}
}
