/*
 * Opens the storybook React Native screen through ReactBaseActivity, supplying only the screen key
 * from a string resource.
 */
package com.flipkart.seller.storybook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class StorybookActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, StorybookActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_storybook);
    }

    @Override
    protected String getVolleyTag() { return null; }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) { }
}
