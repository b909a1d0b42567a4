/*
 * Stores tutorial and dialog flags as booleans in one private shared-preferences file, chosen by
 * the FTUE category, through a single shared instance. Each public accessor takes that category's
 * lock, reopens the preferences and a fresh editor via openCategory, and then reads or writes one
 * key. Writes commit synchronously before the lock is released. openCategory overwrites the shared
 * preferences and editor fields, so any code touching them must hold the same lock, as every
 * accessor here does. Tutorial flags default to false (not learned), and download-dialog flags
 * default to true (shown).
 */
package com.flipkart.seller.order.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.AppContextProvider;

public class OrderPreferenceManager {
    private static OrderPreferenceManager instance = null;
    private Context appContext = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    /**
     * Reassigns all three fields on every call, so the context provider must already hold an
     * application context. The editor obtained here is the one that later puts and commits use.
     */
    private void openCategory(PrefCategory category) {
        appContext = AppContextProvider.getAppContext();
        preferences = appContext.getSharedPreferences(category.getVal(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Creates the instance lazily; synchronized so that two concurrent first calls cannot create
     * two instances.
     */
    public static synchronized OrderPreferenceManager getInstance() {
        if (instance == null) {
            instance = new OrderPreferenceManager();
        }
        return instance;
    }
    /**
     * Each constant names a preferences file through its val and carries its own lock object, so
     * access to one file is serialized per constant.
     */
    public enum PrefCategory {
        FTUE("FTUE");
        private String val;
        private Object lockObj = new Object();

        PrefCategory(String val) {
            this.val = val;
        }

        public Object getLockObj() {
            return lockObj;
        }

        public String getVal() {
            return this.val;
        }
    }

    /**
     * Each constant's string is used directly as the preference key under which the learned flag
     * is stored.
     */
    public enum TutorialCardPreference {
        SEARCH_AND_SELL("tutorial_search_and_sell"),
        ON_HOLD_TAB("tutorial_on_hold_tab"),
        PENDING_TAB("tutorial_pending_tab"),
        SHIP_TAB("tutorial_ship_tab"),
        COMPLETED_TAB("tutorial_completed_tab");

        private String screen;

        TutorialCardPreference(String screen) {
            this.screen = screen;
        }

        public String getInstructionCardName() {
            return screen;
        }
    }

    /**
     * A screen that was never marked learned has no key, so this returns false.
     */
    public boolean isScreenLearned(TutorialCardPreference preference) {
        synchronized (PrefCategory.FTUE.getLockObj()) {
            openCategory(PrefCategory.FTUE);
            Logger.info("ListingPreferenceManager", "Saving that the seller has learnt " + preference.getInstructionCardName() + " page");
            return preferences.getBoolean(preference.getInstructionCardName(), false);
        }
    }

    public void markScreenLearned(TutorialCardPreference preference) {
        synchronized (PrefCategory.FTUE.getLockObj()) {
            openCategory(PrefCategory.FTUE);
            editor.putBoolean(preference.getInstructionCardName(), true);
            // commit writes synchronously and stays inside the lock, so no other accessor can
            // replace the editor field while this write is in progress.
            editor.commit();
        }
    }

    public void setLabelDownloadStartedDialogEnabled(boolean isLabelDownloadStartedDialogEnabled) {
        synchronized (PrefCategory.FTUE.getLockObj()) {
            openCategory(PrefCategory.FTUE);
            editor.putBoolean("show_label_download_started_message", isLabelDownloadStartedDialogEnabled);
            editor.commit();
        }
    }

    public boolean isLabelDownloadStartedDialogEnabled() {
        synchronized (PrefCategory.FTUE.getLockObj()) {
            openCategory(PrefCategory.FTUE);
            // A missing key yields true, so the dialog keeps showing until it is explicitly
            // disabled.
            return preferences.getBoolean("show_label_download_started_message", true);
        }
    }

    public void setManifestDownloadStartedDialogEnabled(boolean isManifestDownloadStartedDialogEnabled) {
        synchronized (PrefCategory.FTUE.getLockObj()) {
            openCategory(PrefCategory.FTUE);
            editor.putBoolean("show_manifest_download_started_message", isManifestDownloadStartedDialogEnabled);
            editor.commit();
        }
    }

    public boolean isManifestDownloadStartedDialogEnabled() {
        synchronized (PrefCategory.FTUE.getLockObj()) {
            openCategory(PrefCategory.FTUE);
            return preferences.getBoolean("show_manifest_download_started_message", true);
        }
    }
}
