/*
 * Holds the list of forms a response says are required, and joins their names into one readable
 * phrase.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.order.networking.responses.shipment.Form;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model class to map the get required forms response.
 */
public class GetFormsResponse extends FkResponse {

    /**
     * Filled from the form_details key; getConcatenatedFormsRepresentation needs it non-null,
     * since its first step calls size().
     */
    @SerializedName("form_details")
    private List<Form> requiredForms;

    /**
     * Joins form names English-style: one name stands alone, two are joined with " and ", and
     * three or more form a comma list whose last pair uses " and ", so A, B, C gives "A, B and C".
     * An empty list reaches the loop, which never runs, and returns an empty string.
     */
    public String getConcatenatedFormsRepresentation() {
        StringBuilder stringRepresentation = new StringBuilder();
        int listSize = requiredForms.size();
        if (listSize == 1) {
            return requiredForms.get(0).getName();
        } else if (requiredForms.size() == 2) {
            return requiredForms.get(0).getName() + " and " + requiredForms.get(1).getName();
        } else {
            for (int index = 0; index < requiredForms.size(); index++) {
                stringRepresentation.append(requiredForms.get(index).getName());
                if (index != requiredForms.size() - 1) {
                    if (index == requiredForms.size() - 2) {
                        stringRepresentation.append(" and ");
                    } else {
                        stringRepresentation.append(", ");
                    }
                }
            }
        }
        return stringRepresentation.toString();
    }

    public List<Form> getRequiredForms() {
        return requiredForms;
    }

    @Override
    public String toString() {
        return "GetFormsResponse(requiredForms=" + this.getRequiredForms() + ")";
    }
}
