/*
 * A message attached to a widget, marked as a warning or an error; a payload without a type counts
 * as an error.
 */
package com.flipkart.seller.core.dynamic2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class WidgetError implements Serializable {
    @SerializedName("type")
    private ErrorType type = ErrorType.ERROR;

    @SerializedName("message")
    private String message;

    public enum ErrorType {
        WARNING,
        ERROR
    }
}
