/*
 * Holds one settlement row that Gson fills from JSON keys such as settlement_id and amount. The
 * class has no setters, so values arrive only through deserialization and are then read through
 * getters. Any key missing from the JSON leaves its field null. toString lists all five fields.
 */
package com.flipkart.seller.payments.networking.responses.settlements;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class SettlementItemResponse extends FkResponse {

    @SerializedName("settlement_id")
    private String settlementId;

    @SerializedName("payment_date_display")
    private String paymentDisplayDate;

    /**
     * Boxed, so a missing amount stays null; a caller that unboxes it into a double must check for
     * null first.
     */
    @SerializedName("amount")
    private Double amount;

    @SerializedName("settlement_type")
    private String settlementDisplayType;

    @SerializedName("action_link")
    private String actionLink;


    public String getActionLink() {
        return actionLink;
    }

    public Double getAmount() {
        return amount;
    }

    public String getPaymentDisplayDate() {
        return paymentDisplayDate;
    }

    public String getSettlementDisplayType() {
        return settlementDisplayType;
    }

    public String getSettlementId() {
        return settlementId;
    }

    @Override
    public String toString() {
        return "SettlementItemResponse(" +
                "settlementId=" + getSettlementId() +
                ", paymentDisplayDate=" + getPaymentDisplayDate() +
                ", amount=" + getAmount() +
                ", settlementDisplayType=" + getSettlementDisplayType() +
                ", actionLink=" + getActionLink() +
                ")";
    }
}
