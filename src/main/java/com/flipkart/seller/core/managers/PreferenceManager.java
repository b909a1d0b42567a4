/*
 * Keeps the seller web view preload settings in two private SharedPreferences files, reached
 * through one lazily created shared instance. The SELLER_WEBVIEW_PRELOAD file holds the last
 * polled time and the polling interval as longs. The SELLER_WEBVIEW_PRELOAD_CONFIG file holds a
 * config version string and a SellerWebConfigResponse stored as JSON. Every getter and setter
 * takes its category's lock, calls openPreferences to point the shared fields at that category's
 * file, and then reads one key, or puts one key and commits it. Because each call reopens its own
 * file, the methods need no particular call order.
 */
package com.flipkart.seller.core.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.flipkart.seller.core.AppContextProvider;
import com.flipkart.seller.core.networking.responses.SellerWebConfigResponse;
import com.flipkart.seller.core.utils.JsonUtils;

public class PreferenceManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PreferenceManager instance = null;
    private static final Object PREFERENCES_LOCK = new Object();
    /**
     * Every openPreferences call overwrites this field and the editor, so they describe only the
     * file opened most recently and must be used inside the lock that opened them.
     */
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private Context context = null;

    /**
     * Each value is the name of a SharedPreferences file passed to getSharedPreferences.
     */
    public enum PreferenceCategory {
        SELLER_WEBVIEW_PRELOAD("SELLER_WEBVIEW_PRELOAD"),
        SELLER_WEBVIEW_PRELOAD_CONFIG("SELLER_WEBVIEW_PRELOAD_CONFIG");


        private String val;
        /**
         * Every accessor of this category synchronizes on this object. It is shared by all
         * categories, because they use the same preferences and editor fields, so reads and writes
         * run one at a time.
         */
        private Object lockObj = PREFERENCES_LOCK;

        PreferenceCategory(String val) {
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
     * Each value is a key inside a category's file: the two polling keys are used with
     * SELLER_WEBVIEW_PRELOAD, and the version and config keys are used with
     * SELLER_WEBVIEW_PRELOAD_CONFIG.
     */
    public enum PreferenceFeatures {
        SELLER_WEB_VIEW_PRELOAD_LAST_POLLED_TIME("seller_web_view_preload_last_polled_time"),
        SELLER_WEB_VIEW_PRELOAD_POLLING_INTERVAL("seller_web_view_preload_polling_interval"),
        SELLER_WEB_VIEW_CONFIG_VERSION("seller_web_view_config_version"),
        SELLER_WEB_VIEW_CONFIG("seller_web_view_config");

        private String val = null;

        PreferenceFeatures(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }
    }

    /**
     * Fetches the application context, opens the category's file in private mode and makes a new
     * editor for it; callers hold the category lock first, since another thread could otherwise
     * swap the fields mid-call.
     */
    private void openPreferences(PreferenceCategory preferenceCategory) {
        context = AppContextProvider.getAppContext();
        preferences = context.getSharedPreferences(preferenceCategory.getVal(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized on the class, so two threads calling at the same time cannot each create an
     * instance.
     */
    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }


    /**
     * Returns null when no config has been saved or the saved string is empty; otherwise the
     * stored JSON is turned back into a SellerWebConfigResponse by JsonUtils.
     */
    public SellerWebConfigResponse getSellerWebviewConfig() {
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG);
            String json = preferences.getString(PreferenceFeatures.SELLER_WEB_VIEW_CONFIG.getVal(),null);
            if(json != null && json.length() > 0)
            {
                return JsonUtils.fromJSON(json,SellerWebConfigResponse.class);
            }
            return null;
        }
    }

    /**
     * Returns null until setSellerWebviewConfigVersion has stored a value.
     */
    public String getSellerWebviewConfigVersion(){
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG);
            return preferences.getString(PreferenceFeatures.SELLER_WEB_VIEW_CONFIG_VERSION.getVal(), null);
        }
    }

    /**
     * Returns -1 when no poll time has been saved yet, so callers can tell "never polled" apart
     * from a real time.
     */
    public long getSellerWebviewPreloadLastPolledTime(){
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD);
            return preferences.getLong(PreferenceFeatures.SELLER_WEB_VIEW_PRELOAD_LAST_POLLED_TIME.getVal(), -1L);
        }
    }

    /**
     * Falls back to 7200000 when no interval has been saved.
     */
    public long getSellerWebviewPreloadPollingInterval(){
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD);
            return preferences.getLong(PreferenceFeatures.SELLER_WEB_VIEW_PRELOAD_POLLING_INTERVAL.getVal(), 7200000L);
        }
    }

    /**
     * Serializes the response with JsonUtils and commits it synchronously, so a following
     * getSellerWebviewConfig on any thread reads the new JSON.
     */
    public void setSellerWebviewConfig(SellerWebConfigResponse sellerWebConfigResponse){
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG);
            String json = JsonUtils.toJSON(sellerWebConfigResponse,SellerWebConfigResponse.class);
            editor.putString(PreferenceFeatures.SELLER_WEB_VIEW_CONFIG.getVal(),json);
            editor.commit();
        }
    }

    public void setSellerWebviewConfigVersion(String version){
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD_CONFIG);
            editor.putString(PreferenceFeatures.SELLER_WEB_VIEW_CONFIG_VERSION.getVal(),version);
            editor.commit();
        }
    }

    /**
     * putLong takes a primitive long, so a null argument throws NullPointerException during
     * unboxing.
     */
    public void setSellerWebviewPreloadLastPolledTime(Long lastPolledtime){
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD);
            editor.putLong(PreferenceFeatures.SELLER_WEB_VIEW_PRELOAD_LAST_POLLED_TIME.getVal(),lastPolledtime);
            editor.commit();
        }
    }

    /**
     * As with the poll time, the Long is unboxed, so null throws NullPointerException before
     * anything is written.
     */
    public void setSellerWebviewPreloadPollingInterval(Long pollingInterval){
        synchronized (PreferenceCategory.SELLER_WEBVIEW_PRELOAD.getLockObj()) {
            openPreferences(PreferenceCategory.SELLER_WEBVIEW_PRELOAD);
            editor.putLong(PreferenceFeatures.SELLER_WEB_VIEW_PRELOAD_POLLING_INTERVAL.getVal(),pollingInterval);
            editor.commit();
        }
    }



}
