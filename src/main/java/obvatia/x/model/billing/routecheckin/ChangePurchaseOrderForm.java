/*
 * Backs a dialog that lists the invoices of one stop and holds the purchase-order number the user
 * picks. initForm reads the stop that conversationBean stores under this class's "currentObject"
 * key and takes the stop's invoice headers. The customer label, amount decimals and pay total are
 * then derived from that stop and its invoice list. getInvoiceAmountDecimals also loads the stop
 * itself if initForm has not run yet.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.Stop;
import obvatia.dto.contract.DTOContractPONumber;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.UtilsBilling;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

@Named
@ViewScoped
public class ChangePurchaseOrderForm extends GenericTableForm<DTOContractPONumber> {

    private Stop currentStop;
    private DTOContractPONumber poSelected;
    private List<InvoiceHeader> invoices;

    public void initForm() {
        valuesChanged = false;
        // If nothing is stored under the key, currentStop is null and invoices keeps whatever it
        // held before.
        currentStop = (Stop) conversationBean.get(ChangePurchaseOrderForm.class, "currentObject");
        if (currentStop != null) {
            if (currentStop.getInvoiceHeaders() != null) {
                invoices = currentStop.getInvoiceHeaders() != null ? currentStop.getInvoiceHeaders() : new ArrayList<>();
            }
        }
    }

    @Override
    public String getTableFormTitle() {
        return UtilResources.translate("WebClientX_RouteCheckIn_Res", "changePurchaseOrderDialog.grid.title");
    }

    public Stop getCurrentStop() {
        return currentStop;
    }

    public String getCustomer() {
        // Builds the label as customer number, a space, then name; with no stop it returns an
        // empty string instead of failing.
        return currentStop != null ? currentStop.getCustomer().getNumber() + " " + currentStop.getCustomer().getName() : "";
    }

    public DTOContractPONumber getPoSelected() {
        return poSelected;
    }

    public void setPoSelected(DTOContractPONumber poSelected) {
        this.poSelected = poSelected;
    }

    /**
     * Loads the stop lazily, so the decimals can be asked for before initForm has run.
     */
    public int getInvoiceAmountDecimals() {
        if (currentStop == null) {
            currentStop = (Stop) conversationBean.get(ChangePurchaseOrderForm.class, "currentObject");
        }
        // Without a stop the amount is formatted with 3 decimals; otherwise the customer's own
        // setting is used.
        return currentStop != null ? UtilsBilling.getInvoiceAmountDecimals(currentStop.getCustomer()) : 3;
    }

    public List<InvoiceHeader> getInvoices() {
        // Never returns null, and the empty list it creates is kept in the field, so later reads
        // see the same list.
        if (invoices == null) {
            invoices = new ArrayList<>();
        }
        return invoices;
    }

    public void setInvoices(List<InvoiceHeader> invoices) {
        this.invoices = invoices;
    }

    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    public double getPayThisAmount() {
        if (invoices == null) {
            return 0;
        }
        // Sums each invoice's pay-this amount as doubles; an empty list gives 0.0, and amounts of
        // 10.50 and 4.25 give 14.75.
        return invoices.stream().mapToDouble(t -> t.getPayThisAmount()).sum();
    }
}
