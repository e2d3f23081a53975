/*
 * Backs the wearer maintenance tab of route check-in as a view-scoped table form, supplying export
 * settings, per-row display values picked by route transaction type ID, and reason codes for a
 * chosen type. Editing a row's approval status takes two calls: approvalStatusIsChanging keeps the
 * old status from the value change event, then updateApprovalStatus either records the row as
 * changed or, for a rejected decreasing transaction that already has a loss adjustment, parks the
 * row in a field and opens a client dialog. That dialog's yes and no handlers then keep or revert
 * the change. Recording a row through this class's updateChangedRowObjects also raises the
 * values-changed flag, which the details form reads for unsaved edits.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.DescriptionObject;
import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.garment.ReasonCode;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.helper.OrdersTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.event.ValueChangeEvent;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class OrdersTabForm extends GenericTableForm<OrdersTableObject> {
    
    /**
     * Lookup source for getReasonCodesListForCombo; starts empty, and a null set through the
     * setter is tolerated there.
     */
    private List<RouteTransactionType> routeTransactionTypeList = new ArrayList<>();
    private int statusApprovedForAll;
    /**
     * Old approval status captured by approvalStatusIsChanging; confirmRejectApprovedNo writes it
     * back onto the parked row.
     */
    private int prevApprovalStatus;
    /**
     * Row waiting on the confirm dialog, held from updateApprovalStatus until the yes or no
     * handler runs.
     */
    private OrdersTableObject confirmRejectApprovedRouteTransaction;
    private boolean reviewed;
  
    @PostConstruct
    public void postConstruct() {
        // Only export file name and title are set here.
        initForm();
    }
    
    public void initForm(){
        setExportFileName("RouteCheckInWearerMaintenance");
        setExportFileTitle("Wearer Maintenance");
    }
    
    public String getTableFormTitle() {
        return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckInDetails.tab.WearerMaintenance");
    }
    
    private static boolean hasUnfCustomModule(){
        return Utils.getProxy().hasModule(ABSModules.UNFCUSTOM); 
    }
  
    public List<RouteTransactionType> getRouteTransactionTypeList() {
        return routeTransactionTypeList;
    }

    public void setRouteTransactionTypeList(List<RouteTransactionType> routeTransactionTypeList) {
        this.routeTransactionTypeList = routeTransactionTypeList;
    }

    /**
     * Finds the first listed type with the same ID, not the same instance, and maps its
     * reason-code links to their reason codes in list order. No list, no ID match or a null link
     * list all give an empty list; for example a matching type with two links gives two reason
     * codes.
     */
    public ArrayList<ReasonCode> getReasonCodesListForCombo(RouteTransactionType routeTransactionType) {
        List<RouteTransTypeReasonCode> routeTransTypeReasonCodeList = new ArrayList<>();
        if(this.routeTransactionTypeList != null) {
            Optional<RouteTransactionType> firstRouteTransactionType = this.routeTransactionTypeList.stream()
                   .filter(rtt -> rtt.getID() == routeTransactionType.getID())
                   .findFirst();
            if (firstRouteTransactionType.isPresent()){
               routeTransTypeReasonCodeList = firstRouteTransactionType.get().getRouteTransTypeReasonCodes();
            }
        }
        
        return routeTransTypeReasonCodeList != null ? (ArrayList<ReasonCode>) routeTransTypeReasonCodeList.stream()
                                                                                                    .map(RouteTransTypeReasonCode::getReasonCode)
                                                                                                    .collect(Collectors.toList())
                                                     : new ArrayList<>();
    }

    @Override
    public void updateChangedRowObjects(OrdersTableObject object) {
        super.updateChangedRowObjects(object);
        // After super records the row, the flag is raised so the enclosing details form reports
        // unsaved changes.
        this.setValuesChanged(true);
    }

    public int getStatusApprovedForAll() {
        return statusApprovedForAll;
    }

    public void setStatusApprovedForAll(int statusApprovedForAll) {
        this.statusApprovedForAll = statusApprovedForAll;
    }
  
    // Transaction types 301, 303, 306 and 308 are highlighted in red
    public String getTransactionTypeColor(RouteTransaction rt) {
        // A transaction with no type falls through to black.
        if( rt.getRouteTransactionType() != null && 
           (rt.getRouteTransactionType().getID() == 301L || 
            rt.getRouteTransactionType().getID() == 303L || 
            rt.getRouteTransactionType().getID() == 306L ||
            rt.getRouteTransactionType().getID() == 308L) ) {
            
            return "red";
        }
        return "black";
    }

    /**
     * Only types 314 and 300 carry this remark, in string value 7; every other type gets an empty
     * string.
     */
    public String getWearerInventoryRemark(RouteTransaction rt) {
        if(rt.getRouteTransactionType().getID() == 314L ||
           rt.getRouteTransactionType().getID() == 300L){
           
           return rt.getStringValue7();
        }
        return "";
    }

    /**
     * Only type 350 shows a transfer value, taken from string value 1.
     */
    public String getTransferValue(RouteTransaction rt) {
        if(rt.getRouteTransactionType().getID() == 350L){
            
            return rt.getStringValue1();
        }
        return "";
    }

    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }
    
    public void approvalStatusIsChanging(ValueChangeEvent valueChangedEvent){
      // The cast unboxes the event's old value into an int.
      this.prevApprovalStatus = (Integer) valueChangedEvent.getOldValue();
    }
    
    public void updateApprovalStatus(OrdersTableObject ordersObj){
    
        RouteTransaction rt = ordersObj.getRt();        
        // Stays false unless the lookup runs and returns true; if the lookup throws, the error is
        // handled and the row is recorded without asking.
        boolean existsInvoiceLineLossAdjustmentTransaction = false;
    
        // Rejecting a decreasing transaction that already has a loss adjustment needs user confirmation
        if(rt.getApprovalStatus() == RouteTransaction.REJECTED && RouteTransaction.hasDecreased(rt.getRouteTransactionType().getID())) {  
          try {
                // The check is keyed by the transaction's stop ID and wearer inventory ID.
                existsInvoiceLineLossAdjustmentTransaction = Utils.getProxy().getBillingMgr().
                                                             existsInvoiceLineLossAdjustmentTransaction(rt.getStop().getID(), rt.getWearerInventory().getID());
          } catch (ServerArchipelException ex) {
                ExceptionHandler.handleException(ex.getMessage(), ex);
          }
          if(existsInvoiceLineLossAdjustmentTransaction) {
              // The row is not recorded yet; it waits here until the dialog is answered.
              confirmRejectApprovedRouteTransaction = ordersObj;
              PrimeFaces.current().executeScript("PF('confirmRejectApprovedDlg').show();");             
          }
        }
        // Covers every non-rejected or non-decreasing change and any rejection without an existing
        // loss adjustment.
        if(!existsInvoiceLineLossAdjustmentTransaction) {
            updateChangedRowObjects(ordersObj);
        }
    }
    
    public void confirmRejectApprovedYes() {
        // Goes through this class's override, so the values-changed flag is raised as well.
        updateChangedRowObjects(confirmRejectApprovedRouteTransaction);
        
    }
    
    public void confirmRejectApprovedNo() {
        // Puts back the status captured before the edit.
        confirmRejectApprovedRouteTransaction.getRt().setApprovalStatus(prevApprovalStatus);
        // Calls super directly, so the reverted row is recorded but the values-changed flag is
        // left as it was.
        super.updateChangedRowObjects(confirmRejectApprovedRouteTransaction);
    }
    public String getProductCode(RouteTransaction routeTransaction){
        // For types 801 and 805 the product comes from the wearer inventory, with an empty string
        // when it or its product is missing; other types read the product from the plpc.
        if (isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction)){
            return (routeTransaction.getWearerInventory() != null && routeTransaction.getWearerInventory().getProduct() != null) ? routeTransaction.getWearerInventory().getProduct().getCode() : "";
        }else
            return routeTransaction.getPlpc().getProduct().getCode();
    }
    
    public DescriptionObject getProductDescription(RouteTransaction routeTransaction){
        if (isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction)){
            // Description is in the current session language; a missing inventory or product gives
            // an empty DescriptionObject.
            return (routeTransaction.getWearerInventory() != null && routeTransaction.getWearerInventory().getProduct() != null) ? routeTransaction.getWearerInventory().getProduct().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) : new DescriptionObject();
        }else
           return routeTransaction.getPlpc().getProduct().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()); 
    }
    
    public String getSizeDefinitionCode(RouteTransaction routeTransaction){
        // Same type split as getProductCode, but reading the size definition.
        if (isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction)){
           return (routeTransaction.getWearerInventory() != null && routeTransaction.getWearerInventory().getSizeDefinition() != null) ? routeTransaction.getWearerInventory().getSizeDefinition().getCode() : "";
        }else
           return routeTransaction.getPlpc().getSizeDefinition().getCode();
    }
    

    public DescriptionObject getSizeDescription(RouteTransaction routeTransaction){
        if (isRouteTransactionOfTypeModifyWIorGarmentReplace(routeTransaction)){
            return (routeTransaction.getWearerInventory() != null && routeTransaction.getWearerInventory().getSizeDefinition() != null) ? routeTransaction.getWearerInventory().getSizeDefinition().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()) : new DescriptionObject();
        }else
           return routeTransaction.getPlpc().getSizeDefinition().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage());
    }
    
    public boolean isRouteTransactionOfTypeModifyWIorGarmentReplace(RouteTransaction routeTransaction){
        return routeTransaction.getRouteTransactionType().getID() == 801L || 
               routeTransaction.getRouteTransactionType().getID() == 805L;
    }
    
    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }
}
