/*
 * Opens the React Native screen whose key comes from a string resource, adding nothing to the
 * launch bundle and returning no Volley tag.
 */
package com.flipkart.seller.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class MetricsActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, MetricsActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_metrics);
    }

    /**
     * Left empty, so the metrics screen gets no launch arguments.
     */
    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
    }

    @Override
    protected String getVolleyTag() {
        return null;
    }
}
