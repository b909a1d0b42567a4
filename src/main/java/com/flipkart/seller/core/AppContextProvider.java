package com.flipkart.seller.core;

import android.app.Application;
import android.content.Context;

/**
 * Application base that publishes the application context for code without a Context of its own
 * (preferences, resources). Set in attachBaseContext, before any provider or activity runs.
 */
public class AppContextProvider extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
    }
}
