package com.flipkart.seller.core.react.activities;

import com.facebook.react.ReactInstanceManager;

/**
 * The one React instance that every React screen of the app shares; built by the first screen
 * that needs it.
 */
public class ReactInstanceHolder {
    public static ReactInstanceManager instanceManager;
}
