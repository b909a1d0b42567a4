// Stand-in for MoEngage's com.moengage.core.MoEngage (not served; the tree's copy in com/moengage is out of the build): the members the app calls.
package com.moengage.core;

import android.app.Application;
import android.util.Log;

/**
 * Initialises the SDK for an app id. The stand-in's helpers log what they are told under "MoEngage"
 * and drop it while the SDK is not initialised, as the SDK does.
 */
public class MoEngage {

    private static String appId;

    private final ConfigBuilder config;

    private MoEngage(ConfigBuilder config) {
        this.config = config;
    }

    public static void initialise(MoEngage moEngage) {
        appId = moEngage.config.appId;
        Log.i("MoEngage", "initialised for app " + appId + " in " + moEngage.config.application.getPackageName());
    }

    /**
     * Logs a call the other stand-in classes were told of (not an SDK member).
     */
    public static void record(String call) {
        Log.i("MoEngage", (appId == null ? "SDK not initialised, dropped: " : "") + call);
    }

    public static class ConfigBuilder {

        private final Application application;
        private final String appId;

        public ConfigBuilder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
