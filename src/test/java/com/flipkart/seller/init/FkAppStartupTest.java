package com.flipkart.seller.init;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.seller.core.session.JniUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

/** What the application's start leaves behind, as Android starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class FkAppStartupTest {

    @Test
    public void startOpensTheDatabaseLoadsTheNativeLibraryAndRegistersAnalytics() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FkAppStartup);
        assertTrue(FkAppStartup.getAppContext() != null);

        Set<String> tables = new HashSet<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("fk_seller.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertTrue(tables.toString(), tables.contains("PushNotifications") && tables.contains("EZListingRecentSearch")
                && tables.contains("ApiCache") && tables.contains("SellerProfileTbl"));

        // the static System.loadLibrary("JniUtils") of the application class found the library
        assertTrue(JniUtils.getChecksum("{\"timestamp\":1}", "device").matches("[0-9a-f]{64}"));

        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Plumbing", "AppStarted"));
        assertTrue(ShadowLog.getLogsForTag("MoEngage").stream().anyMatch(log -> log.msg.contains("AppStarted")));
    }
}
