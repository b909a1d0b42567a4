/*
 * Runs with ServerSetup.ConfiguredDevice as the application, so Robolectric starts it before each
 * test as Android would. The checks then read what that start left behind: the database tables,
 * the native library, the analytics path and the MoEngage settings. The server the app talks to is
 * a static field of ConfiguredDevice and is stopped after every test.
 */
package com.flipkart.seller.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.seller.R;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.core.session.JniUtils;
import com.flipkart.seller.server.SellerServer;
import com.moengage.core.MoEngage;
import com.moengage.core.SdkSettings;
import com.moengage.core.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** What the application's start leaves behind, as Android starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerSetup.ConfiguredDevice.class)
public class FkAppStartupTest {

    @After
    public void stopServer() {
        ServerSetup.ConfiguredDevice.server.stop();
    }

    @Test
    public void startOpensTheDatabaseLoadsTheNativeLibraryAndRegistersAnalytics() throws Exception {
        // The configured application must be an FkAppStartup, and its static app context must have
        // been set during the start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FkAppStartup);
        assertTrue(FkAppStartup.getAppContext() != null);

        Set<String> tables = new HashSet<>();
        // The database is opened read-only from the app's own database path, so the check itself
        // cannot create tables.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("fk_seller.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Lists the table names from sqlite_master; the four tables below must all exist after the
        // start.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertTrue(tables.toString(), tables.contains("PushNotifications") && tables.contains("EZListingRecentSearch")
                && tables.contains("ApiCache") && tables.contains("SellerProfileTbl"));

        // the static System.loadLibrary("JniUtils") of the application class found the library
        assertTrue(JniUtils.getChecksum("{\"timestamp\":1}", "device").matches("[0-9a-f]{64}"));

        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Plumbing", "AppStarted"));
        // The event must first appear under the MoEngage log tag, so AnalyticsManager passed it on
        // to MoEngage.
        assertTrue(ShadowLog.getLogsForTag("MoEngage").stream().anyMatch(log -> log.msg.contains("AppStarted")));
        // the Bigfoot interface batches it, and the batch handler posts the batch to the ingestion endpoint
        SellerServer server = ServerSetup.ConfiguredDevice.server;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the batch's flush delay
        // Then waits until the server's analytics_events contain the event name, reading the data
        // under the server's monitor.
        assertTrue(ServerSetup.loopUntil(() -> {
            synchronized (server) {
                return server.getData().has("analytics_events") && server.getData().get("analytics_events").toString().contains("AppStarted");
            }
        }, 10_000));
    }

    @Test
    public void startInitialisesMoEngageFromTheAppsConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The app id comes from the moengage_app_id resource, and the notification type from the
        // push library's notification_type_single integer.
        assertEquals(app.getString(R.string.moengage_app_id), SdkSettings.getInstance().getAppId());
        UserPreferences preferences = UserPreferences.getInstance(app);
        assertEquals(app.getResources().getInteger(com.delight.pushlibrary.R.integer.notification_type_single), preferences.getNotificationType());
        // Both MoEngage push tracker activities must be in the opt-out list, in this order.
        assertEquals(Arrays.asList("com.moengage.pushbase.activities.PushTracker", "com.moengage.pushbase.activities.SnoozeTracker"),
                preferences.getActivityOptOutList());
    }

    @Test
    public void initialiseWithABlankAppIdStopsBeforeWritingAnyPreference() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences preferences = UserPreferences.getInstance(app);
        // A second initialise with a blank id and different values: another notification type and
        // an opt-out list of a single class.
        MoEngage.initialise(new MoEngage.Builder(app, "").setNotificationType(android.R.integer.config_shortAnimTime)
                .setInAppOptOut(Collections.<Class>singletonList(FkAppStartup.class)).build());
        assertEquals(app.getString(R.string.moengage_app_id), SdkSettings.getInstance().getAppId());
        assertEquals(app.getResources().getInteger(com.delight.pushlibrary.R.integer.notification_type_single), preferences.getNotificationType());
        // Still the two entries from the start, not the one class passed above, so none of the
        // second builder's values were written.
        assertEquals(2, preferences.getActivityOptOutList().size());
    }
}
