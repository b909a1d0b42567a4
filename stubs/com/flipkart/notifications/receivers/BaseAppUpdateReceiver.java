// Stand-in for the maker's notifications library class com.flipkart.notifications.receivers.BaseAppUpdateReceiver.
package com.flipkart.notifications.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Base of the app's receiver for android.intent.action.MY_PACKAGE_REPLACED. The stored push
 * registration id stays valid across an update, so the library only notes the update; the
 * subclass decides what to send again.
 */
public class BaseAppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AppUpdateReceiver", "App updated: " + intent.getAction());
    }
}
