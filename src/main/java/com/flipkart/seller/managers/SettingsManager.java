/*
 * Reads and writes the user's notification settings in the SETTINGS_PREFS SharedPreferences file.
 * Each method takes the monitor returned by PreferenceCategory.SETTINGS_PREFS, which is the same
 * one PreferenceManager uses for every category. It opens the file through FkAppStartup's
 * application context, then reads a key with a default or writes through a new editor ending in
 * apply. Nothing is cached here, so every getter reflects the latest apply even before it reaches
 * disk. Toggles default to on, descriptions default to string resources, and the custom sound
 * defaults to the title Default with no URI.
 */
package com.flipkart.seller.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.flipkart.seller.R;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.init.FkAppStartup;

/*
    This class belongs to SETTINGS_PREFS preference category
    Always put the shared preferences editor object synchronized on the lock of this preference
    category's object.
 */

public class SettingsManager {
    /**
     * Guards only the creation of the singleton; preference access uses the category monitor
     * instead.
     */
    private static final Object instanceLock = new Object();
    private static SettingsManager instance = null;

    private SettingsManager() {}

    /**
     * The null check and the construction both run under instanceLock, so at most one instance is
     * made.
     */
    public static SettingsManager getInstance() {
        synchronized(SettingsManager.instanceLock) {
            if(SettingsManager.instance == null) {
                // Re-entering a monitor this thread already holds succeeds at once, since Java
                // locks are reentrant.
                synchronized(SettingsManager.instanceLock) {
                    SettingsManager.instance = new SettingsManager();
                }
            }
        }
        return SettingsManager.instance;
    }

    /**
     * Keys inside the SETTINGS_PREFS file; the DESCRIPTION entries hold display text, and the
     * others hold toggles or the custom sound.
     */
    public enum SettingPreferences {
        NEW_ORDER_PREFERENCE("new_order_preference"),
        NEW_ORDER_PREFERENCE_DESCRIPTION("new_order_preference_description"),
        OUT_OF_STOCK_LISTINGS("out_of_stock_listings"),
        OUT_OF_STOCK_PREFERENCE_DESCRIPTION("out_of_stock_preference_description"),
        MARKETING_PREFERENCE("marketing_preference"),
        MARKETING_PREFERENCE_DESCRIPTION("marketing_preference_description"),
        CUSTOM_NOTIFICATION_SOUND_TITLE("custom_sound_title"),
        CUSTOM_NOTIFICATION_SOUND_URI("custom_sound_uri");


        private String val;

        SettingPreferences(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }
    }

