/*
 * Gson model of a successful file upload: a preview URL plus the value string the reply gives for
 * the file.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class FileUploadResponse extends FkResponse {
    @Getter
    @SerializedName("preview_url")
    private String previewUrl;
    @Getter
    @SerializedName("value")
    private String value;
}
