/*
 * Runs the app's startup work and exposes the running instance and its context through static
 * accessors. attachBaseContext registers this object as the singleton and passes the base context
 * to StartupInitializer. onCreate then stores the context returned by getAppContext. It sets up
 * remote config, networking, storage, analytics, batching and crash reporting in a fixed order,
 * and registers a process lifecycle observer. Classes that call getAppContext, such as
 * PreferenceManager and SettingsManager, need onCreate to have run first, because the field is
 * null until then.
 */
package com.flipkart.seller.init;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.logging.reporter.CrashReporter;
import com.flipkart.logging.reporter.model.UserDetails;
import com.flipkart.seller.R;
import com.flipkart.seller.core.AppContextProvider;
import com.flipkart.seller.core.analytics.AnalyticsTracker;
import com.flipkart.seller.core.analytics.bigfoot.BigfootAnalyticsInterface;
import com.flipkart.seller.core.analytics.moengage.MoEngageAnalyticsInterface;
import com.flipkart.seller.core.batching.BatchManager;
import com.flipkart.seller.core.database.DatabaseManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.SessionTokenHandler;
import com.flipkart.seller.core.networking.cache.ResponseCache;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.AppLifecycleObserver;
import com.flipkart.seller.core.utils.DeviceUtils;
import com.flipkart.seller.core.utils.EndpointUtils;
import com.flipkart.seller.core.utils.NetworkQualityUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.managers.PreferenceManager;
import com.flipkart.seller.startup.StartupInitializer;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.moengage.core.MoEngage;

public class FkAppStartup extends AppContextProvider {


    /**
     * Null until onCreate assigns it; it is static so that callers without a Context reference can
     * reach the application context.
     */
    private static Context appContext;
    private static FkAppStartup instance;
    public static final int DEFAULT_VALUE = 0;
    private FirebaseRemoteConfig remoteConfig;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Normally returns the object registered by attachBaseContext; if called before that, it
     * builds a new instance with no base context, which attachBaseContext later replaces.
     */
    public static synchronized FkAppStartup getInstance() {
        if (null == instance) {
            Logger.debug("FkAppStartup","Initializing context: FkAppStartup");
            instance = new FkAppStartup();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigning under the class lock pairs with the synchronized getInstance, so a concurrent
        // getInstance sees this object instead of creating its own.
        synchronized (FkAppStartup.class) {
            instance = this;
        }
        StartupInitializer.attachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = FkAppStartup.this;

        StartupInitializer.initialize(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.firebase_config_defaults);

        /*
        Creating session token handler's singleton instance
         */
        SessionTokenHandler.createInstance(getAppContext(), NetworkManager.getInstance().getOkUrlFactory(), NetworkManager.getInstance().getUnpinnedOkUrlFactory());

        NetworkQualityUtils.initialize(getAppContext());
        DatabaseManager.getInstance().initialize(getAppContext());

        // The moengage_enabled flag is read right after activate() is called, from the XML
        // defaults set above or from values of an earlier fetch. The fetch(0L) below asks for
        // fresh values with no minimum interval, but it is not activated within this method.
        remoteConfig.activate();
        Context context=getAppContext();
        boolean showMoEngage = FirebaseRemoteConfig.getInstance().getBoolean("moengage_enabled");
        AnalyticsManager.getInstance().addAnalyticsInterface(new BigfootAnalyticsInterface(context), "_bigfoot");
        AnalyticsManager.getInstance().addAnalyticsInterface(new MoEngageAnalyticsInterface(this,showMoEngage), "_moengage");
        remoteConfig.fetch(0L);
        ResponseCache.getInstance().initialize(getAppContext());
        MoEngage.initialise(new MoEngage.Builder(this, getString(R.string.moengage_app_id)).build());
        PreferenceManager.getInstance().hasAppBeenUpdated();

        // Crash reports carry seller details only for a logged-in session; the seller id fills
        // both the first and third UserDetails arguments, alongside a hashed device id.
        if (SellerSessionManager.getInstance().isLoggedIn()) {
            CrashReporter.getInstance().updateUserDetails(new UserDetails(SellerSessionManager.getInstance().getSellerId(), SellerSessionManager.getInstance().getSessionDetails(), SellerSessionManager.getInstance().getSellerId()), DeviceUtils.getHashedDeviceId());
        }

        // The batch manager is initialized before the group handler is registered. The handler for
        // bigfoot_analytics_events is given the endpoint built from the bigfoot ingestion URL
        // resource.
        BatchManager.getInstance().initialize(getAppContext());
        BatchManager.getInstance().initializeNewBatchJSONGroupHandler("bigfoot_analytics_events", EndpointUtils.getEndpointFromPath(ResourceUtils.getString(R.string.bigfoot_event_ingestion_url)));

        // Forces a refresh of the Firebase installation token; the completed task goes to the
        // shared InstallationTokenListener instance.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(InstallationTokenListener.INSTANCE);

        AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver(getApplicationContext());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AnalyticsTracker.getInstance().flush();
    }

    // Loads the native JniUtils library.
    static {
        // Runs once when the class is initialized, before any instance exists; if the library
        // cannot be found, UnsatisfiedLinkError is thrown and the class fails to initialize.
        System.loadLibrary("JniUtils");
    }
}
