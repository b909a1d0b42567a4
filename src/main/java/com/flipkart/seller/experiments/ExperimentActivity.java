/*
 * Hosts a React Native screen chosen by a string resource. When the launching intent carries a
 * data URI, the full URI string is added to the launch bundle under the deep-link key.
 */
package com.flipkart.seller.experiments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.R;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;

public class ExperimentActivity extends ReactBaseActivity {

    public static Intent getIntent(Context context){
        return new Intent(context, ExperimentActivity.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_experiments);
    }

    @Override
    protected String getVolleyTag() {
        return null;
    }

    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        // Intents built by getIntent(Context) carry no data, so nothing is added for them.
        if(getIntent().getData()!=null) {
            bundle.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
        }
    }
}
