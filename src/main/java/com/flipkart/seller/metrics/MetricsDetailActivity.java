/*
 * Hosts a React Native screen whose key comes from a string resource. When the launching intent
 * carries a data URI, it copies that URI's string into the screen's initial bundle under the
 * deep-link key.
 */
package com.flipkart.seller.metrics;

import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class MetricsDetailActivity extends ReactBaseActivity {
    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_metrics_detail);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        // When the intent has no data URI, nothing is added, so the deep-link key is simply absent
        // from the bundle.
        if (getIntent().getData() != null) {
            bundle.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
        }
    }

    @Override
    protected String getVolleyTag() {
        return null;
    }
}
