/*
 * Describes how one widget's mandatory, enabled, value or visibility state depends on the widget
 * named by depends_on. It is filled from a JSON payload through the SerializedName keys.
 */
package com.flipkart.seller.core.dynamic2.model;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Getter;

@Getter
public class WidgetDependency extends FkResponse implements Serializable {

    public static final String DATA_QUALIFIER_JOIN_CONSTANT = "!@#$$#@!";

    @SerializedName("dependency_type")
    private DependencyType dependencyType;

    @SerializedName("depends_on")
    private String dependsOn;

    @SerializedName("dependency_values")
    private List<String> dependencyValues;

    /**
     * Defaults to true when the payload leaves out constraint_positive.
     */
    @SerializedName("constraint_positive")
    private boolean constraintPositive = true;

    @SerializedName("value_dependency_map")
    private Map<String, List<String>> valueDependencyMap;

    @SerializedName("consider_qualifier")
    private boolean qualifierToBeConsidered;

    /**
     * Used together with qualifierToBeConsidered; falls back to the class constant when the
     * payload has no join_string.
     */
    @SerializedName("join_string")
    private String dataAndQualifierJoinConstant = DATA_QUALIFIER_JOIN_CONSTANT;

    public enum DependencyType {
        MANDATORY,
        ENABLED,
        VALUE,
        VISIBILITY;
    }
}
