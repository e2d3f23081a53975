/*
 * Backs the detail view of one contract-adjustment delivery route transaction, deciding which
 * cards, columns and panels appear and what the date label says. Every decision reads numbered
 * value fields of deliveryRT and its route-transaction type ID (505, 506 or 507). Most panel
 * checks go through getDeliveryScreenID, which reads a different field for type 506. deliveryRT
 * must be set before any of these are evaluated. The three change setters also update the
 * form-wide values-changed flag, and the product and size labels are read from currentObject.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.applicationaccess.webX.IWebDialog;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.x.helper.ContractAdjustmentsTableObject;
import obvatia.x.menu.WebXDialog;
import obvatia.x.model.GenericForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import jakarta.annotation.PostConstruct;
import jakarta.faces.view.ViewScoped;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@Named
@ViewScoped
public class ContractAdjustmentsDeliveryDetailsForm extends GenericForm<ContractAdjustmentsTableObject> {

    /**
     * conversationBean key for the flag that isComingFromBillingScreen reads.
     */
    public final static String COMING_FROM_BILLING_SCREEEN = "comingFromBillingScreen";

    private RouteTransaction deliveryRT;
    private String contractDescription;
    private List<DeliveryScheme> deliverySchemeList = new ArrayList<>();
    /**
     * Schedule codes 1 to 8, each of which has its own label in getReturnSchedule.
     */
    private List<Integer> returnScheduleList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8);
    private boolean circInvChanged;
    private boolean billQtyChanged;
    private boolean deliveryQtyChanged;
    private Date startDate;

    @PostConstruct
    public void postConstruct() {
        setParentFormClass(ContractAdjustmentsDeliveryForm.class);
    }

    public RouteTransaction getDeliveryRT() {
        return deliveryRT;
    }

    public void setDeliveryRT(RouteTransaction delivery) {
        this.deliveryRT = delivery;
    }

    public boolean showTitlesCard2() {
        // Reads NumberValue5 directly rather than getDeliveryScreenID, so for type 506 it can
        // differ from the panel checks below.
        return Arrays.asList(1L, 2L, 3L).contains(deliveryRT.getNumberValue5());
    }

    public boolean showTitleColumn1Card2() {
        return deliveryRT.getRouteTransactionType().getID() != 505L;
    }

    public boolean showTitleColumn2Card2() {
        return deliveryRT.getRouteTransactionType().getID() != 506;
    }

    /**
     * Returns null when dayOfWeek differs from NumberValue6. Otherwise it returns NumberValue7,
     * clamped to 0: with value6 3 and value7 -2, day 3 gives 0 and day 4 gives null.
     */
    public Long getOriginalQuantityForDay(int dayOfWeek) {
        if (deliveryRT.getNumberValue6() == dayOfWeek) {
            if (deliveryRT.getNumberValue7() > 0) {
                return deliveryRT.getNumberValue7();
            } else {
                return 0L;
            }
        }
        return null;
    }

    public boolean showQuantityForDay(int dayOfWeek) {
        if (deliveryRT.getNumberValue6() == dayOfWeek) {
            // On the matching day, a positive NumberValue7 or NumberValue8 is enough to show the
            // quantity.
            return deliveryRT.getNumberValue7() > 0 || deliveryRT.getNumberValue8() > 0;
        }
        return false;
    }

    public String getNameOfDateLabel() {
        if (deliveryRT.getRouteTransactionType().getID() == 506L) {
            return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblEndDate");
        }
        return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblStartDate");
    }

    /**
     * Hidden when the screen ID is 4 or the type is 506.
     */
    public boolean show2ndCard() {
        return getDeliveryScreenID() != 4 && deliveryRT.getRouteTransactionType().getID() != 506;
    }

    public long getDeliveryScreenID() {
        // For type 506 the screen selector is NumberValue4; for every other type it is
        // NumberValue5.
        if (deliveryRT.getRouteTransactionType().getID() == 506) {
            return deliveryRT.getNumberValue4();
        }
        return deliveryRT.getNumberValue5();
    }

    public boolean showCircInventoryPanel() {
        return Arrays.asList(1L, 2L, 3L).contains(getDeliveryScreenID());
    }

    public boolean showBillingQtyPanel() {
        // Example: type 505 on screen 2 with NumberValue13 of 5 gives true. Type 507 checks
        // NumberValue12 instead, and type 506 always gives false.
        return Arrays.asList(1L, 2L, 3L).contains(getDeliveryScreenID())
                && ((deliveryRT.getRouteTransactionType().getID() == 505 && deliveryRT.getNumberValue13() > 0)
                || (deliveryRT.getRouteTransactionType().getID() == 507 && deliveryRT.getNumberValue12() > 0));
    }

    public boolean showTotalValuePanel() {
        return getDeliveryScreenID() == 1;
    }

    public boolean showDeliveryFrequencyPanel() {
        // Needs screen 3 or 4, and NumberValue9 must be -1 or positive; 0 and other negative
        // values hide the panel.
        return Arrays.asList(3L, 4L).contains(getDeliveryScreenID()) && (deliveryRT.getNumberValue9() == -1 || deliveryRT.getNumberValue9() > 0);
    }

    public String getContractDescription() {
        return contractDescription;
    }

    public void setContractDescription(String contractDescription) {
        this.contractDescription = contractDescription;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getReturnSchedule(long returnSchedule) {
        // The long is narrowed to int before the switch; any code outside 1 to 8 gets the general
        // not-implemented label.
        switch ((int) returnSchedule) {
            case 1:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule1");
            case 2:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule2");
            case 3:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule3");
            case 4:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule4");
            case 5:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule5");
            case 6:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule6");
            case 7:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule7");
            case 8:
                return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule8");
            default:
                return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
        }
    }

    public List<DeliveryScheme> getDeliverySchemeList() {
        return deliverySchemeList;
    }

    public void setDeliverySchemeList(List<DeliveryScheme> deliverySchemeList) {
        this.deliverySchemeList = deliverySchemeList;
    }

    public List<Integer> getReturnScheduleList() {
        return returnScheduleList;
    }

    public void setReturnScheduleList(ArrayList<Integer> returnScheduleList) {
        this.returnScheduleList = returnScheduleList;
    }

    public Boolean isComingFromBillingScreen() {
        // Gives null when nothing has been stored under the key for this class.
        return (Boolean) conversationBean.get(ContractAdjustmentsDeliveryDetailsForm.class, COMING_FROM_BILLING_SCREEEN);
    }

    @Override
    public List<String> getListOfComponentsIDsAlwaysEnabled() {
        // The previous and next buttons are reported to the base form as the components that are
        // always enabled.
        return Arrays.asList("previousButton", "nextButton");
    }

    @Override
    public IWebDialog getLicenseDialogCode() {
        return WebXDialog.ROUTE_CHECK_IN;
    }

    public boolean isCircInvChanged() {
        return circInvChanged;
    }

    public void setCircInvChanged(boolean circInvChanged) {
        // Passing false here also clears the form-wide flag, whatever the other two change flags
        // hold.
        setValuesChanged(circInvChanged);
        this.circInvChanged = circInvChanged;
    }

    public boolean isBillQtyChanged() {
        return billQtyChanged;
    }

    public void setBillQtyChanged(boolean billQtyChanged) {
        setValuesChanged(billQtyChanged);
        this.billQtyChanged = billQtyChanged;
    }

    public boolean isDeliveryQtyChanged() {
        return deliveryQtyChanged;
    }

    public void setDeliveryQtyChanged(boolean deliveryQtyChanged) {
        setValuesChanged(deliveryQtyChanged);
        this.deliveryQtyChanged = deliveryQtyChanged;
    }

    public String getProductDescription() {
        // Uses the plain product description when it is present; otherwise it uses the description
        // for the session's current language.
        if (currentObject.getRt().getPlpc().getProduct().getDescription() != null) {
            return currentObject.getRt().getPlpc().getProduct().getDescription();
        }
        return currentObject.getRt().getPlpc().getProduct().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).toString();
    }

    public String getSizeDescription() {
        // Same fallback as for the product, applied to the size definition.
        if (currentObject.getRt().getPlpc().getSizeDefinition().getDescription() != null) {
            return currentObject.getRt().getPlpc().getSizeDefinition().getDescription();
        }
        return currentObject.getRt().getPlpc().getSizeDefinition().getDescription(Utils.getProxy().getUserSession().getCurrentLanguage()).toString();
    }
}
