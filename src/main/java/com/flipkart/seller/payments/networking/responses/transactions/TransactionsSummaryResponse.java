/*
 * Holds the summary block of a transactions page: a settlement amount, a preformatted date string,
 * a list of name-value service types and the key of a default type. Gson fills all four fields.
 * None of them has an initializer, so each one, including the serviceTypes list, is null when its
 * key is absent.
 */
package com.flipkart.seller.payments.networking.responses.transactions;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.NameValueAttribute;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionsSummaryResponse extends FkResponse {

    @SerializedName("settlement_amount")
    private Double amount;

    @SerializedName("settlement_date_display")
    private String dateDisplay;

    @SerializedName("service_types")
    private List<NameValueAttribute> serviceTypes;

    /**
     * Read from default_service_type; nothing here checks that it matches any entry in
     * serviceTypes.
     */
    @SerializedName("default_service_type")
    private String selectedServiceType;

    public Double getAmount() {
        return amount;
    }

    public String getDateDisplay() {
        return dateDisplay;
    }

    public String getSelectedServiceType() {
        return selectedServiceType;
    }

    public List<NameValueAttribute> getServiceTypes() {
        return serviceTypes;
    }

    @Override
    public String toString() {
        return "TransactionsSummaryResponse(" +
                "amount=" + getAmount() +
                ", dateDisplay=" + getDateDisplay() +
                ", serviceTypes=" + getServiceTypes() +
                ", selectedServiceType=" + getSelectedServiceType() +
                ")";
    }
}
