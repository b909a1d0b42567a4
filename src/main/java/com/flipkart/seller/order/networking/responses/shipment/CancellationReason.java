/*
 * Pairs the text shown for a cancellation reason with the reason value, and turns several reasons
 * into their display texts.
 */
package com.flipkart.seller.order.networking.responses.shipment;

import com.google.gson.annotations.SerializedName;

/**
 * model for a cancellation reason and the label displayed to the user for it
 */
public class CancellationReason {

    @SerializedName("label")
    private String displayText;

    @SerializedName("reason")
    private String reason;

    /**
     * Returns null rather than an empty array when given no reasons; otherwise the result has one
     * label per reason in the same order, so index 1 of the result belongs to reasons[1]. A null
     * element throws NullPointerException.
     */
    public static CharSequence[] getDisplayReasons(CancellationReason... reasons){

        if (reasons == null || reasons.length==0)
            return null;

        CharSequence[] displayReasons = new CharSequence[reasons.length];
        for (int i=0; i<reasons.length; i++)
            displayReasons[i] = reasons[i].getDisplayText();

        return displayReasons;
    }

    public String getDisplayText () {
        return displayText;
    }

    public String getReason () {
        return reason;
    }

    @Override public String toString () {
        final StringBuilder sb = new StringBuilder("CancellationReason(");
        sb.append("displayText=").append(getDisplayText());
        sb.append(", reason=").append(getReason());
        sb.append(")");
        return sb.toString();
    }
}
