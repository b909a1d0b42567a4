// Stand-in for the maker's analytics library class com.flipkart.analytics.receivers.BaseReferrerReceiver.
package com.flipkart.analytics.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the install referrer broadcast (com.android.vending.INSTALL_REFERRER) and hands its
 * "referrer" extra, which may be null, to the subclass.
 */
public abstract class BaseReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReferrerData(intent.getStringExtra("referrer"));
    }

    protected abstract void handleReferrerData(String referral);
}
