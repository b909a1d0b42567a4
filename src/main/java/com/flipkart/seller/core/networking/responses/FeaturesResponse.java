/*
 * Gson model of a feature-flag list kept under feature_configurations. Each FeatureConfiguration
 * carries a feature name, a status and an enable_at number.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class FeaturesResponse extends FkResponse {
    public static class FeatureConfiguration{
        @Getter
        @Setter
        @SerializedName("enable_at")
        private Long enableAt;

        public String getFeatureName() {
            return featureName;
        }

        @Getter
        @Setter
        @SerializedName("feature_name")
        private String featureName;

        /**
         * Boxed Boolean, so this is null when the reply omits status, and unboxing it directly
         * would throw.
         */
        public Boolean getStatus() {
            return status;
        }

        @Getter
        @Setter
        @SerializedName("status")
        private Boolean status;
    }
    /**
     * Defaults to an empty list, so a reply without the key still iterates with no null check.
     */
    @Getter
    @Setter
    @SerializedName("feature_configurations")
    private List<FeatureConfiguration> featureConfigurations = new ArrayList<>();

}
