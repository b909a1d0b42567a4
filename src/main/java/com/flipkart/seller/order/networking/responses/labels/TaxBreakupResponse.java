/*
 * Carries one tax rate and tax amount pair parsed by Gson from tax_rate and tax_amount, exposed
 * read-only through getters.
 */
package com.flipkart.seller.order.networking.responses.labels;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class TaxBreakupResponse extends FkResponse {

    /**
     * Both fields are primitive doubles, so missing keys read as 0.0 and a zero cannot be told
     * apart from an absent value.
     */
    @SerializedName("tax_rate")
    private double taxRate;

    @SerializedName("tax_amount")
    private double taxAmount;

    public double getTaxRate () {
        return taxRate;
    }

    public double getTaxAmount () {
        return taxAmount;
    }

    @Override public String toString () {
        final StringBuilder sb = new StringBuilder("TaxBreakupResponse(");
        sb.append("taxRate=").append(getTaxRate());
        sb.append(", taxAmount=").append(getTaxAmount());
        sb.append(")");
        return sb.toString();
    }
}
