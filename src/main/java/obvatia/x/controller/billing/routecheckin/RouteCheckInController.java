/*
 * Backs a view-scoped screen that lists route controls for one driving date, lets the user narrow
 * them by manager, opens a chosen route for check-in and prints a soil reasonability report. On
 * construction it reads module flags and system settings, then fills the manager combo and the
 * table. The ROUTECHECKINFILTER setting decides both whether the combo is used and which manager
 * field the table query matches. Each table row wraps a RouteControl and adds summed COD and
 * charge amounts plus depot, district, truck and manager details. Opening a row refreshes counts
 * in the conversation and, with the UNF custom module, may mark orders as reviewed before
 * redirecting.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;
import obvatia.exceptions.ServerArchipelException;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;
import obvatia.x.annotations.SaveProperty;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.ReportServerExceptionHandler;
import obvatia.x.util.ReportUtils;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.application.FacesMessage;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Named
@ViewScoped
public class RouteCheckInController extends AbstractController<RouteCheckinTableObject, RouteCheckInForm> {

    /**
     * printSoilReasonabilityReport always uses this type, so each parameter row gets
     * SOIL_HISTORY_PRINTED_BY_REPORT as its fourth number rather than settingAverage.
     */
    private static final int TYPE_ALL_SOIL_COUNTS = 1;
    private static final int TYPE_UNREASONABLE_SOIL_COUNTS = 2;
    private static final int SOIL_HISTORY_PRINTED_BY_REPORT = 5;

    /**
     * Any value above 0 shows the manager combo; a positive value other than 1 or 2 shows it but
     * adds no manager condition to the table query.
     */
    private int routeCheckInFilter; // 1 - routeManager, 2 - isPlantDistrictManager
    private boolean hasRASModule;
    private boolean hasUNFCustom;
    private boolean settlementActive;
    /**
     * Both defaults are overwritten by loadModulesAndSystemSettings during postConstruct, before
     * any code reads them.
     */
    private int settingDeviation = 1;
    private int settingAverage = 5;

    /**
     * Static and shared by every instance; supplies the driver label texts.
     */
    private static ABSResourceBundle res = ABSResourceBundle.getBundle("WebClientX_RouteCheckIn_Res");

    @Inject
    private RouteCheckInForm form;


    /**
     * Settings must load before refreshScreen, because the filter value decides whether the combo
     * is filled and which manager condition the table query uses.
     */
    @PostConstruct
    public void postConstruct() {
        super.init();
        conversationBean.initConversation();
        logger.debug("ConversationBean " + conversationBean);
        logger.debug("CDI for class " + getClass().getName() + (conversationBean.getConversation() != null ? conversationBean.getConversation().getId() : " NULL"));
        loadModulesAndSystemSettings();
        refreshScreen();
    }

    /**
     * The combo refresh resets the selected manager to -1 before the table loads, so a fresh load
     * lists every manager's routes; the selection is cleared because the rows it pointed to are
     * replaced.
     */
    public void refreshScreen() {
        refreshRouteManagerCmbList();
        loadTableRecords();
        form.setSelectedObjects(new ArrayList<>());
    }

    @SuppressWarnings("Duplicates")
    private void loadModulesAndSystemSettings() {
        hasRASModule = Utils.getProxy().hasModule(ABSModules.RAS);
        hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
        settlementActive = Utils.getProxy().getBooleanSettingValue("SETTLEMENTACTIVE");
        routeCheckInFilter = Utils.getProxy().getIntegerSettingValue("ROUTECHECKINFILTER");
        // The percentage is stored as a float and truncated, so a setting of 12.7 becomes a
        // deviation of 12.
        settingDeviation = Utils.getProxy().getFloatSettingValue("SOILDEVIATIONPERCENTAGE").intValue();
        settingAverage = Utils.getProxy().getIntegerSettingValue("SOILWEEKSFORAVERAGE");
    }

    @SuppressWarnings("Duplicates")
    public void loadTableRecords() {
        SelectionCriteria conditions = new SelectionCriteria();
        // Settled routes are excluded only while the user asks to hide processed routes.
        if (form.isHideProcessedRoutes())
            conditions.addCondition("settlementstatus", SelectionCriteria.NOT_EQUAL, RouteControl.SETTLEMENT_SETTLED, 9);
        conditions.addCondition("drivingDate", SelectionCriteria.EQUALS, java.sql.Date.valueOf(form.getSelectedDrivingDate()), 9);
        /* filtering for current plant */
        BusinessUnit bu = (BusinessUnit) Utils.getHttpSessionAttr("currentBusinessUnit");
        if (bu != null) {
            conditions.addCondition("plant", SelectionCriteria.EQUALS, bu.getPlant().getID(), 9);
        }
        // A selected id of -1 means no manager is chosen; with filter 1 the id matches the route
        // manager, with filter 2 the plant district manager.
        if (form.getSelectedRouteManagerId() > -1) {
            if (routeCheckInFilter == 1) {
                conditions.addCondition("routeManager", SelectionCriteria.EQUALS, form.getSelectedRouteManagerId(), 9);
            } else if (routeCheckInFilter == 2) {
                conditions.addCondition("plantDistrictManager", SelectionCriteria.EQUALS, form.getSelectedRouteManagerId(), 9);
            }
        }
        try {
            List<RouteControl> data = Utils.getProxy().getBillingMgr().getRoutesForCheckInScreen(conditions);
            List<RouteCheckinTableObject> gridData = new ArrayList<>();
            data.forEach(e -> fillRouteCheckinTableObject(gridData, e));
            form.loadTableRecords(gridData);
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    /**
     * Builds one table row; the amount fields each add the COD part to the charge part, for
     * example 40 prebilled COD plus 15 prebilled charges gives a prebilled amount of 55.
     */
    private void fillRouteCheckinTableObject(List<RouteCheckinTableObject> gridData, RouteControl e) {
        RouteCheckinTableObject obj = new RouteCheckinTableObject(e);
        obj.setCalculatedPrebillAmount(e.getTotalCodPreBilled() + e.getTotalChargePreBilled());
        obj.setLabelPocketPCStatus(form.getLabelPocketPCStatus(e.getPocketPCStatus()));
        obj.setLabelSettlementStatus(form.getLabelSettlementStatus(e));
        obj.setMiles(form.getMiles(e));
        obj.setTotalAdjustments(form.getTotalAdjustments(e));
        obj.setTotalAmount(e.getTotalCodPayThisAmnt() + e.getTotalChargePayThisAmnt());
        obj.setCashCollected(e.getTotalCashCollected() + e.getTotalChargeCollections());
        obj.setTotalAmountUndelivered(e.getTotalCodUndelivered() + e.getTotalChargeUndelivered());
        obj.setCashDelays(form.getCashDelayCOD(e));
        obj.setPaidInAdvance(form.getPaidInAdvanceCODperRouteControl(e));
        // Depot, district, truck and route manager are optional on a route; their row fields stay
        // unset when the reference is missing.
        if (e.getRoute().getDepot() != null) {
            obj.setRouteDepotCode(e.getRoute().getDepot().getCode());
            obj.setRouteDepotDesc(e.getRoute().getDepot().getDescription());
        }
        if (e.getRoute().getDistrictPlant() != null) {
            obj.setRouteDistrictCode(e.getRoute().getDistrictPlant().getCode());
            obj.setRouteDistrictDesc(e.getRoute().getDistrictPlant().getDescription());
        }
        if (e.getRoute().getTruck() != null) {
            obj.setRouteTruckCode(e.getRoute().getTruck().getCode());
            obj.setRouteTruckDesc(e.getRoute().getTruck().getDescription());
        }
        if (e.getRoute().getRouteManager() != null) {
            obj.setRouteMgrName(e.getRoute().getRouteManager().getName());
        }
        // Reuses the district-plant check to fill the number and name of the employee attached to
        // that district.
        if (e.getRoute().getDistrictPlant() != null) {
            obj.setDistrictPlantEmpNo(e.getRoute().getDistrictPlant().getEmployee().getEmployeeNumber());
            obj.setDistrictPlantEmpName(e.getRoute().getDistrictPlant().getEmployee().getName());
        }
        obj.setTotalExpenses(form.getTotalExpenses(e));
        obj.setLabelReturnStatus(form.getLabelReturnStatus(e.getReturnStatus()));
        gridData.add(obj);
    }

    public void refreshRouteManagerCmbList() {
        try {
            // Runs only when a driving date is set and the filter setting is positive; otherwise
            // the combo list and the selected manager are left as they are.
            if (form.getSelectedDrivingDate() != null && isRouteCheckInFilterManagerCmb()) {
                SelectionCriteria conditions = new SelectionCriteria();
                conditions.addCondition("routeCheckInFilter", SelectionCriteria.EQUALS, routeCheckInFilter, 9);
                conditions.addCondition("drivingDate", SelectionCriteria.EQUALS, java.sql.Date.valueOf(form.getSelectedDrivingDate()), 9);
                /* filtering for current plant */
                BusinessUnit bu = (BusinessUnit) Utils.getHttpSessionAttr("currentBusinessUnit");
                if (bu != null) {
                    conditions.addCondition("plant", SelectionCriteria.EQUALS, bu.getPlant().getID(), 9);
                }
                List<Employee> list = Utils.getProxy().getBillingMgr().getCollectionForRouteDistrictManagerCombo(conditions);
                // Resets the selection so that a manager picked for another date does not carry
                // over.
                form.setSelectedRouteManagerId(-1);
                form.setRouteManagerList(list);
            }
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    /**
     * Sends the plant language, plant name, deviation, averaging weeks and report type as report
     * parameters, and stores one ReportParam row per selected route on the server. The run id
     * returned for those rows is passed to the report so that it can read them. Any failure is
     * shown through the report-server error handler and nothing is printed.
     */
    public void printSoilReasonabilityReport() {
        long reportRunID = -1;
        try {
            int type = TYPE_ALL_SOIL_COUNTS;
            ReportEngineNew ren = new ReportEngineNew("SoilReasonability.rpt");
            BusinessUnit bu = (BusinessUnit) Utils.getHttpSessionAttr("currentBusinessUnit");
            Language language = bu.getPlant().getLanguage();
            // Reloads the language by its ID so that its code is available for the parameters.
            language = Utils.getProxy().getHelperMgr().genericLoad(language.getID(), Language.class);
            ren.setParameter("{?PARAM_LANGUAGECODE}", String.valueOf(language.getCode()));
            ren.setParameter("{?PARAM_PLANT}", bu.getPlant().getName());
            ren.setParameter("{?PARAM_DEVIATION}", String.valueOf(settingDeviation));
            ren.setParameter("{?PARAM_WEEKS}", String.valueOf(settingAverage));
            ren.setParameter("{?PARAM_REPORT_TYPE}", String.valueOf(type));
            /* report parameters */
            List<ReportParam> parameters = new ArrayList<>();
            ReportParam rp = null;
            List<RouteCheckinTableObject> selectedRoutes = form.getSelectedObjects();
            for (Iterator<RouteCheckinTableObject> it = selectedRoutes.iterator(); it.hasNext();) {
                RouteCheckinTableObject rc = it.next();
                rp = new ReportParam(0);
                rp.setNumberValue(rc.getRc().getID());
                rp.setNumber1Value(rc.getRc().getRoute().getID());
                rp.setNumber2Value(type);
                rp.setNumber3Value(settingDeviation);
                // With type 1 this yields 5; only type 2 would pass the averaging weeks setting.
                rp.setNumber4Value(type == TYPE_UNREASONABLE_SOIL_COUNTS ? settingAverage : SOIL_HISTORY_PRINTED_BY_REPORT);
                rp.setDateValue1(rc.getRc().getDrivingDate());
                rp.setStringValue(language.getCode());
                parameters.add(rp);
            }
            // The rows must be stored first, because the report receives only the run id that
            // refers to them.
            reportRunID = Utils.getProxy().getApplicationAccessMgr().createReportParams(parameters);
            ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(reportRunID));

            ReportUtils.printReport(ren);
        } catch (Exception e) {
            ReportServerExceptionHandler.handleException(e, FacesMessage.SEVERITY_ERROR);
        }
    }

    @Override
    public RouteCheckInForm getForm() {
        return form;
    }

    @Override
    public void setForm(RouteCheckInForm form) {
        this.form = form;
    }

    /**
     * Both branches refresh counts in the conversation first; UNF custom installations then go to
     * the start-my-day page, and all others go to the details overview.
     */
    @SaveProperty
    public String modifyAction(Object selectedObject) {
        // refresh counts
        RouteCheckInUtils.refreshCounts(conversationBean);
        // refresh category Inv. Adj./Orders
        // Orders: if status is Pocket and no orders for route_control -> set mark routeControlExtraInfo.wearerMaintenanceReview
        if (hasUNFCustom) {
            refreshRouteTransactionCategoryInvAdjOrOrders(conversationBean, selectedObject);
            return WebXPage.ROUTE_CHECK_IN_START_MY_DAY.getNameRedirect();
        } else {
            return WebXPage.ROUTE_CHECK_IN_DETAILS_OVERVIEW.getNameRedirect();

        }
    }

    /**
     * The ordersAutomaticallyReviewed flag is reset to false on every call. It becomes true only
     * when the pocket PC status is 2, the route has no order transactions, and the server update
     * succeeds. The row's extra info is then marked reviewed so that it matches the server.
     */
    private static void refreshRouteTransactionCategoryInvAdjOrOrders(ConversationBean conversationBean, Object selectedObject) {
        int pocketPCStatus = ((RouteCheckinTableObject) selectedObject).getRc().getPocketPCStatus();
        conversationBean.set(RouteCheckInForm.class, "ordersAutomaticallyReviewed", false);
        if (pocketPCStatus == 2) {
            boolean hasOrdersRTC = ((RouteCheckinTableObject) selectedObject).getRc().getNoOfOrderTransactions() > 0;
            if (!hasOrdersRTC && updateOrdersReview(selectedObject)) {
                conversationBean.set(RouteCheckInForm.class, "ordersAutomaticallyReviewed", true);
                // since review mark for orders has been updated, it is possible to refresh this dto value
                ((RouteCheckinTableObject) selectedObject).getRc().getRouteControlExtraInfo().setWearerMaintenanceReview(true);
            }
        }
    }

    /**
     * Returns false after showing the error when the server throws ServerArchipelException; any
     * other exception is not caught here and passes to the caller.
     */
    private static boolean updateOrdersReview(Object selectedObject) {
        long routeControlID = ((RouteCheckinTableObject) selectedObject).getRc().getID();
        try {
            Utils.getProxy().getBillingMgr().updateOrdersReview(routeControlID);
            return true;
        } catch (ServerArchipelException ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
            return false;
        }
    }

    public boolean isRouteCheckInFilterManagerCmb() {
        return routeCheckInFilter > 0;
    }

    /**
     * Enabled only with exactly one selected route whose soil count status is 2 or 3.
     */
    public boolean isPrintSoilReasonabilityReportBtnEnabled() {
        List<RouteCheckinTableObject> selectedRoutes = form.getSelectedObjects();
        return selectedRoutes.size() == 1
                && (selectedRoutes.get(0).getRc().getSoilcountstatus() == 2
                || selectedRoutes.get(0).getRc().getSoilcountstatus() == 3);
    }

    /**
     * The button shows only when the RAS module is present and settlement is active.
     */
    public boolean isPrintSoilReasonabilityReportBtnVisible() {
        return hasRASModule && settlementActive;
    }

    /**
     * UNF custom installations use the RSR label keys; all others use the route manager keys.
     */
    public String getDriversNameLabel() {
        return hasUNFCustom ? res.getString("routeCheckInDetails.labelRSR") : res.getString("routeCheckInDetails.labelRouteMan");
    }

    public String getDriversNoLabel() {
        return hasUNFCustom ? res.getString("routeCheckInDetails.labelRSRNo") : res.getString("routeCheckInDetails.labelRouteManNo");
    }
}
