/*
 * Error result of submitting a draft, carrying a title and an fsn string from the JSON; either
 * getter returns null when its key is absent.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class DraftSubmitErrorResponse extends FkResponse {

    @SerializedName("title")
    private String title;
    @SerializedName("fsn")
    private String fsn;

    public String getFsn() {
        return fsn;
    }

    public String getTitle() {
        return title;
    }
}
