/*
 * Backs a view-scoped JSF screen that shows the lines of one invoice picked on the parent
 * adjustments list, and opens dialogs to add an adjustment, adjust all lines to zero, cancel route
 * transactions marked for rebill, or undo a full credit. The invoice header and the route control
 * both come from the conversation bean, each stored under its owning form class with the key
 * "currentObject". loadTableRecords copies the header into the form and fetches its lines from the
 * billing manager. The dialog actions build a RouteTransaction from the header and the selected
 * line, put it in the conversation bean under the dialog's form class, set up the dialog's
 * controller and then show the dialog through a PrimeFaces script. Every action that changes data
 * first returns quietly unless a route control exists and its settlement has not started.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.InvoiceLine;
import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.InvoiceLineType;
import obvatia.bl.billing.InvoiceLineVarious;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.billing.Stop;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.Wearer;
import obvatia.bl.garment.WearerEmployment;
import obvatia.bl.garment.WearerInventory;
import obvatia.dto.billing.DTOInvoiceHeaderForInvoiceAdj;
import obvatia.dto.billing.DTOInvoiceLineForInvoiceAdj;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSStringUtils;
import obvatia.x.controller.AbstractController;
import obvatia.x.helper.RouteCheckinTableObject;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.AddModifyInvoiceAdjustmentsForm;
import obvatia.x.model.billing.routecheckin.AdjustAllTo0Form;
import obvatia.x.model.billing.routecheckin.InvoiceDetailsForm;
import obvatia.x.model.billing.routecheckin.InvoiceListAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;
import obvatia.x.util.UtilsLocale;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class InvoiceDetailsController extends AbstractController<DTOInvoiceLineForInvoiceAdj, InvoiceDetailsForm> {

    @Inject
    private InvoiceDetailsForm form;
    @Inject
    private AddModifyInvoiceAdjustmentsController addModifyInvoiceAdjustmentsController;
    @Inject
    private AdjustAllTo0Controller adjustAllTo0Controller;
    /**
     * Read once at construction. When it is on, a reviewed invoice blocks adding, the reason-code
     * lookup is told about it, and line type 16 and route transaction type 703 are judged
     * differently in isBtnAddDisabled.
     */
    private boolean hasUNFCustom;
    private boolean hasRouteAssistantFullCredit;
    
    /**
     * Read once at construction; isAdjustAll0BtnDisabled compares it only with 1.
     */
    private int ssINVOICELINEADJVALUERULE;
    
	/**
	 * Read once at construction; isAdjustAll0BtnDisabled compares it with 0 and 2.
	 */
	private int ssINVOICELINEADJMODIFYRULE;
	
    /**
     * Copied from the route control's extra info on each load; it keeps its previous value (false
     * at first) when either of them is missing.
     */
    private boolean reviewed;
    
    /**
     * Taken from the header on each load; adjustAllTo0 refuses to run while it is true, and it
     * feeds isAdjustAll0BtnDisabled.
     */
    private boolean fullCredit;

    @PostConstruct
    public void postConstruct() {
        // Base initialisation runs first, before the settings and table records are read.
        super.init();
        loadModulesAndSystemSettings();
        // When no header is in the conversation, the method returns early and the table stays
        // empty.
        loadTableRecords();
        
        RouteControl currentRouteControl = getCurrentRouteControl();
        // Only a warning and it blocks nothing; it shows for any pocket PC status other than 2,
        // and addAdjustment repeats the same check.
        if(currentRouteControl != null && currentRouteControl.getPocketPCStatus() != 2) {
        	Utils.addWarningMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.SettledNotCompleted", null);
        }
    }

    private void loadModulesAndSystemSettings() {
        hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
        hasRouteAssistantFullCredit = Utils.getProxy().hasModule(ABSModules.ROUTEASSISTANTFULLCREDIT);
        ssINVOICELINEADJVALUERULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJVALUERULE");
        ssINVOICELINEADJMODIFYRULE = Utils.getProxy().getIntegerSettingValue("INVOICELINEADJMODIFYRULE");
    }

    @Override
    public InvoiceDetailsForm getForm() {
        return form;
    }

    @Override
    public void setForm(InvoiceDetailsForm form) {
        this.form = form;
    }

    /**
     * Returns the redirect outcome for the invoice adjustments list page.
     */
    public String goToParentScreen() {
        return WebXPage.ROUTE_CHECK_IN_DETAILS_INVOICE_ADJUSTMENTS.getNameRedirect();
    }

    /**
     * Runs at construction and again after cancelling rebills or undoing a full credit, each time
     * after form.resetDataTable.
     */
    public void loadTableRecords() {
        // If we don't have an header, then do nothing. 
        Object currentObject = getConversationBean().get(InvoiceListAdjustmentsForm.class, "currentObject");
        // Anything other than the header DTO, including null, counts as no header.
        DTOInvoiceHeaderForInvoiceAdj invoiceHeader = currentObject instanceof DTOInvoiceHeaderForInvoiceAdj
                ? (DTOInvoiceHeaderForInvoiceAdj) currentObject
                : null;
        if(invoiceHeader == null) {
            return;
        }
        // get the route control reviewed status
        RouteControl rc = getCurrentRouteControl();
        if(rc != null && rc.getRouteControlExtraInfo() != null) {
            // Updated only when both the route control and its extra info exist.
            setReviewed(rc.getRouteControlExtraInfo().isInvoiceAdjustmentReview());
        }
        // Re-read on every load. After actionUndoFullCredit clears the flag on the same header
        // object, this field becomes false too.
        fullCredit = invoiceHeader.isFullCreditRouteTransactions();
        try {
            // The form's two filter toggles go to the server, so a reload follows the current
            // filters. If the call throws, neither the header nor the list in the form is
            // replaced.
            List<DTOInvoiceLineForInvoiceAdj> invoiceLinesList = Utils.getProxy().getBillingMgr().getInvoiceLinesForInvoiceAdjustmentsFromWebX(
                invoiceHeader.getID(),form.isShowAdjustedLinesOnly(), form.isShowTaxLines());
            form.setInvoiceHeader(invoiceHeader);
            form.setObjectsList(invoiceLinesList);
        } catch (ServerArchipelException ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    public void adjustAllTo0() {
		RouteControl routeControl = getCurrentRouteControl();
		// No route control, or a settlement that has already started, ends the action without a
		// message. The same guard opens every method here that changes data.
		if(routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
    	// A full credit has to be undone before adjusting all lines to 0
    	if(fullCredit) {
    		// Opens the undo dialog instead; confirming it calls actionUndoFullCredit.
    		PrimeFaces.current().executeScript("PF('undoFullCredit').show();");
    		return;
    	}
    	
        RouteTransaction currentRouteTransaction = getCurrentRouteTransaction();
        openAdjustAllTo0Dialog(currentRouteTransaction);
    }

    /**
     * Builds the transaction only from the header DTO's values. The invoice header and customer
     * carry an ID plus a few display fields, and the stop carries only its ID.
     */
    private RouteTransaction getCurrentRouteTransaction() {
        DTOInvoiceHeaderForInvoiceAdj invoiceHeaderAdjDTO = form.getInvoiceHeader();
        RouteTransaction currentRouteTransaction = new RouteTransaction();
        currentRouteTransaction.setInvoiceHeader(new InvoiceHeader(invoiceHeaderAdjDTO.getID()));
        currentRouteTransaction.getInvoiceHeader().setInvoiceDate(invoiceHeaderAdjDTO.getInvoiceDate());
        currentRouteTransaction.getInvoiceHeader().setInvoiceType(invoiceHeaderAdjDTO.getInvoiceType());
        currentRouteTransaction.getInvoiceHeader().setCustomer(new Customer(invoiceHeaderAdjDTO.getCustomerID()));
        currentRouteTransaction.getInvoiceHeader().getCustomer().setNumber(invoiceHeaderAdjDTO.getCustomerNumber());
        currentRouteTransaction.getInvoiceHeader().getCustomer().setName(invoiceHeaderAdjDTO.getCustomerName());
        currentRouteTransaction.setRouteControl(getCurrentRouteControl());
        currentRouteTransaction.setStop(new Stop(invoiceHeaderAdjDTO.getStopID()));
        return currentRouteTransaction;
    }

    /**
     * The transaction is stored under AdjustAllTo0Form before the dialog controller is
     * initialised, and the dialog is shown last.
     */
    private void openAdjustAllTo0Dialog(RouteTransaction currentRouteTransaction) {
        conversationBean.set(AdjustAllTo0Form.class, "currentObject", currentRouteTransaction);
        adjustAllTo0Controller.initController();
        PrimeFaces.current().executeScript("PF('idAdjustAllTo0Dialog').show();");
    }

    public void addAdjustment() {
		RouteControl routeControl = getCurrentRouteControl();
		if(routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
        // Requires exactly one selected row; otherwise nothing happens.
        if (!isSelectedOne()) {
            return;
        }
        RouteTransaction currentRouteTransaction = new RouteTransaction();
        RouteControl currentRouteControl = getCurrentRouteControl();
        if(currentRouteControl != null && currentRouteControl.getPocketPCStatus() != 2) {
        	Utils.addWarningMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.SettledNotCompleted", null);
        }
        currentRouteTransaction.setRouteControl(currentRouteControl);
        DTOInvoiceHeaderForInvoiceAdj invoiceHeader = form.getInvoiceHeader();
        currentRouteTransaction.setInvoiceHeader(new InvoiceHeader(invoiceHeader.getID()));
        currentRouteTransaction.getInvoiceHeader().setRouteControl(currentRouteControl);
        currentRouteTransaction.setStop(new Stop(invoiceHeader.getStopID()));
        currentRouteTransaction.getInvoiceHeader().setInvoiceDate(invoiceHeader.getInvoiceDate());
        currentRouteTransaction.getInvoiceHeader().setCustomer(new Customer(invoiceHeader.getCustomerID()));
        currentRouteTransaction.getInvoiceHeader().setStop(currentRouteTransaction.getStop());

        // Index 0 exists because isSelectedOne passed above.
        DTOInvoiceLineForInvoiceAdj selectedObject = form.getSelectedObjects().get(0);
        currentRouteTransaction.setStringValue3(selectedObject.getWearerName());
        currentRouteTransaction.setStringValue2(selectedObject.getDescription());
        // The string slots are filled in reverse: code in 1, description in 2, wearer name in 3.
        currentRouteTransaction.setStringValue1(selectedObject.getCode());
        currentRouteTransaction.setDoubleValue3(selectedObject.getPrice());
        // Route transaction type 705 gives 10; any other type gives 9, so type 703 gives 9.
        currentRouteTransaction.setNumberValue10(selectedObject.getRtTypeId() == 705L ? 10L : 9L);
        
        // Non-positive IDs become null references rather than entities with an invalid ID.
        currentRouteTransaction.setWearer(selectedObject.getWearerId() > 0 ? new Wearer(selectedObject.getWearerId()) : null);
        currentRouteTransaction.setWearerInventory(selectedObject.getWearerInventoryId() > 0 ? new WearerInventory(selectedObject.getWearerInventoryId()) : null);
        currentRouteTransaction.setRouteTransactionType(selectedObject.getRtTypeId() > 0 ? new RouteTransactionType(selectedObject.getRtTypeId()) : null);

        // set invoice Line data
        setInvoiceLineByRouteTransaction(currentRouteTransaction, selectedObject);
        
        currentRouteTransaction.setRouteTransactionLinkedToExistingInvoiceLine(selectedObject.isRouteTransactionLinkedToExistingInvoiceLine());
        // Number value 9 carries the selected invoice line's ID.
        currentRouteTransaction.setNumberValue9(selectedObject.getID());

        long parentRouteTransactionId= selectedObject.getParentRouteTransactionId(); 
        RouteTransaction parentRouteTransaction = null;
        // The parent is built only for a positive ID. Otherwise null is still passed below, which
        // clears any parent left from an earlier add on this view-scoped controller.
        if(parentRouteTransactionId>0) {
             parentRouteTransaction= new RouteTransaction(parentRouteTransactionId);
             // Carries the original adjustment amount, quantity and delivered quantity into the
             // parent's value slots.
             parentRouteTransaction.setDoubleValue1(selectedObject.getOrigAdjAmt());
             parentRouteTransaction.setNumberValue1(selectedObject.getOrigAdjQty());
             parentRouteTransaction.setNumberValue2(selectedObject.getOrigAdjDelQty());
        }
        addModifyInvoiceAdjustmentsController.setParentRouteTransaction(parentRouteTransaction);
        
		openDialog(currentRouteTransaction, AddModifyInvoiceAdjustmentsForm.Mode.ADD);
    }

    /**
     * An empty product description gives a various line. Any other value gives a product line,
     * which also carries the wearer employment and the delivered quantity.
     */
    public void setInvoiceLineByRouteTransaction(RouteTransaction currentRouteTransaction, DTOInvoiceLineForInvoiceAdj selectedObject) {
        InvoiceLine invoiceLine = ABSStringUtils.isEmpty(selectedObject.getProductDescription()) ? new InvoiceLineVarious() : new InvoiceLineProduct();
        invoiceLine.setID(selectedObject.getID());
        invoiceLine.setLineNumber(selectedObject.getLineNumber());
        invoiceLine.setDescription(selectedObject.getDescription());
        InvoiceLineType invoiceLineType = new InvoiceLineType();
        invoiceLineType.setDescription(selectedObject.getInvoiceLineTypeDesc());
        invoiceLineType.setID(selectedObject.getInvoiceLineTypeId());
        invoiceLine.setInvoiceLineType(invoiceLineType);
        if (invoiceLine instanceof InvoiceLineProduct) {
            InvoiceLineProduct ilp = (InvoiceLineProduct) invoiceLine;
            WearerEmployment wearerEmployment = new WearerEmployment();
            // A wearer ID of 0 or less becomes -1, while the number and name are still copied.
            Wearer wearer = new Wearer(selectedObject.getWearerId() > 0 ? selectedObject.getWearerId() : -1);
            wearer.setWearerNumber(selectedObject.getWearerNumber());
            wearer.setFullName(selectedObject.getWearerName());
            wearerEmployment.setWearer(wearer);
            ilp.setWearerEmployment(wearerEmployment);
            ilp.setDeliveredQty(selectedObject.getDeliveredQty());
        }
        invoiceLine.setBilledQty(selectedObject.getBilledQty());
        invoiceLine.setPrice(selectedObject.getPrice());
        // Only extended lines keep their amount
        invoiceLine.setAmount(selectedObject.isExtend() ? selectedObject.getAmount() : 0d);
        invoiceLine.setSubjectToMinimum(selectedObject.isInvoiceLineSubjectToMinimum());
        // The flag is set on the line type object built just above, not on one from the server.
        invoiceLine.getInvoiceLineType().setRebillAdjustment(selectedObject.isRebillAdjustment());

        currentRouteTransaction.setInvoiceLine(invoiceLine);

    }

    private void openDialog(RouteTransaction currentRouteTransaction, AddModifyInvoiceAdjustmentsForm.Mode mode) {
        // Stays empty if the lookup below throws, so the dialog still opens, only without reason
        // codes.
        Map<Long, List<ReasonCode>> routeTransTypeIdReasonCodeMap = Collections.emptyMap();
        try {
            // Reason codes are looked up only for a transaction that has a route transaction type;
            // otherwise an empty list is passed.
            List<RouteTransaction> data = currentRouteTransaction!=null && currentRouteTransaction.getRouteTransactionType()!=null ? Arrays.asList(currentRouteTransaction): Collections.emptyList() ;
            routeTransTypeIdReasonCodeMap = RouteCheckInUtils.getReasonCodesByTransTypeMap(data, hasUNFCustom);
        } catch (ServerArchipelException ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
        conversationBean.set(AddModifyInvoiceAdjustmentsForm.class, "currentObject", currentRouteTransaction);
        // The mode and reason-code map are set before initController, and the dialog is shown
        // after it.
        addModifyInvoiceAdjustmentsController.setMode(mode);
        addModifyInvoiceAdjustmentsController.setRouteTransTypeIdReasonCodeMap(routeTransTypeIdReasonCodeMap);
        addModifyInvoiceAdjustmentsController.initController();
        PrimeFaces.current().executeScript("PF('idAddModifyInvoiceAdjustmentsDialog').show();");
    }

    private boolean isSelectedOne() {
        // A null selection counts as nothing selected.
        return form.getSelectedObjects() != null && !form.getSelectedObjects().isEmpty() && form.getSelectedObjects().size() == 1;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }
    
    private RouteControl getCurrentRouteControl() {
        Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        // Returns null when the conversation object is missing or is not a route check-in table
        // row.
        return currentObject instanceof RouteCheckinTableObject ? ((RouteCheckinTableObject) currentObject).getRc() : null;
    }
    
    public boolean hasUNFCustom() {
        return hasUNFCustom;
    }
    
    /**
     * The first three checks disable the button before the selected line is read: not exactly one
     * row selected, a reviewed invoice with UNFCUSTOM on, or a settled route.
     */
    public boolean isBtnAddDisabled() {
      if( !isSelectedOne()) {
          return true;
      }
      if (hasUNFCustom && reviewed) {
          return true;
      }
      if(RouteCheckInUtils.isRouteSettled(conversationBean)) {
          return true;
      }
      DTOInvoiceLineForInvoiceAdj rt= form.getSelectedObjects().get(0);
      
      String approvalStatus = rt.getApprovalStatus();
      boolean isRejected = false;
      try {
          if(!ABSStringUtils.isEmpty(approvalStatus)) {
              // Only the first comma-separated field is compared with REJECTED. If it is not an
              // integer, the error is only logged and the line counts as not rejected.
              String[] split = approvalStatus.split(",");
              isRejected = Integer.parseInt(split[0]) == RouteTransaction.REJECTED;
          }
      } catch (NumberFormatException ex) {
          obvatia.util.ExceptionHandler.handleWithLogOnly(ex, "Invalid approval status");
      }
      
      // Applies only with UNFCUSTOM on, to a line of route transaction type 703 that is not linked
      // to an existing invoice line.
      boolean isLossChargeFromRA = hasUNFCustom && !rt.isRouteTransactionLinkedToExistingInvoiceLine()  && rt.getRtTypeId() == 703L;

      long invoiceLineTypeId = rt.getInvoiceLineTypeId();
      // Adding needs an extended line whose type is not 18, 33 or the tax type, and type 16 is
      // allowed only with UNFCUSTOM. For example, an extended type-16 line without the module
      // gives false, which disables the button.
      boolean addEnabled =  rt.isExtend()  && invoiceLineTypeId!=  18L && invoiceLineTypeId!=  DTOInvoiceLineForInvoiceAdj.TAX_LINE_TYPE && invoiceLineTypeId!=  33L && (hasUNFCustom || invoiceLineTypeId != 16L);

      
      // A line that already has a route transaction is also blocked.
      return rt.getRouteTransactionId() > 0 
              || !addEnabled 
              || isRejected
              || isLossChargeFromRA;      
    }

    public boolean isAdjustAll0BtnVisible() {
        return hasRouteAssistantFullCredit;
    }
    
    /**
     * Scans every loaded line, not only the selection; IDs of 0 or less are skipped and repeated
     * IDs are kept.
     */
    public List<Long> getRouteTransactionRebillIDList() {
    	
    	return form.getObjectsList().stream().filter(dto->dto.getRtRebillId()>0).map( dto -> dto.getRtRebillId() ).collect(Collectors.toList());
    }
    
    public boolean isBtnCancelDisabled() {
  	    // Disabled when no loaded line has a positive rebill ID.
  	    return ABSCollectionsUtils.isEmpty(getRouteTransactionRebillIDList());
  	}
    
    public String getCancelRebillMessage() {
      
      // The count of rebill IDs is the message's only argument.
      return UtilResources.getMessageResourceString( 
        "WebClientX_RouteCheckIn_Res",
        "invoiceAdjustments.cancelRebilDialog.messageConfirmation",
        new Object[] { this.getRouteTransactionRebillIDList().size() }, 
        UtilsLocale.getLocale()); 
    }
    
    public void showCancelRebillDialog(){
    	PrimeFaces.current().executeScript("PF('cancelRebillDialog').show();");
    }
    
    public void actionCancelAllRouteTransactionMarkedForRebill() {
		RouteControl routeControl = getCurrentRouteControl();
		if(routeControl == null || !RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			return;
		}
		
    	try{
    		// The rebill ID list is rebuilt from the loaded lines at the moment of the call.
    		Utils.getProxy().getBillingMgr().updateRouteTransactionStringValue10( getRouteTransactionRebillIDList() );
    	}catch(Exception ex){
    		ExceptionHandler.handleException(ex.getMessage(), ex);
    	}
    	// Runs even if the update threw, so the table is reloaded either way.
    	this.hideCancelRebillDialog();
    }

    public void hideCancelRebillDialog() {
        // Clears the changed flag and the table state before reloading the lines, then hides the
        // dialog.
        form.setValuesChanged(false);
        form.resetDataTable();
        loadTableRecords();
          
    	PrimeFaces.current().executeScript("PF('cancelRebillDialog').hide()");
    }
	
	public boolean isAdjustAll0BtnDisabled() {
		
		// Full credit that came from a mobile device
		boolean fullCreditOnRA = fullCredit && form.getObjectsList().stream().anyMatch(rt -> rt.getMobileDeviceId() > 0);
		// && binds before ||. The button is disabled when the value rule is 1 with a mobile full
		// credit, when the modify rule is 0, or when the modify rule is 2 with a mobile full
		// credit. For example, modify rule 2 and a full credit with one line of mobile device ID 4
		// disable it. The same case with no mobile line leaves it enabled.
		return ssINVOICELINEADJVALUERULE == 1 && fullCreditOnRA || 
				ssINVOICELINEADJMODIFYRULE == 0 || ssINVOICELINEADJMODIFYRULE == 2 && fullCreditOnRA;
	}
	
	// Cancels the full credit on the server, then reloads the invoice lines.
	public void actionUndoFullCredit() {
		RouteControl routeControl = getCurrentRouteControl();
		// Unlike the other actions, the guard wraps the whole body, so a failed check also leaves
		// the dialog open.
		if(routeControl != null && RouteCheckInUtils.isSettlementNotStarted(routeControl.getID(), null)) {
			try{
	    		DTOInvoiceHeaderForInvoiceAdj invoiceHeaderAdjDTO = form.getInvoiceHeader();
	    		// The server returns the new amount to pay. The header DTO here is the same object
	    		// the conversation holds, so clearing its flag makes the reload below set
	    		// fullCredit to false.
	    		double payThisAmount = Utils.getProxy().getBillingMgr().cancelFullCreditTransaction(invoiceHeaderAdjDTO);
	    		invoiceHeaderAdjDTO.setFullCreditRouteTransactions(false);
	    		invoiceHeaderAdjDTO.setPayThisAmount(payThisAmount);
			}catch(Exception e) {
				// On failure the header flags stay as they were, but the table is still reset,
				// reloaded and the dialog hidden.
				ExceptionHandler.handleException(e);
			}
			
			// Reset table and refresh page
			form.resetDataTable();
			loadTableRecords();
			hideUndoFullCredit();
		}
	}
	
	/**
	 * Hides the dialog without reloading the table.
	 */
	public void hideUndoFullCredit() {
	      form.setValuesChanged(false);
	      PrimeFaces.current().executeScript("PF('undoFullCredit').hide()");
	}
	
	/**
	 * Reflects the header's full-credit flag as of the last load, unless setFullCredit has changed
	 * it since.
	 */
	public boolean isFullCredit() {
		return fullCredit;
	}

	public void setFullCredit(boolean fullCredit) {
		this.fullCredit = fullCredit;
	}

}
