/*
 * Opens the support React Native screen through ReactBaseActivity. It supplies the screen key from
 * a string resource and copies any deep-link URI on the launching intent into the bundle the base
 * class passes in.
 */
package com.flipkart.seller.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class SupportActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, SupportActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_support);
    }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        // Only a data URI is copied, as its full string; without one the bundle is left unchanged.
        if (getIntent().getData() != null) bundle.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
    }

    @Override
    protected String getVolleyTag() { return null; }
}
