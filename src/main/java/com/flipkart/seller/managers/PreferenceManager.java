/*
 * Stores small app, device and notification values in SharedPreferences files, with one file per
 * PreferenceCategory and one key per PreferenceFeatures entry. Every accessor takes the category
 * monitor and calls selectCategory to point the shared prefs and editor fields at the right file.
 * It then either reads with a default or writes and commits. Because every call rewrites those
 * fields, the lock and the selectCategory call must wrap each use. The unread-notification count
 * and the device year class also have in-memory caches, which their setters keep in step with the
 * file.
 */
package com.flipkart.seller.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.flipkart.seller.init.FkAppStartup;

public class PreferenceManager {

    /**
     * Each val is the name of the SharedPreferences file opened for that category.
     */
    public enum PreferenceCategory {
        APP_PREFS("APP_PREFS"),
        SETTINGS_PREFS("SETTINGS_PREFS"),
        NOTIFICATIONS_PREFS("NOTIFICATIONS_PREFS"),
        SELLER_SUPPORT("SELLER_SUPPORT"),
        DEVICE_PREFS("DEVICE_PREFS");

        private String val;
        /**
         * All categories share one monitor, because prefs and editor are shared fields.
         * SettingsManager also locks on the SETTINGS_PREFS monitor.
         */
        private Object lockObj;

        PreferenceCategory(String val) {
            this.lockObj = CATEGORY_LOCK;
            this.val = val;
        }

        public Object getLockObj() {
            return lockObj;
        }

        public String getVal() {
            return val;
        }
    }

    /**
     * Each val is the key string stored inside a category's file.
     */
    public enum PreferenceFeatures {
        PREF_USER_LEARNED_DRAWER("navigation_drawer_learned"),
        UNREAD_NOTIFICATIONS("unread_notification"),
        APP_URL("app_url"),
        API_VERSION("api_version"),
        APP_VERSION_CODE("app_version"),
        TIMESTAMP_LATEST_APP_API_HIT("timestamp_latest_app_api_hit"),
        DEVICE_YEAR_CLASS("device_year_class"),
        DASHBOARD_ONBOARDING_SHEET_LAST_DISPLAY_DATE("dashboard_onboarding_sheet_last_display_date"),
        DASHBOARD_ONBOARDING_SHEET_DISPLAY_COUNT("dashboard_onboarding_sheet_display_count"),
        DASHBOARD_ONBOARDING_SHEET_DISMISSED("dashboard_onboarding_sheet_dismissed");

        private String val;

        PreferenceFeatures(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }
    }

    private static PreferenceManager instance;

    private static final Object CATEGORY_LOCK = new Object();

    /**
     * These point at whichever file selectCategory opened last; they are meaningful only inside
     * the lock, right after that call.
     */
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    private Context context = null;
    /**
     * Null until first loaded or set; once filled, getUnreadNotificationCount never rereads the
     * file, so values written to the file by other means are not seen.
     */
    private Integer unreadNotificationCountCache;
    /**
     * Filled only by setDeviceYearClass; getDeviceYearClass does not store what it reads.
     */
    private Integer deviceYearClassCache;


    /**
     * Every accessor calls this while holding the lock. A fresh editor is created each time, so
     * any edits left uncommitted on an earlier editor are dropped. It needs FkAppStartup's
     * context, which is null before that class's onCreate.
     */
    private void selectCategory(PreferenceCategory category) {
        context = FkAppStartup.getAppContext();
        prefs = context.getSharedPreferences(category.getVal(),
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Lazily creates the single instance; the method lock keeps two threads from each creating
     * one.
     */
    public static synchronized PreferenceManager getInstance() {
        if(instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    public String getApiVersion() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            return prefs.getString(PreferenceFeatures.API_VERSION.getVal(), null);
        }
    }

    public String getAppUrl() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            return prefs.getString(PreferenceFeatures.APP_URL.getVal(), null);
        }
    }

