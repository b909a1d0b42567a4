/*
 * Result of an image upload: the stored file name and its URL, read from "file_name" and "url";
 * the fields are package-private.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class ListingImageUploadResponse extends FkResponse {

    @SerializedName("file_name")
    String fileName;

    @SerializedName("url")
    String url;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
