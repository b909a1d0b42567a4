/*
 * Models a page of transactions. Gson fills a summary object, a list of row objects, a count and
 * paging fields from the JSON. The list fields start as empty ArrayLists, so a missing
 * transactions key leaves an empty list rather than null. toString nests the summary's toString
 * and each row's toString.
 */
package com.flipkart.seller.payments.networking.responses.transactions;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.NameValueAttribute;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionsResponse extends FkResponse {
    @SerializedName("payments_summary")
    private TransactionsSummaryResponse summary;

    @SerializedName("transactions")
    private List<TransactionListItemResponse> transactions = new ArrayList<>();

    /**
     * Boxed, so it stays null when count is absent.
     */
    @SerializedName("count")
    private Integer count;

    /**
     * Primitive, so a missing has_more reads as false, unlike the boxed Boolean in
     * SettlementsResponse, which can be null.
     */
    @SerializedName("has_more")
    private boolean moreDataAvailable;

    @SerializedName("next_page_id")
    private String nextPageId;


    public Integer getCount() {
        return count;
    }

    public String getNextPageId() {
        return nextPageId;
    }

    public TransactionsSummaryResponse getSummary() {
        return summary;
    }

    public List<TransactionListItemResponse> getTransactions() {
        return transactions;
    }

    public boolean isMoreDataAvailable() {
        return moreDataAvailable;
    }


    @Override
    public String toString() {
        return "TransactionsResponse(" +
                "count=" + getCount() +
                ", moreDataAvailable=" + isMoreDataAvailable() +
                ", nextPageId=" + getNextPageId() +
                ", summary=" + getSummary() +
                ", transactions=" + getTransactions() +
                ")";
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * TransactionsResponse. Rows expose getters only, and their values come from keys such as
     * title, amount and label.
     */
    public class TransactionListItemResponse {

        @SerializedName("title")
        private String title;

        @SerializedName("sub_title")
        private String subTitle;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("attributes")
        private List<NameValueAttribute> attributes = new ArrayList<>();

        @SerializedName("amount")
        private Double amount;

        @SerializedName("settlement_type")
        private String settlementType;

        @SerializedName("action_link")
        private String actionLink;

        /**
         * The JSON key is the singular label, but its value is a list of strings.
         */
        @SerializedName("label")
        private List<String> labels = new ArrayList<>();

        public String getActionLink() {
            return actionLink;
        }

        public Double getAmount() {
            return amount;
        }

        public List<NameValueAttribute> getAttributes() {
            return attributes;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getSettlementType() {
            return settlementType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }


        @Override
        public String toString() {
            // The output starts with the outer class name. The attributes part relies on
            // NameValueAttribute's own toString.
            return "TransactionsResponse." +
                    "TransactionListItemResponse(" +
                    "title=" + getTitle() +
                    ", subTitle=" + getSubTitle() +
                    ", imageUrl=" + getImageUrl() +
                    ", attributes=" + getAttributes() +
                    ", amount=" + getAmount() +
                    ", settlementType=" + getSettlementType() +
                    ", actionLink=" + getActionLink() +
                    ", labels=" + getLabels() +
                    ")";
        }
    }
}