    public int getDashboardOnboardingSheetDisplayCount() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            // Returns 0 when the sheet has never been counted.
            return prefs.getInt(PreferenceFeatures.DASHBOARD_ONBOARDING_SHEET_DISPLAY_COUNT.getVal(), 0);
        }
    }

    public String getDashboardOnboardingSheetLastDisplayDate() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            // An empty string means no display date has been saved.
            return prefs.getString(PreferenceFeatures.DASHBOARD_ONBOARDING_SHEET_LAST_DISPLAY_DATE.getVal(), "");
        }
    }

    /**
     * Returns the cached value when one was set in this process; otherwise it reads the file on
     * each call, giving -1 when nothing was ever stored.
     */
    public int getDeviceYearClass() {
        synchronized (PreferenceCategory.DEVICE_PREFS.getLockObj()) {
            if (null == deviceYearClassCache) {
                selectCategory(PreferenceCategory.DEVICE_PREFS);
                return  prefs.getInt(PreferenceFeatures.DEVICE_YEAR_CLASS.getVal(), -1);
            } else {
                return deviceYearClassCache;
            }
        }
    }

    public boolean getPrefUserLearnedDrawer() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            return prefs.getBoolean(PreferenceFeatures.PREF_USER_LEARNED_DRAWER.getVal(), false);
        }
    }

    /**
     * The first call loads the stored count, or 0 when absent, into the cache; later calls return
     * the cache without touching the file.
     */
    public Integer getUnreadNotificationCount () {
        synchronized (PreferenceCategory.NOTIFICATIONS_PREFS.getLockObj()) {
            if (null == unreadNotificationCountCache) {
                selectCategory(PreferenceCategory.NOTIFICATIONS_PREFS);
                unreadNotificationCountCache = prefs.getInt(PreferenceFeatures.UNREAD_NOTIFICATIONS.getVal(), 0);
            }
            return unreadNotificationCountCache;
        }
    }

    /**
     * Compares the fixed code 93 with the stored app version. With nothing stored, the default 0
     * gives 93 > 0, so the result is true. After setCurrentVersionNumber(93) the result is false,
     * and a stored 94 also gives false.
     */
    public boolean hasAppBeenUpdated() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            int VERSION_CODE = 93;
            boolean appVersion;
            if (VERSION_CODE > prefs.getInt(PreferenceFeatures.APP_VERSION_CODE.getVal(), 0))
                appVersion = true;
            else
                appVersion = false;
            return appVersion;
        }
    }

    /**
     * The read and the write happen under one lock, so two concurrent increments add 2. For
     * example, a stored 2 becomes 3, and with no stored value the first call writes 1.
     */
    public void incrementOnboardingSheetDisplayCount() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            int count = prefs.getInt(PreferenceFeatures.DASHBOARD_ONBOARDING_SHEET_DISPLAY_COUNT.getVal(), 0);
            editor.putInt(PreferenceFeatures.DASHBOARD_ONBOARDING_SHEET_DISPLAY_COUNT.getVal(), count+1);
            // commit writes to disk synchronously before returning, unlike apply.
            editor.commit();
        }
    }

    public boolean isDashboardOnboardingSheetDismissed() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            return prefs.getBoolean(PreferenceFeatures.DASHBOARD_ONBOARDING_SHEET_DISMISSED.getVal(), false);
        }
    }

    public void setApiVersion(String value) {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            editor.putString(PreferenceFeatures.API_VERSION.getVal(), value);
            editor.commit();
        }
    }

    public void setAppUrl(String value) {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            editor.putString(PreferenceFeatures.APP_URL.getVal(), value);
            editor.commit();
        }
    }

    public void setCurrentVersionNumber(int value) {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            editor.putInt(PreferenceFeatures.APP_VERSION_CODE.getVal(), value);
            editor.commit();
        }
    }

    public void setDashboardOnboardingSheetDismissed() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            editor.putBoolean(PreferenceFeatures.DASHBOARD_ONBOARDING_SHEET_DISMISSED.getVal(), true);
            editor.commit();
        }
    }

    public void setDashboardOnboardingSheetLastDisplayDate(String date) {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            editor.putString(PreferenceFeatures.DASHBOARD_ONBOARDING_SHEET_LAST_DISPLAY_DATE.getVal(), date);
            editor.commit();
        }
    }

    /**
     * The cache is set before the write, so later getDeviceYearClass calls return this value from
     * memory even if the commit fails.
     */
    public void setDeviceYearClass(int value) {
        synchronized (PreferenceCategory.DEVICE_PREFS.getLockObj()) {
            deviceYearClassCache = value;
            selectCategory(PreferenceCategory.DEVICE_PREFS);
            editor.putInt(PreferenceFeatures.DEVICE_YEAR_CLASS.getVal(), value);
            editor.commit();
        }
    }

    /**
     * timestamp is unboxed for putLong, so it must not be null.
     */
    public void setLatestAvailableAppVersionAPIHitTimeStamp(Long timestamp) {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            editor.putLong(PreferenceFeatures.TIMESTAMP_LATEST_APP_API_HIT.getVal(), timestamp);
            editor.commit();
        }
    }

    public void setPrefUserLearnedDrawer(boolean checkValue) {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            editor.putBoolean(PreferenceFeatures.PREF_USER_LEARNED_DRAWER.getVal(), checkValue);
            editor.commit();
        }
    }

    /**
     * Updates the cache first, so the next getUnreadNotificationCount returns this value without a
     * file read.
     */
    public void setUnreadNotificationCount(int value) {
        synchronized (PreferenceCategory.NOTIFICATIONS_PREFS.getLockObj()) {
            unreadNotificationCountCache = value;
            selectCategory(PreferenceCategory.NOTIFICATIONS_PREFS);
            editor.putInt(PreferenceFeatures.UNREAD_NOTIFICATIONS.getVal(), value);
            editor.commit();
        }
    }

    /**
     * Allows a call when none was recorded (stored 0) or when the last recorded call is more than
     * 172800000 ms (48 hours) old. For example, a hit 10 hours ago gives a difference of
     * 36,000,000, which is inside the window, so the result is false; a hit 49 hours ago gives
     * true. A stored time later than now yields a negative difference, which also gives false.
     */
    public boolean shouldLatestAvailableAppVersionAPIBeHit() {
        synchronized (PreferenceCategory.APP_PREFS.getLockObj()) {
            selectCategory(PreferenceCategory.APP_PREFS);
            long LastHitTimeStamp = prefs.getLong(PreferenceFeatures.TIMESTAMP_LATEST_APP_API_HIT.getVal(), 0L);
            long timeDiffFromLastHit = System.currentTimeMillis() - LastHitTimeStamp;
            if (LastHitTimeStamp != 0 && timeDiffFromLastHit <= 172800000) {
                return false;
            }
            return true;
        }
    }
}
