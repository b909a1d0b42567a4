/*
 * Opens the React Native screen named by a string resource. When the activity was launched with a
 * data URI, it passes that URI string to the screen as an initial prop under a key read from
 * resources.
 */
package com.flipkart.seller.promotions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class PromotionsDetailActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, PromotionsDetailActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_promotions_detail);
    }

    @Override
    protected void onReactBundleInitialized(final Bundle initialProps) {
        // getIntent() here is the activity's launching intent, not the static factory that takes a
        // Context. A launch without a URI, such as one built by that factory, adds no prop.
        if (getIntent().getData() != null) {
            initialProps.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
        }
    }

    @Override
    protected String getVolleyTag() {
        return null;
    }

}
