/*
 * Gson model of a failed file upload, whose errors list starts empty when the reply has no errors
 * key.
 */
package com.flipkart.seller.core.networking.responses;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class FileUploadErrorResponse extends FkResponse{
    @Getter
    @SerializedName("errors")
    List<WidgetError> errors = new ArrayList<>();
}
