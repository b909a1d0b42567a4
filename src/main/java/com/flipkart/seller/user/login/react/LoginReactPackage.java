/*
 * Gives React Native one LoginModule, built on the application context passed in, and no view
 * managers.
 */
package com.flipkart.seller.user.login.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.flipkart.seller.user.login.nativeModule.LoginModule;

import java.util.Collections;
import java.util.List;

/**
 * Registers the login screen's native module; it adds no native views.
 */
public class LoginReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is made on every call and returned inside an immutable one-element list.
        return Collections.<NativeModule>singletonList(new LoginModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
