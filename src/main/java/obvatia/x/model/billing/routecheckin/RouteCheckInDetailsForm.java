/*
 * Holds the route check-in details for a RouteControl as a view-scoped form and ties together six
 * injected tab forms and the start-my-day controller. The route check-in filter setting and the
 * UNFCUSTOM module check are read once in the constructor and then drive the manager label and
 * component disabling. Unsaved-change state is the OR of the tab forms' flags, so edits made in
 * any tab mark the whole details view as changed.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.RouteControl;
import obvatia.x.controller.billing.routecheckin.StartMyDayTabController;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;
import obvatia.x.util.Utils;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.Arrays;
import java.util.List;

@Named
@ViewScoped
public class RouteCheckInDetailsForm extends GenericForm<RouteControl>{
    
    @Inject
    private InvoiceAdjustmentsForm invoiceAdjustmentsForm;
    @Inject
    private WebOrdersTabForm webOrdersTabForm;
    @Inject
    private SoilCountsForm soilCountsForm;
    @Inject
    private OrdersTabForm orderTabForm;
    @Inject
    private ServiceTabForm serviceTabForm;
    @Inject
    private ContractAdjustmentsBillingForm contractAdjustmentsBillingForm;
    @Inject
    private StartMyDayTabController startMyDayTabController;
    
    private int ssRouteCheckInFilter;
    private boolean hasUNFCustom;
    
    public RouteCheckInDetailsForm(){
        // Read once per bean instance, so a later settings change only shows in a new view.
        this.ssRouteCheckInFilter = Utils.getProxy().getIntegerSettingValue("ROUTECHECKINFILTER");
        this.hasUNFCustom = Utils.getProxy().hasModule(ABSModules.UNFCUSTOM);
    }
    
    public int getSsRouteCheckInFilter() {
        return this.ssRouteCheckInFilter;
    }
    
    // Filter 1 shows the route manager, filter 2 the district plant employee
    public String getRouteDistrictManagerLabel() {
        // With no current RouteControl the label is empty.
        if(currentObject == null)
            return "";        
        
        // Label reads "employee number - name"; filter 1 with no route manager yields null, and
        // any filter other than 1 or 2 yields an empty string.
        if(this.ssRouteCheckInFilter == 1) 
            return this.currentObject.getRoute().getRouteManager() != null? this.currentObject.getRoute().getRouteManager().getEmployeeNumber() + " - "+this.currentObject.getRoute().getRouteManager().getName() : null; 
        
        else if(this.ssRouteCheckInFilter == 2)
            return this.currentObject.getRoute().getDistrictPlant().getEmployee().getEmployeeNumber() + " - "+this.currentObject.getRoute().getDistrictPlant().getEmployee().getName();

        return "";
    }
    
    @Override
    public boolean isValuesChanged() {
        // True when any tab holds changes, checked in this order and stopping at the first true
        // one.
        return orderTabForm.isValuesChanged()
          || contractAdjustmentsBillingForm.isValuesChanged()
          || soilCountsForm.isValuesChanged()
          || invoiceAdjustmentsForm.isValuesChanged()
          || webOrdersTabForm.isValuesChanged()
          || serviceTabForm.isValuesChanged();
    }

    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    @Override
    public void disableUIComponent(String uiComponentName) {
        // Only with the UNFCUSTOM module and an injected controller is the start-my-day tab made
        // read-only, before the component itself is disabled.
        if(hasUNFCustom && startMyDayTabController != null) 
           startMyDayTabController.setReadOnlyForStartMyDay();
        super.disableUIComponent(uiComponentName);
    }

    public List<String> getListOfComponentsIDsAlwaysEnabled() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove IDs.
        return Arrays.asList("idCustomerCmb","idViewInvoiceSignatureBtn",
                "idViewInvoiceSignaturePrevBtn","idViewInvoiceSignatureNextBtn");
    }
}
