package com.flipkart.seller.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.flipkart.seller.core.networking.responses.FeaturesResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

/**
 * The seller's feature switches from the DCS config (login and the DCS refresh jobs), kept in
 * their own preferences by feature name. A feature with an enable_at time is on only from then.
 */
public class FeatureManager {

    private static SharedPreferences prefs() {
        return AppContextProvider.getAppContext().getSharedPreferences("feature_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Replaces all stored switches with those of the response; features without a status are left
     * out.
     */
    public static void clearAndUpdateFeatureDetails(FeaturesResponse response) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        if (response != null && response.getFeatureConfigurations() != null) {
            for (FeaturesResponse.FeatureConfiguration feature : response.getFeatureConfigurations()) {
                if (feature.getFeatureName() != null && feature.getStatus() != null) {
                    editor.putBoolean(feature.getFeatureName(), feature.getStatus());
                    if (feature.getEnableAt() != null) {
                        editor.putLong(feature.getFeatureName() + ".enable_at", feature.getEnableAt());
                    }
                }
            }
        }
        editor.apply();
    }

    /**
     * The switch named by the string resource, or defaultValue when the config has not named it.
     */
    public static boolean isFeatureEnabled(int featureNameResId, boolean defaultValue) {
        String name = ResourceUtils.getString(featureNameResId);
        SharedPreferences prefs = prefs();
        if (!prefs.contains(name)) {
            return defaultValue;
        }
        return prefs.getBoolean(name, defaultValue) && prefs.getLong(name + ".enable_at", 0) <= System.currentTimeMillis();
    }
}
