package com.flipkart.seller.core.react.fragments;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.react.activities.ReactInstanceHolder;
import com.flipkart.seller.core.utils.ReactUtils;

/**
 * Base of the fragments drawn by React Native; they share the app's one React instance, whose
 * current activity is this fragment's host while it is resumed.
 */
public abstract class BaseReactFragment extends BaseFragment2 {

    /**
     * Builds the shared React instance with the app's packages unless a screen already did.
     * Call it once the fragment is attached.
     */
    public void initializeReactNative() {
        if (ReactInstanceHolder.instanceManager == null) {
            ReactInstanceHolder.instanceManager = ReactUtils.getInstanceManager(getActivity().getApplication(), getActivity(), ReactUtils.getPackages(getActivity()));
        }
    }

    public ReactInstanceManager getMReactInstanceManager() {
        return ReactInstanceHolder.instanceManager;
    }

    /**
     * The launch properties, to which the fragment adds its screen's own.
     */
    protected Bundle initializeBundle() {
        return new Bundle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getMReactInstanceManager() != null) {
            getMReactInstanceManager().onHostResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getMReactInstanceManager() != null) {
            getMReactInstanceManager().onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getMReactInstanceManager() != null) {
            getMReactInstanceManager().onHostDestroy(getActivity());
        }
    }
}
