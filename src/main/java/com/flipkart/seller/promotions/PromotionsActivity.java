/*
 * Opens, through ReactBaseActivity, the React Native screen whose key comes from a string
 * resource. The static getIntent builds a plain explicit Intent with no extras.
 */
package com.flipkart.seller.promotions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class PromotionsActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, PromotionsActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_promotions);
    }

    /**
     * Adds nothing to initialProps, so this screen gets no extra launch values from this class.
     */
    @Override
    protected void onReactBundleInitialized(final Bundle initialProps) {
        // Use this to pass initialProps
    }

    /**
     * Returns null, so this screen supplies no Volley request tag.
     */
    @Override
    protected String getVolleyTag() {
        return null;
    }

}
