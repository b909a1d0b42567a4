// Stand-in for MoEngage's com.moe.pushlibrary.MoEHelper (not served): the members that the app and com/moengage/core/MoEngage.java call.
package com.moe.pushlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.moengage.core.Logger;
import com.moengage.core.Properties;

/**
 * User identity and event tracking, the application's activities followed once integrated; each
 * call is logged.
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
        Logger.debug("setUniqueId " + uniqueId);
    }

    /**
     * Only logs the event, where MoEngage records it and sends it to its servers.
     */
    public void trackEvent(String eventName, Properties properties) {
        Logger.debug("trackEvent " + eventName + " " + properties);
    }

    public void setApplication(Application application) {
        Logger.verbose("setApplication " + application.getPackageName());
    }

    /** Follows the application's activities through their lifecycle callbacks. */
    public void autoIntegrate(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.verbose("activity started " + activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.verbose("activity stopped " + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void setFlushInterval(long flushInterval) {
        Logger.verbose("setFlushInterval " + flushInterval);
    }

    public void setPeriodicFlushState(boolean enabled) {
        Logger.verbose("setPeriodicFlushState " + enabled);
    }
}
