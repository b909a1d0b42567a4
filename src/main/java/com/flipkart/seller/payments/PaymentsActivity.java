/*
 * Hosts the payments React Native screen for the base activity, which asks it for the screen key
 * and a request tag. Once the React bundle is ready, it copies the launching intent's deep link
 * URL into that bundle.
 */
package com.flipkart.seller.payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class PaymentsActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, PaymentsActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_payments);
    }

    @Override
    protected String getVolleyTag() {
        // Returning null means no tag is supplied for this screen's requests.
        return null;
    }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        // Add deep link url only if this activity was invoked through it
        if (getIntent().getData() != null) {
            bundle.putString(getString(com.flipkart.seller.R.string.react_native_deep_link_key), getIntent()
                    .getDataString());
        }
    }
}
