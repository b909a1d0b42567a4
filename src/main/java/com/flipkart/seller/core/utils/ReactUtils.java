/*
 * Sets up what a React Native screen needs. getPackages builds the list of packages and
 * getInstanceManager builds a ReactInstanceManager from it. Callers get the list first and may add
 * their own packages to it. They then pass the list, with the application and the activity, to
 * getInstanceManager. The manager loads its JS bundle from the asset index.android.bundle.
 */
package com.flipkart.seller.core.utils;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.uimanager.ViewManager;
import com.flipkart.seller.core.react.nativeModules.NavigationDrawerModule;
import com.flipkart.seller.core.react.nativeModules.NetworkRequestModule;
import com.flipkart.seller.core.react.nativeModules.RukminiUrlGeneratorModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds the React instance: the app's native modules, registered through its package, and the
 * instance manager that hosts them.
 */
public class ReactUtils {

    /**
     * A new mutable list each call, so a screen can add its own packages.
     */
    public static List<ReactPackage> getPackages(Activity activity) {
        List<ReactPackage> packages = new ArrayList<>();
        // The one package built here registers the app's three native modules and no view
        // managers.
        packages.add(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                // React calls this when it creates a context, so new module instances are made
                // each time, bound to that React context.
                return Arrays.<NativeModule>asList(new NavigationDrawerModule(reactContext),
                        new NetworkRequestModule(reactContext), new RukminiUrlGeneratorModule(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                // No native views are exposed to JS.
                return Collections.emptyList();
            }
        });
        return packages;
    }

    /**
     * The manager starts in BEFORE_CREATE and holds the given activity as its current one. Only
     * the packages in the list are added, so a package must be in the list before this call.
     */
    public static ReactInstanceManager getInstanceManager(Application application, Activity activity, List<ReactPackage> packages) {
        return ReactInstanceManager.builder()
                .setApplication(application)
                .setCurrentActivity(activity)
                .setBundleAssetName("index.android.bundle")
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .addPackages(packages)
                .build();
    }
}
