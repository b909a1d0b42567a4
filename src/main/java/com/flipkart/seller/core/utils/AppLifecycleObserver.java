/*
 * Lifecycle observer that, on each ON_START event of the lifecycle it is registered with, asks
 * MoEngage's in-app helper to show in-app messages using the stored context.
 */
package com.flipkart.seller.core.utils;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleObserver implements LifecycleObserver {
    private Context context;

    public AppLifecycleObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        com.moengage.inapp.MoEInAppHelper.getInstance().showInApp(this.context);
    }
}
