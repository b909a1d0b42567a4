// Stand-in for MoEngage's com.moengage.pushbase.MoEPushHelper (not served): the members the app calls.
package com.moengage.pushbase;

import android.content.Context;

import com.moengage.core.Logger;

import java.util.Map;

/**
 * Recognises MoEngage's pushes (their payload carries push_from=moengage) and takes them over.
 */
public class MoEPushHelper {

    private static final MoEPushHelper INSTANCE = new MoEPushHelper();

    public static MoEPushHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }

    public void handlePushPayload(Context context, Map<String, String> payload) {
        Logger.debug("handlePushPayload " + payload);
    }
}
