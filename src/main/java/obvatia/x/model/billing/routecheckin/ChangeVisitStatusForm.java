/*
 * Backs a dialog that marks a stop as unable to deliver, with a reason code. initForm reads the
 * stop from conversationBean and snapshots the starting flag and reason-code ID into the orig
 * fields. chgDelivery runs when the delivery flag is toggled. showSavePanel compares the current
 * reason against that snapshot to decide whether a save is offered.
 * showRouteTransactionCancelDialog asks the injected RouteTransactionCancelForm to load the stop's
 * route transactions and opens the client-side cancel dialog when it finds any.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.Stop;
import obvatia.bl.garment.ReasonCode;
import obvatia.dto.DTONumber;
import obvatia.x.helper.OverviewTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericTableForm;

import jakarta.faces.view.ViewScoped;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

import org.primefaces.PrimeFaces;

@Named
@ViewScoped
public class ChangeVisitStatusForm extends GenericTableForm<OverviewTableObject> {

    /**
     * Shared form that loads and holds the route transactions offered for cancellation.
     */
    @Inject
    private RouteTransactionCancelForm routeTransactionCancelForm;
    
    private Stop currentStop;
    private boolean unableToDeliver;
    private ReasonCode reasonCode;
    private boolean origUnableToDeliver;
    private long origReasonCodeId;

    private List<ReasonCode> lstReasonCodesVisitStatus = new ArrayList<>();
    private String lblRouteInfo;
    
    private List<DTONumber> routeTransactionCancelList;

    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    public void initForm() {
        valuesChanged = false;
        unableToDeliver = false;
        currentStop = (Stop) conversationBean.get(ChangeVisitStatusForm.class, "currentObject");
        // Uses -1 when there is no stop or the stop has no reason code.
        long reasonCodeId = currentStop != null && currentStop.getReasonCode() != null ? currentStop.getReasonCode().getID() : -1;
        // After init, reasonCode is always an object, with ID -1 when no reason was set.
        reasonCode = new ReasonCode(reasonCodeId);

        // Only a positive ID counts as a set reason, so -1 and 0 leave the stop deliverable.
        if (reasonCodeId > 0) {
            unableToDeliver = true;
        }

        // These originals are the baseline that showSavePanel compares against.
        origUnableToDeliver = unableToDeliver;
        origReasonCodeId = reasonCodeId;
    }

    @Override
    public String getTableFormTitle() {
        return null;
    }

    public Stop getCurrentStop() {
        return currentStop;
    }

    public boolean isUnableToDeliver() {
        return unableToDeliver;
    }

    public void setUnableToDeliver(boolean unableToDeliver) {
        this.unableToDeliver = unableToDeliver;
    }

    public List<ReasonCode> getLstReasonCodesVisitStatus() {
        return lstReasonCodesVisitStatus;
    }

    public void setLstReasonCodesVisitStatus(List<ReasonCode> lstReasonCodesVisitStatus) {
        this.lstReasonCodesVisitStatus = lstReasonCodesVisitStatus;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    public boolean isOrigUnableToDeliver() {
        return origUnableToDeliver;
    }

    public void setOrigUnableToDeliver(boolean origUnableToDeliver) {
        this.origUnableToDeliver = origUnableToDeliver;
    }

    public long getOrigReasonCodeId() {
        return origReasonCodeId;
    }

    public void setOrigReasonCodeId(long origReasonCodeId) {
        this.origReasonCodeId = origReasonCodeId;
    }
    
    /**
     * A toggle marks the form changed and resets the reason to ID -1, so a reason chosen earlier
     * does not carry over to the new state.
     */
    public void chgDelivery() {
        setValuesChanged(true);
        reasonCode = new ReasonCode(-1L);
    }

    /**
     * Example with an original reason of 12: current 12 gives false, current 15 gives true, and -1
     * after chgDelivery gives true. With no original reason, any positive ID gives true and -1
     * gives false. A null reasonCode always gives false.
     */
    public boolean showSavePanel() {
        if (origUnableToDeliver && reasonCode != null && origReasonCodeId != reasonCode.getID()) {
            return true;
        } else if (!origUnableToDeliver && reasonCode != null && reasonCode.getID() > 0) {
            return true;
        }
        return false;
    }

    public String getLblRouteInfo() {
        if (currentStop != null) {
            // Label is route number, " - ", then route description. With no stop, the last built
            // value is returned, which starts as null.
            lblRouteInfo = currentStop.getRouteControl().getRoute().getRouteNumber() + " - " + currentStop.getRouteControl().getRoute().getDescription();
        }
        return lblRouteInfo;
    }

    public List<DTONumber> getRouteTransactionCancelList() {
        return routeTransactionCancelList;
    }

    public void setRouteTransactionCancelList(List<DTONumber> routeTransactionCancelList) {
        this.routeTransactionCancelList = routeTransactionCancelList;
    }

    public boolean showRouteTransactionCancelDialog() {
        // Needs currentStop to be set, since its ID is read directly. The returned count is the
        // size of the list the other form loaded.
        int rtCancelListSize = routeTransactionCancelForm.loadRouteTransactionsToBeCancelList(currentStop.getID());
        final boolean showRTCancelDialog = rtCancelListSize > 0;
        if (showRTCancelDialog) {
            // The script runs in the browser once the response is rendered and only opens the
            // dialog; the method's return value tells the caller whether it was opened.
            PrimeFaces.current().executeScript("PF('idRouteTransactionCancelDialog').show();");
        }
        return showRTCancelDialog;
    }
    
    
    
}
