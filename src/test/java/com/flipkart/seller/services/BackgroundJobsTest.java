/*
 * Each test fires one background entry point the way Android would and then checks what it left
 * behind. The entry points are an FCM message or new token handed to FkFcmService, a DCS config
 * job or polling service, or a broadcast to the app's manifest receivers. The effects are read
 * from the server's JSON data, the app's fk_seller.db table, feature_prefs, or the shadow
 * notification manager and job scheduler. setUp must run first: it picks the server, logs seller
 * S1 in and plants a dcs_probe feature that the config tests look for. Server-side effects arrive
 * asynchronously, so the tests poll for them with ServerSetup.loopUntil under a timeout, locking
 * the server object around every read or change of its data.
 */
package com.flipkart.seller.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.flipkart.notifications.registration.RegistrationStore;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.activities.MainActivity;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.services.DCSFkPollingService;
import com.flipkart.seller.core.services.DCSGcmService;
import com.flipkart.seller.core.services.DCSJobScheduler;
import com.flipkart.seller.server.SellerServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's services, job and manifest receivers as Android delivers them, against the server stand-in, seller S1 logged in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Scheme and host of every action link the pushes carry; the grouped-notification test expects
     * the opened intent's data to be exactly LINK + "/returns".
     */
    private static final String LINK = "sellerapp://seller.shop.example";
    private Application app;
    private SellerServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Under ServerSetup.ConfiguredDevice, which only the install-referrer test selects through
        // @Config, that application's static server is used; every other test starts its own
        // server from stubs/seed.json.
        server = app instanceof ServerSetup.ConfiguredDevice ? ServerSetup.ConfiguredDevice.server : ServerSetup.start("stubs/seed.json");
        // Every test starts logged in as S1; the expired-session test logs in again over this with
        // a different session id.
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "S1", null, null);
        // Appends an enabled dcs_probe feature to the server's feature configurations. The config
        // tests wait for it in feature_prefs as proof that a fetch from this server was stored,
        // and the expired-session test expects it to be missing.
        synchronized (server) {
            JsonObject probe = new JsonObject();
            probe.addProperty("feature_name", "dcs_probe");
            probe.addProperty("status", true);
            server.getData().getAsJsonObject("features").getAsJsonArray("feature_configurations").add(probe);
        }
    }

    @After
    public void tearDown() {
        // Only the new-token test builds MainActivity, so main is null for the others.
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Stops whichever server setUp picked, including the ConfiguredDevice's static one.
        server.stop();
    }

    /** Hands FkFcmService a push as FCM does: its data payload ("message") in the extras of a MESSAGING_EVENT start. */
    private void push(String id, String title, String group, String groupLink) {
        // The message body goes at the top level; the grouping fields sit in custom_payload.
        // action_link always points at the dashboard, while group_action_link is the caller's
        // link, which the grouped test expects to be opened.
        JsonObject message = new JsonObject(), custom = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("actor_id", "S1");
        message.addProperty("title", title);
        message.addProperty("body", "About " + id);
        custom.addProperty("group_key", group);
        custom.addProperty("action_link", LINK + "/dashboard");
        custom.addProperty("group_action_link", groupLink);
        custom.addProperty("group_title", "Seller updates");
        message.add("custom_payload", custom);
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "fcm-sender").putExtra("message", message.toString());
        // One create, start (flags 0, start id 1) and destroy is one delivery, so the service
        // finishes with each push before the next call.
        Robolectric.buildService(FkFcmService.class, intent).create().startCommand(0, 1).destroy();
    }

    /** The ids of the group's rows in the PushNotifications table. */
    private List<String> stored(String group) {
        List<String> ids = new ArrayList<>();
        // Opens the app's database file read-only and on its own connection, so it sees only what
        // the app has written. The cursor is closed by the try block and the database in finally.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("fk_seller.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT notification_id FROM PushNotifications WHERE group_key = ?", new String[]{group})) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        return ids;
    }

    private List<Notification> shown() {
        // Every notification posted so far, in the shadow manager's order.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String data(String key) {
        synchronized (server) {
            // String.valueOf turns the element into its JSON text, or "null" when the key is
            // absent, so the tests can search it with contains.
            return String.valueOf(server.getData().get(key));
        }
    }

    private SharedPreferences features() {
        return app.getSharedPreferences("feature_prefs", Context.MODE_PRIVATE);
    }

    private List<JobInfo> jobs() {
        // The shadow scheduler's pending jobs; it starts empty in each test, as the boot test
        // asserts.
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    /** The one pending job is DCSGcmService's daily "Fetch Config". */
    private JobInfo dailyFetch() {
        // Exactly one job must be pending. 86_400_000 ms is 24 hours, matching the 86400 seconds
        // the tests pass to schedulePeriodicTask.
        assertEquals(1, jobs().size());
        JobInfo job = jobs().get(0);
        assertEquals(DCSGcmService.class.getName(), job.getService().getClassName());
        assertEquals("Fetch Config", job.getExtras().getString("com.firebase.jobdispatcher.tag"));
        assertTrue(job.isPeriodic());
        assertEquals(86_400_000L, job.getIntervalMillis());
        return job;
    }

    private void broadcast(Intent intent) {
        // setPackage limits delivery to the app's own receivers; idling the main looper makes
        // their onReceive run before the caller asserts.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fcmPushIsStoredAndShown() {
        push("n3", "Payment settled", "payments", LINK + "/payments");
        assertEquals(List.of("n3"), stored("payments"));
        assertEquals(1, shown().size());
        assertEquals("Payment settled", String.valueOf(shown().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("About n3", String.valueOf(shown().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void fcmNewTokenIsRegisteredWithTheServer() throws Exception {
        // Set to true first, so the assertFalse below proves the new-token handler cleared it.
        BasePreferenceManager.getInstance().setGcmDataSent(true);
        Robolectric.buildService(FkFcmService.class, new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-2"))
                .create().startCommand(0, 1).destroy();
        assertEquals("fcm-token-2", RegistrationStore.getRegistrationId(app));
        assertFalse(BasePreferenceManager.getInstance().getGcmDataSent());
        // the next screen the seller opens sends the device's registration
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        assertTrue(ServerSetup.loopUntil(() -> data("devices").contains("\"gcm_id\":\"fcm-token-2\""), 10_000));
        assertTrue(ServerSetup.loopUntil(() -> BasePreferenceManager.getInstance().getGcmDataSent(), 5_000));
    }

    @Test
    public void dcsJobFetchesTheConfigAndStoresTheFeatures() throws Exception {
        // A key the server does not send. Its absence after the fetch shows the fetch replaces
        // feature_prefs rather than merging into it.
        features().edit().putBoolean("stale_feature", true).commit();
        DCSJobScheduler.schedulePeriodicTask(app, 86400);
        JobInfo job = dailyFetch();
        DCSGcmService service = Robolectric.setupService(DCSGcmService.class);
        // false tells the scheduler the job is already done, yet the fetch keeps going afterwards,
        // which loopUntil waits for. The JobParameters carry the pending job's id and extras.
        assertFalse(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null)));
        assertTrue(ServerSetup.loopUntil(() -> features().getBoolean("dcs_probe", false), 10_000));
        // in_app_notifications comes from the server's existing feature list, so both the probe
        // and the other features are stored.
        assertTrue(features().getBoolean("in_app_notifications", false));
        assertFalse(features().contains("stale_feature"));
    }

    @Test
    public void dcsJobStopsItsScheduleWhenTheSessionHasEnded() throws Exception {
        // Logs in again with the session id expired-session. The test expects the fetch to cancel
        // the pending daily job and to store no features.
        SellerSessionManager.getInstance().onLogin("S1", "expired-session", "S1", null, null);
        DCSJobScheduler.schedulePeriodicTask(app, 86400);
        JobInfo job = dailyFetch();
        Robolectric.setupService(DCSGcmService.class).onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        assertTrue(ServerSetup.loopUntil(() -> jobs().isEmpty(), 10_000));
        assertFalse(features().contains("dcs_probe"));
    }

    @Test
    public void dcsPollingServiceFetchesTheConfigInTheForeground() throws Exception {
        ServiceController<DCSFkPollingService> controller = Robolectric.buildService(DCSFkPollingService.class,
                new Intent(app, DCSFkPollingService.class)).create().startCommand(0, 1);
        // isRunning is a static flag, set while the service lives and cleared by its destroy, as
        // the end of the test checks.
        assertTrue(DCSFkPollingService.isRunning);
        assertEquals("Updating Seller Hub Settings",
                String.valueOf(shadowOf(controller.get()).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(ServerSetup.loopUntil(() -> features().getBoolean("dcs_probe", false), 10_000));
        // After the fetch, the most recent wake lock must be released within 2 seconds.
        assertTrue(ServerSetup.loopUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld(), 2_000));
        controller.destroy();
        assertFalse(DCSFkPollingService.isRunning);
    }

    @Test
    public void appUpdateMarksTheRegistrationUnsentAndSchedulesTheDailyFetch() {
        BasePreferenceManager.getInstance().setGcmDataSent(true);
        // A package-replaced broadcast must both clear the sent flag, so the registration is sent
        // again, and schedule the daily fetch.
        broadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertFalse(BasePreferenceManager.getInstance().getGcmDataSent());
        dailyFetch();
    }

    @Test
    @Config(application = ServerSetup.ConfiguredDevice.class)
    public void installReferrerReachesAnalyticsAsCampaignData() throws Exception {
        // The referrer extra is a query string; both utm pairs must reach the server's analytics
        // events unchanged.
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=newsletter&utm_medium=email"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the analytics batch's flush delay
        assertTrue(ServerSetup.loopUntil(() -> data("analytics_events").contains("utm_source=newsletter&utm_medium=email"), 10_000));
        assertTrue(data("analytics_events").contains("Install referrer"));
    }

    @Test
    public void bootSchedulesTheDailyFetch() {
        // Nothing is pending before boot, so the one job afterwards can only have come from the
        // boot receiver.
        assertTrue(jobs().isEmpty());
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        dailyFetch();
    }

    @Test
    public void openingAGroupedNotificationMarksItReadClearsTheGroupAndOpensTheHub() throws Exception {
        // Two pushes in group "updates" with the same group link; both rows are stored, and the
        // group's notification counts both.
        push("n2", "Return requested", "updates", LINK + "/returns");
        push("n3", "Payment settled", "updates", LINK + "/returns");
        assertEquals(2, stored("updates").size());
        Notification notification = shown().get(0);
        assertEquals("2 new notifications", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Sending the contentIntent stands in for the tap; idling the main looper runs what it
        // starts.
        notification.contentIntent.send(); // the seller taps it
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // The started intent is resolved through the package manager, since it may carry a deep
        // link rather than an explicit component.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals(LINK + "/returns", opened.getDataString());
        // Opening the group deletes its stored rows.
        assertTrue(stored("updates").isEmpty());
        // Counts how many of n2 and n3 the first seller's notifications mark as read. Only both
        // being read ends the wait: with n2 read and n3 not, read is 1 and polling continues.
        assertTrue(ServerSetup.loopUntil(() -> {
            synchronized (server) {
                int read = 0;
                for (JsonElement n : server.getData().getAsJsonArray("sellers").get(0).getAsJsonObject().getAsJsonArray("notifications")) {
                    String id = n.getAsJsonObject().get("notification_id").getAsString();
                    read += (id.equals("n2") || id.equals("n3")) && n.getAsJsonObject().get("notification_read").getAsBoolean() ? 1 : 0;
                }
                return read == 2;
            }
        }, 10_000));
    }
}
