/*
 * Adds only a page title, read from page_title, on top of BaseReactResponse; toString shows that
 * title and nothing else.
 */
package com.flipkart.seller.payments.networking.responses.transactions;

import com.flipkart.seller.core.networking.responses.BaseReactResponse;
import com.google.gson.annotations.SerializedName;

public class TransactionItemResponse extends BaseReactResponse {
    @SerializedName("page_title")
    private String pageTitle;

    public String getPageTitle() {
        return pageTitle;
    }


    @Override
    public String toString() {
        return "TransactionItemResponse(" +
                "pageTitle=" + getPageTitle() +
                ")";
    }
}
