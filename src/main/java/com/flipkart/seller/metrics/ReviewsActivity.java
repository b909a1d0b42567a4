/*
 * Opens the reviews React Native screen and, when the launching intent has a data URI, forwards it
 * as a string in the initial bundle under the deep-link key.
 */
package com.flipkart.seller.metrics;

import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class ReviewsActivity extends ReactBaseActivity {

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_reviews);
    }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        // A launch without a data URI leaves the bundle untouched.
        if (getIntent().getData() != null) {
            bundle.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
        }
    }

    @Override
    protected String getVolleyTag() {
        return null;
    }

}
