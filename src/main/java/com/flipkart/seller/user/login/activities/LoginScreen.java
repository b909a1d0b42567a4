/*
 * Login screen rendered by React Native. It overrides initializeReactNative so the shared React
 * instance includes LoginReactPackage on top of the default packages. When the base class hands it
 * the bundle, it blocks screenshots, runs GcmRegistrar app-start handling and copies any deep-link
 * URI into the bundle.
 */
package com.flipkart.seller.user.login.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.react.ReactPackage;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.R;
import com.flipkart.seller.core.gcm.GcmRegistrar;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;
import com.flipkart.seller.core.react.activities.ReactInstanceHolder;
import com.flipkart.seller.core.utils.ReactUtils;
import com.flipkart.seller.user.login.nativeModule.LoginModule;
import com.flipkart.seller.user.login.react.LoginReactPackage;

import java.util.List;

public class LoginScreen extends ReactBaseActivity {

    /**
     * A new registrar is created for each activity instance; it is used only in
     * onReactBundleInitialized.
     */
    GcmRegistrar appStartHandler = new GcmRegistrar();

    public static Intent getIntent(Context context) {
        return new Intent(context, LoginScreen.class);
    }

    @Override
    protected String getReactNativeScreenKey() {
        return getString(R.string.react_native_screen_name_login);
    }

    @Override
    public void initializeReactNative() {
        // Builds the shared React instance with LoginReactPackage added to the default packages,
        // again when another screen created it first without the login package.
        if (ReactInstanceHolder.instanceManager == null
                || ReactInstanceHolder.instanceManager.getCurrentReactContext() == null
                || ReactInstanceHolder.instanceManager.getCurrentReactContext().getNativeModule(LoginModule.class) == null) {
            // Starts from the default package list and appends the login package. The static
            // holder is then overwritten, so any later reader of it gets this manager.
            List<ReactPackage> packages = ReactUtils.getPackages(this);
            packages.add(new LoginReactPackage());
            ReactInstanceHolder.instanceManager = ReactUtils.getInstanceManager(getApplication(), this, packages);
        }
    }


    @Override
    protected void onReactBundleInitialized(Bundle bundle) {
        try {
            //Disable screenshots on this activity
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        catch(Exception e){
            // A failure is only logged; GCM handling and deep-link copying still run afterwards.
            Logger.warn("Failed to disable screenshot on LoginScreen:"+e.getMessage());
        }
        appStartHandler.handleAppOnCreate(this);
        if (getIntent().getData() != null) bundle.putString(getString(R.string.react_native_deep_link_key), getIntent().getDataString());
    }

    @Override
    protected String getVolleyTag() {
        return "LoginScreen";
    }
}
