// Stand-in for MoEngage's com.moengage.inapp.MoEInAppHelper (not served): the members the app calls.
package com.moengage.inapp;

import android.content.Context;

import com.moengage.core.Logger;

/**
 * Shows an in-app campaign when the app comes to the foreground; no campaigns are synced here, so
 * the request is recorded.
 */
public class MoEInAppHelper {

    private static final MoEInAppHelper INSTANCE = new MoEInAppHelper();

    public static MoEInAppHelper getInstance() {
        return INSTANCE;
    }

    public void showInApp(Context context) {
        Logger.debug("showInApp");
    }
}
