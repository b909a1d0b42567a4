/*
 * Records which listing tutorial screens the seller has already seen, as boolean flags in the
 * LEARN_PREFS SharedPreferences file. Each screen's string is its key. markScreenLearned commits
 * true for a key, and isScreenLearned reads it back, giving false until then. Both methods hold
 * the LEARN_PREFS lock and reopen the file through openPreferences, which overwrites the shared
 * preferences and editor fields of the single instance.
 */
package com.flipkart.seller.listing;

import android.content.Context;
import android.content.SharedPreferences;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.AppContextProvider;

public class ListingPreferenceManager {
    private static ListingPreferenceManager instance = null;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private Context context = null;

    /**
     * Overwrites the shared fields on every call, so it is called only while the category lock is
     * held.
     */
    private void openPreferences(PrefCategory preferenceCategory) {
        context = AppContextProvider.getAppContext();
        preferences = context.getSharedPreferences(preferenceCategory.getVal(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static synchronized ListingPreferenceManager getInstance() {
        if (instance == null) {
            instance = new ListingPreferenceManager();
        }
        return instance;
    }

    public enum PrefCategory {
        LEARN_PREFS("LEARN_PREFS");

        private String val;
        /**
         * Each constant gets its own lock; with LEARN_PREFS as the only constant, every access
         * shares one lock.
         */
        private Object lockObj = new Object();

        PrefCategory(String val) {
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
     * Each screen value is the boolean key written in LEARN_PREFS; for example
     * LISTING_SETTLEMENT_CALCULATOR uses the key "settlement_calculator".
     */
    public enum TutorialCardPreference {

        PENDING_LISTING("pending_listing"),
        VERTICAL_SEARCH("vertical_search"),
        DRAFT_LIST("draft_list"),
        DRAFT_DETAIL("draft_detail"),
        TAB_IN_STOCK("tab_in_stock"),
        TAB_OUT_OF_STOCK("tab_out_of_stock"),
        TAB_INACTIVE("tab_inactive"),
        ADD_LISTING_FAB("add_listing_fab"),
        OVERFLOW_MENU("overflow_menu"),
        LISTING_EDIT("listing_edit"),
        LISTING_SETTLEMENT_CALCULATOR("settlement_calculator");


        private String screen;

        TutorialCardPreference(String screen) {
            this.screen = screen;
        }

        public String getScreen() {
            return screen;
        }
    }

    /**
     * Returns false for a screen never passed to markScreenLearned, so the tutorial card counts as
     * unseen by default.
     */
    public boolean isScreenLearned(TutorialCardPreference screen) {
        synchronized (PrefCategory.LEARN_PREFS.getLockObj()) {
            openPreferences(PrefCategory.LEARN_PREFS);
            Logger.info("ListingPreferenceManager","Saving that the seller has learnt "+screen.getScreen()+" page");
            return preferences.getBoolean(screen.getScreen(), false);
        }
    }

    /**
     * commit writes synchronously, so an isScreenLearned call right after this returns true for
     * the same screen.
     */
    public void markScreenLearned(TutorialCardPreference screen) {
        synchronized (PrefCategory.LEARN_PREFS.getLockObj()) {
            openPreferences(PrefCategory.LEARN_PREFS);
            editor.putBoolean(screen.getScreen(), true);
            editor.commit();
        }
    }
}
