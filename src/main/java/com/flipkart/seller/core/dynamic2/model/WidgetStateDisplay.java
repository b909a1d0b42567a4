/*
 * The two labels a two-state widget shows, one for its true state and one for its false state.
 */
package com.flipkart.seller.core.dynamic2.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class WidgetStateDisplay {
    @SerializedName("true_value")
    private String trueValue;

    @SerializedName("false_value")
    private String falseValue;
}
