/*
 * Hosts the listings React Native screen, which it picks by the screen-name string resource, and
 * forwards any deep link URI from the launching Intent into the screen's initial bundle.
 */
package com.flipkart.seller.listings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

/**
 * Shows the listings screen inside the react native container activity.
 */
public class ListingsActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, ListingsActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_listings);
    }

    @Override
    protected String getVolleyTag() {
        return null;
    }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        // Intents without data add nothing, so in that case the screen gets no deep link key.
        if(getIntent().getData() != null)  {
            bundle.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
        }
    }
}
