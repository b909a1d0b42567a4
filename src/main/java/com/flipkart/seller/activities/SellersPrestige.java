/*
 * Opens the React Native sellers prestige screen and forwards the launching deep link, when there
 * is one, to that screen through the launch bundle.
 */
package com.flipkart.seller.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class SellersPrestige extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, SellersPrestige.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_sellers_prestige);
    }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        // The deep link is added only when the activity was started with a data URI; otherwise the
        // bundle is left unchanged.
        if(getIntent().getData()!=null) {
            bundle.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
        }
    }

    @Override
    protected String getVolleyTag() {
        return null;
    }
}
