package com.flipkart.seller.core.react.activities;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.events.EventBus;
import com.flipkart.seller.core.events.ReactEventHandler;
import com.flipkart.seller.core.events.network.NetworkRequest;
import com.flipkart.seller.core.utils.ReactUtils;

/**
 * Base of the screens drawn by React Native. A screen that names its React screen key gets a
 * React root view as its content, started with that key plus the properties it adds in
 * onReactBundleInitialized. A screen without a key lays out and starts its own root view.
 */
public abstract class ReactBaseActivity extends BaseActivity {

    private ReactRootView mReactRootView;

    protected String getReactNativeScreenKey() {
        return null;
    }

    protected void onReactBundleInitialized(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String screenKey = getReactNativeScreenKey();
        if (screenKey != null) {
            initializeReactNative();
            mReactRootView = new ReactRootView(this);
            setContentView(mReactRootView);
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.react_native_screen_name_key), screenKey);
            onReactBundleInitialized(bundle);
            mReactRootView.startReactApplication(getMReactInstanceManager(), getString(R.string.react_native_application_name), bundle);
        }
    }

    /**
     * Builds the shared React instance with the app's packages unless a screen already did.
     */
    public void initializeReactNative() {
        if (ReactInstanceHolder.instanceManager == null) {
            ReactInstanceHolder.instanceManager = ReactUtils.getInstanceManager(getApplication(), this, ReactUtils.getPackages(this));
        }
    }

    public ReactInstanceManager getMReactInstanceManager() {
        return ReactInstanceHolder.instanceManager;
    }

    protected void sendScreenViewEvent(String screenName) {
        AnalyticsManager.getInstance().sendScreenView(screenName);
    }

    /**
     * Sends an event to the JS side of the given context.
     */
    protected void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Delivered only while resumed: each request that the React screen fires goes out with this
     * screen's simple class name.
     */
    public void onEventMainThread(NetworkRequest event) {
        ReactEventHandler.call(event, getClass().getSimpleName(), this, getMReactInstanceManager(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getMReactInstanceManager() != null) {
            getMReactInstanceManager().onHostResume(this);
        }
        EventBus.registerWithDefault(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getMReactInstanceManager() != null) {
            getMReactInstanceManager().onHostPause(this);
        }
        EventBus.unregisterFromDefault(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (getMReactInstanceManager() != null) {
            getMReactInstanceManager().onHostDestroy(this);
        }
    }
}
