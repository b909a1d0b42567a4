// Stand-in for MoEngage's com.moe.pushlibrary.MoEHelper (not served): the members the app calls.
package com.moe.pushlibrary;

import android.content.Context;

import com.moengage.core.MoEngage;
import com.moengage.core.Properties;

/**
 * User identity and event tracking; each call is recorded.
 */
public class MoEHelper {

    private static MoEHelper instance;

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public void setUniqueId(String uniqueId) {
        MoEngage.record("setUniqueId " + uniqueId);
    }

    public void trackEvent(String eventName, Properties properties) {
        MoEngage.record("trackEvent " + eventName + " " + properties);
    }
}
