/*
 * Collects pairs of form name and acknowledgement number into a list and serializes the whole
 * object to JSON for a forms POST. Callers add entries one at a time and then call
 * buildJSONObject; clearForms empties the list so the same object can be reused for another
 * submission.
 */
package com.flipkart.seller.order.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.ToString;

@ToString
public class SubmitAcknowledgementRequestPOJO implements JsonBuildable {

    @SerializedName("forms")
    private List<SingleAcknowledgement> mForms = new ArrayList<>();


    public void addAcknowledgement(String name, String acknowledgementNumber) {
        SingleAcknowledgement jsonPOJO = new SingleAcknowledgement(name, acknowledgementNumber);
        mForms.add(jsonPOJO);
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    public void clearForms() {
        mForms.clear();
    }

    @ToString
    public static class SingleAcknowledgement {
        public SingleAcknowledgement(String name, String acknowledgementNumber) {
            this.formName = name;
            this.acknowledgementNumber = acknowledgementNumber;
        }

        @SerializedName("name")
        private String formName;

        @SerializedName("ack_number")
        private String acknowledgementNumber;
    }
}
