/*
 * Lists the actions a shipment can offer, each parsed from a lowercase JSON key and carrying a
 * display label. isActionAllowed asks FeatureManager whether the feature tied to the action is
 * enabled, and isOrderEditAction picks out the actions counted as editing an order.
 */
package com.flipkart.seller.order.networking.responses.shipment;

import com.flipkart.seller.core.FeatureManager;

import com.flipkart.seller.order.R;
import com.google.gson.annotations.SerializedName;

public enum ShipmentAction {

    @SerializedName("create_label")
    CREATE_LABEL("Create Label"),

    @SerializedName("fill_forms")
    FILL_FORMS("Fill Forms"),

    @SerializedName("print_label")
    PRINT_LABEL("Print Label"),

    @SerializedName("dispatch")
    DISPATCH("Dispatch"),

    @SerializedName("cancel")
    CANCEL("Cancel Order"),

    @SerializedName("track_shipment")
    TRACK_SHIPMENT("Track Shipment");

    private String actionDisplayText;

    private ShipmentAction (String actionDisplayText) {
        this.actionDisplayText = actionDisplayText;
    }

    public String getActionDisplayText() {
        return actionDisplayText;
    }

    /**
     * Each constant checks its own feature key with true as the second argument; the default
     * branch is reached only by a constant added without a case, and such an action counts as
     * allowed.
     */
    public boolean isActionAllowed() {
        switch (this) {
            case CREATE_LABEL:
                return FeatureManager.isFeatureEnabled(R.string.feature_orders_createlabel, true);

            case FILL_FORMS:
                return FeatureManager.isFeatureEnabled(R.string.feature_orders_fillforms, true);

            case PRINT_LABEL:
                return FeatureManager.isFeatureEnabled(R.string.feature_orders_printlabel, true);

            case DISPATCH:
                return FeatureManager.isFeatureEnabled(R.string.feature_orders_dispatch, true);

            case CANCEL:
                return FeatureManager.isFeatureEnabled(R.string.feature_orders_cancel, true);

            case TRACK_SHIPMENT:
                return FeatureManager.isFeatureEnabled(R.string.feature_orders_track, true);

            default:
                return true;
        }
    }

    /**
     * True only for CREATE_LABEL, DISPATCH and PRINT_LABEL; FILL_FORMS, CANCEL and TRACK_SHIPMENT
     * fall to false.
     */
    public boolean isOrderEditAction() {
        switch (this) {
            case CREATE_LABEL:
            case DISPATCH:
            case PRINT_LABEL:
                return true;
            default:
                return false;
        }
    }

}
