/*
 * Holds the mark-confirm payload posted by APIPostMarkConfirm, with JSON keys set by Gson
 * SerializedName annotations. The top level holds the invoice number and date, a list of order
 * confirm requests, and wrapped dynamic form answers. Each order request nests its items with
 * quantity and serial numbers. Lombok generates setters and toString, and buildJSONObject
 * serializes the whole tree in one call.
 */
package com.flipkart.seller.order.networking.requests.labels;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.dynamic2.request.BaseDynamicFormPostModel;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;
import lombok.ToString;

/**
 *
 * This is the Pojo to be posted for mark confirm.
 */

@Setter
@ToString
public class MarkConfirmRequestPOJO extends BaseDynamicFormPostModel implements JsonBuildable {

        @SerializedName("invoice_date")
        private String invoiceDate;

        @SerializedName("invoice_number")
        private String invoiceNumber;

        /**
         * Starts as an empty list rather than null, so callers can add to it without calling the
         * setter.
         */
        @SerializedName("order_confirm_requests")
        private List<OrderConfirmRequest> orderConfirmRequests = new ArrayList<>();

    /**
     * Sent under "dynamic_fields", with the widget list one level deeper under
     * "attributes_response" inside DynamicFieldsRequest.
     */
    @SerializedName("dynamic_fields")
    private DynamicFieldsRequest createLabelDynamicRequestData;




        @Override
        public String buildJSONObject() {
            // Returns the JSON as a String, which APIPostMarkConfirm hands to setJsonObject.
            return JsonHelper.getInstance().toJson(this);
        }

        @Setter
        @ToString
        public static class DynamicFieldsRequest {

            public DynamicFieldsRequest() {
            }

            public DynamicFieldsRequest(List<WidgetDataModel> dynamicFields) {
                this.dynamicFields = dynamicFields;
            }

            @SerializedName("attributes_response")
            private List<WidgetDataModel> dynamicFields;

        }

        @Setter
        @ToString
        public static class OrderConfirmRequest extends BaseDynamicFormPostModel {
            /**
             * A primitive, so an unset amount is 0.0, while taxRate is boxed and stays null until
             * set.
             */
            @SerializedName("amount")
            private double amount;
            @SerializedName("tax_rate")
            private Double taxRate;

            @SerializedName("order_item_confirm_requests")
            private List<OrderItemInMarkConfirmRequest> orderItemsForRequest;

        /**
         * Here the widget list sits directly under "attributes_response", with no
         * DynamicFieldsRequest wrapper.
         */
        @SerializedName("attributes_response")
        private List<WidgetDataModel> createLabelDynamicRequestData;



        }

        @Setter
        @ToString
        public static class OrderItemInMarkConfirmRequest {
            @SerializedName("order_item_id")
            private String orderItemId;
            /**
             * A primitive, so it is 0 unless set.
             */
            @SerializedName("quantity")
            private int quantity;

            @SerializedName("serial_numbers")
            private List<List<String>> serialNumbers;

        }
    }
