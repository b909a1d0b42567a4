// Stand-in for React Native's ReactInstanceManagerBuilder.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private Application application;
    private Activity currentActivity;
    private String bundleAssetName;
    private LifecycleState initialLifecycleState;
    private final List<ReactPackage> packages = new ArrayList<>();

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
        return this;
    }

    // The JavaScript bundle, from the app's assets; the stand-in runs no JavaScript, but like React Native it needs one.
    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        this.bundleAssetName = bundleAssetName;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        this.initialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        packages.addAll(reactPackages);
        return this;
    }

    /**
     * Unlike React Native, where the manager makes its context later in the background and
     * getCurrentReactContext is null until then, this manager holds a context with every package's
     * modules at once.
     */
    public ReactInstanceManager build() {
        if (application == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        if (bundleAssetName == null) {
            throw new IllegalStateException("No JavaScript bundle to load: set its asset name");
        }
        if (initialLifecycleState == null) {
            throw new IllegalStateException("No initial lifecycle state set");
        }
        return new ReactInstanceManager(new ReactApplicationContext(application), packages, currentActivity);
    }
}