    /**
     * Works with any key. A key that was never written returns true, so a notification type counts
     * as enabled until it is turned off. For example, passing new_order_preference gives the same
     * result as getNewOrderNotificationPreference.
     */
    public boolean getBoolPrefForNotification(String key) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            // getSharedPreferences is called on every use, so the getters keep no handle between
            // calls; FkAppStartup.getAppContext must already be set.
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            return pref.getBoolean(key, true);
        }
    }

    public String getCustomNotificationSoundTitle() {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            // Falls back to the literal Default when no custom sound was saved.
            return pref.getString(SettingPreferences.CUSTOM_NOTIFICATION_SOUND_TITLE.getVal(), "Default");
        }
    }

    public String getCustomNotificationSoundUri() {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            // Null means no custom sound URI has been saved.
            return pref.getString(SettingPreferences.CUSTOM_NOTIFICATION_SOUND_URI.getVal(), null);
        }
    }

    public boolean getMarketingNotificationPreference() {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            // Defaults to true, like the other toggles.
            return pref.getBoolean(SettingPreferences.MARKETING_PREFERENCE.getVal(), true);
        }
    }

    public boolean getNewOrderNotificationPreference() {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            return pref.getBoolean(SettingPreferences.NEW_ORDER_PREFERENCE.getVal(), true);
        }
    }

    public String getNewOrderNotificationPreferenceDescription() {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            // The resource string is looked up on every call, even when a stored description
            // exists, because the default argument is evaluated first.
            return pref.getString(SettingPreferences.NEW_ORDER_PREFERENCE_DESCRIPTION.getVal(), ResourceUtils.getString(R.string.title_notification_orders_settings_statement));
        }
    }

    public boolean getOutOfStockNotificationPreference() {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            return pref.getBoolean(SettingPreferences.OUT_OF_STOCK_LISTINGS.getVal(), true);
        }
    }

    public String getOutOfStockNotificationPreferenceDescription() {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            // Same pattern as the new-order description, with the stock statement resource as the
            // fallback.
            return pref.getString(SettingPreferences.OUT_OF_STOCK_PREFERENCE_DESCRIPTION.getVal(), ResourceUtils.getString(R.string.title_notification_stock_settings_statement));
        }
    }

    /**
     * Writes the URI and the title through one editor and one apply, so readers see either both
     * new values or neither.
     */
    public void saveCustomNotificationSound(String uri,String title) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(SettingPreferences.CUSTOM_NOTIFICATION_SOUND_URI.getVal(), uri);
            editor.putString(SettingPreferences.CUSTOM_NOTIFICATION_SOUND_TITLE.getVal(), title);
            // apply updates the in-memory values at once and writes to disk in the background,
            // returning no success flag; the disk write may finish after the lock is released.
            editor.apply();
        }
    }

    /**
     * Accepts any key and pairs with getBoolPrefForNotification. enabled is unboxed for
     * putBoolean, so a null value throws NullPointerException.
     */
    public void setBoolPrefForNotification(String key, Boolean enabled) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, enabled);
            editor.apply();
        }
    }

    /**
     * Stores the marketing toggle read by getMarketingNotificationPreference.
     */
    public void setMarketingNotificationPreference(boolean pref_marketing) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(SettingPreferences.MARKETING_PREFERENCE.getVal(), pref_marketing);
            editor.apply();
        }
    }

    /**
     * Stores the marketing description text under its own key, replacing any earlier value.
     */
    public void setMarketingNotificationPreferenceDescription(String pref_marketing_desc) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(SettingPreferences.MARKETING_PREFERENCE_DESCRIPTION.getVal(), pref_marketing_desc);
            editor.apply();
        }
    }

    /**
     * Sets the value that getNewOrderNotificationPreference returns; after this call, its default
     * of true no longer applies.
     */
    public void setNewOrderNotificationPreference(boolean pref_order_new) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(SettingPreferences.NEW_ORDER_PREFERENCE.getVal(), pref_order_new);
            editor.apply();
        }
    }

    /**
     * Once stored, this text replaces the resource default returned by
     * getNewOrderNotificationPreferenceDescription.
     */
    public void setNewOrderNotificationPreferenceDescription(String pref_order_new_desc) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(SettingPreferences.NEW_ORDER_PREFERENCE_DESCRIPTION.getVal(), pref_order_new_desc);
            editor.apply();
        }
    }

    /**
     * Written under out_of_stock_listings, the key that getOutOfStockNotificationPreference reads.
     */
    public void setOutOfStockNotificationPreference(boolean pref_stock) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(SettingPreferences.OUT_OF_STOCK_LISTINGS.getVal(), pref_stock);
            editor.apply();
        }
    }

    /**
     * A null description is passed straight to putString, which SharedPreferences treats as
     * removing the key, so the getter falls back to the resource text again.
     */
    public void setOutOfStockNotificationPreferenceDescription(String pref_stock_desc) {
        synchronized(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getLockObj()) {
            SharedPreferences pref = FkAppStartup.getAppContext().getSharedPreferences(PreferenceManager.PreferenceCategory.SETTINGS_PREFS.getVal(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(SettingPreferences.OUT_OF_STOCK_PREFERENCE_DESCRIPTION.getVal(), pref_stock_desc);
            editor.apply();
        }
    }
}
