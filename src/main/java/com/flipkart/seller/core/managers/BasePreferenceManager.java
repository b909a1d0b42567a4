/*
 * Wraps Android SharedPreferences in a process-wide singleton that reads and writes account,
 * session, GCM and in-app-update values. Each getter or setter takes its category's lock, opens
 * that category's preference file through openPreferences, then reads a PrefFeature key or writes
 * it and commits synchronously. openPreferences reassigns the shared prefs and editor fields on
 * every call, so every category returns the same lock object, and no two accessors can interleave
 * between opening a file and using it. The secure token is the only value cached in memory: it is
 * loaded on first read and replaced by its setter.
 */
package com.flipkart.seller.core.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.flipkart.seller.core.AppContextProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.NonNull;

public class BasePreferenceManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static BasePreferenceManager instance;
    /**
     * The single monitor returned by every PrefCategory, serialising all access to prefs, editor
     * and cachedSecureToken.
     */
    private static final Object PREFS_LOCK = new Object();
    private Context appContext = null;
    /**
     * Reassigned by openPreferences for whichever category is in use. It is valid only inside the
     * lock that guarded that call.
     */
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Null means "not loaded yet". A token that is absent on disk also leaves it null, so such
     * reads go back to disk each time.
     */
    private String cachedSecureToken;

    /**
     * Synchronised so that concurrent first calls cannot create two instances.
     */
    public static synchronized BasePreferenceManager getInstance() {
        if (instance == null) {
            instance = new BasePreferenceManager();
        }
        return instance;
    }

    public boolean getGcmDataSent() {
        synchronized (PrefCategory.GCM_PREFS.getLockObj()) {
            openPreferences(PrefCategory.GCM_PREFS);
            return prefs.getBoolean(PrefFeature.GCM_REG_ID_SENT.getVal(), false);
        }
    }

    /**
     * Lombok's NonNull inserts a null check that throws NullPointerException for a null default.
     * The value is unboxed for getLong and boxed again on return.
     */
    public Long getLastRemindTimestamp(@NonNull Long defaultTimestamp) {
        synchronized (PrefCategory.IN_APP_UPDATE.getLockObj()) {
            openPreferences(PrefCategory.IN_APP_UPDATE);
            return prefs.getLong(PrefFeature.FLEXIBLE_UPDATE_REMINDED_TIMESTAMP.getVal(), defaultTimestamp);
        }
    }

    public int getLastRemindedVersion() {
        synchronized (PrefCategory.IN_APP_UPDATE.getLockObj()) {
            openPreferences(PrefCategory.IN_APP_UPDATE);
            // Returns 0 when no version has been stored.
            return prefs.getInt(PrefFeature.FLEXIBLE_UPDATE_REMINDED_VERSION.getVal(), 0);
        }
    }

    public String getMarketPlaceContext() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            return prefs.getString(PrefFeature.MARKETPLACE_CONTEXT.getVal(), null);
        }
    }

    public String getMarketPlaceDomain() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            return prefs.getString(PrefFeature.MARKETPLACE_DOMAIN.getVal(), null);
        }
    }

    public String getSecureToken() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            // For example, the first call loads the stored token into the cache. Later calls
            // return it without opening the file, until setSecureToken replaces it.
            if (cachedSecureToken == null) {
                openPreferences(PrefCategory.ACCOUNT_PREFS);
                cachedSecureToken = prefs.getString(PrefFeature.SECURE_TOKEN.getVal(), null);
            }
            return cachedSecureToken;
        }
    }

    public String getSellerId() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            return prefs.getString(PrefFeature.SELLER_ID.getVal(), null);

        }
    }

    public String getSellerMetadata() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            return prefs.getString(PrefFeature.SELLER_METADATA.getVal(), null);

        }
    }

    public String getSellerUserName() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            return prefs.getString(PrefFeature.SELLER_USER_NAME.getVal(), null);

        }
    }

    public String[] getSessionCookie() {
        synchronized (PrefCategory.SESSION_PREFS.getLockObj()) {
            openPreferences(PrefCategory.SESSION_PREFS);
            // Returns the stored cookies in HashSet order, which need not match the order saved.
            // Returns null when nothing has been saved.
            Set<String> stringSet = prefs.getStringSet(PrefFeature.SESSION_COOKIE.getVal(), null);
            if (stringSet != null) {
                return stringSet.toArray(new String[stringSet.size()]);
            }
            return null;
        }
    }

    public String getSessionId() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            // Reads the value stored under the SELLER_TOKEN key, which setSessionId writes.
            return prefs.getString(PrefFeature.SELLER_TOKEN.getVal(), null);

        }
    }

    public String getTempOnboardingUrl() {
        synchronized (PrefCategory.SESSION_PREFS.getLockObj()) {
            openPreferences(PrefCategory.SESSION_PREFS);
            return prefs.getString(PrefFeature.TEMP_ONBOARDING_URL.getVal(), null);
        }
    }

    public boolean isOnboardingIncomplete() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            // Returns the ONBOARD_COMPLETE flag written by onboardingIntiatedAndIncomplete, or
            // false when it was never written.
            return prefs.getBoolean(PrefFeature.ONBOARD_COMPLETE.getVal(), false);

        }
    }

    public boolean isRegistrationComplete() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            // Defaults to true when the flag has never been written.
            return prefs.getBoolean(PrefFeature.REGISTRATION_COMPLETE.getVal(), true);

        }
    }

    public void markRegistrationcomplete(boolean isComplete) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putBoolean(PrefFeature.REGISTRATION_COMPLETE.getVal(), isComplete);
            // commit writes synchronously on the calling thread, while the lock is held. Its
            // success result is ignored.
            editor.commit();

        }
    }

    public void onboardingIntiatedAndIncomplete(boolean isComplete) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putBoolean(PrefFeature.ONBOARD_COMPLETE.getVal(), isComplete);
            editor.commit();

        }
    }

    public void removeSellerMetadata() {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.remove(PrefFeature.SELLER_METADATA.getVal());
            editor.commit();
        }
    }

    public void saveSessionCookie(String[] cookie) {
        synchronized (PrefCategory.SESSION_PREFS.getLockObj()) {
            // A null array is ignored and any previously saved cookies stay. Duplicate strings
            // collapse into one set entry.
            if (cookie != null) {
                openPreferences(PrefCategory.SESSION_PREFS);
                Set<String> stringSet = new HashSet<>();
                Collections.addAll(stringSet, cookie);
                editor.putStringSet(PrefFeature.SESSION_COOKIE.getVal(), stringSet);
                editor.commit();
            }
        }
    }

    public void saveTempOnboardingUrl(String url) {
        synchronized (PrefCategory.SESSION_PREFS.getLockObj()) {
            openPreferences(PrefCategory.SESSION_PREFS);
            editor.putString(PrefFeature.TEMP_ONBOARDING_URL.getVal(), url);
            editor.commit();
        }
    }

    public void setGcmDataSent(boolean gcmData) {
        synchronized (PrefCategory.GCM_PREFS.getLockObj()) {
            openPreferences(PrefCategory.GCM_PREFS);
            editor.putBoolean(PrefFeature.GCM_REG_ID_SENT.getVal(), gcmData);
            editor.commit();
        }
    }

    public void setLastRemindTimestamp(long timestamp) {
        synchronized (PrefCategory.IN_APP_UPDATE.getLockObj()) {
            openPreferences(PrefCategory.IN_APP_UPDATE);
            editor.putLong(PrefFeature.FLEXIBLE_UPDATE_REMINDED_TIMESTAMP.getVal(), timestamp);
            editor.commit();
        }
    }

    public void setLastRemindedVersion(int version) {
        synchronized (PrefCategory.IN_APP_UPDATE.getLockObj()) {
            openPreferences(PrefCategory.IN_APP_UPDATE);
            editor.putInt(PrefFeature.FLEXIBLE_UPDATE_REMINDED_VERSION.getVal(), version);
            editor.commit();
        }
    }

    public void setMarketPlaceContext(String value) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putString(PrefFeature.MARKETPLACE_CONTEXT.getVal(), value);
            editor.commit();

        }
    }

    public void setMarketPlaceDomain(String value) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putString(PrefFeature.MARKETPLACE_DOMAIN.getVal(), value);
            editor.commit();

        }
    }

    public void setSecureToken(String secureToken) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            // The cache is updated before the write, so later reads return the new token even if
            // the commit does not persist it.
            cachedSecureToken = secureToken;
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putString(PrefFeature.SECURE_TOKEN.getVal(), secureToken);
            editor.commit();

        }
    }

    public void setSellerId(String sellerId) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putString(PrefFeature.SELLER_ID.getVal(), sellerId);
            editor.commit();

        }
    }

    public void setSellerMetadata(String SellerMetaData) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putString(PrefFeature.SELLER_METADATA.getVal(), SellerMetaData);
            editor.commit();

        }
    }

    public void setSellerUserName(String userName) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putString(PrefFeature.SELLER_USER_NAME.getVal(), userName);
            editor.commit();
        }
    }

    public void setSessionId(String sessionId) {
        synchronized (PrefCategory.ACCOUNT_PREFS.getLockObj()) {
            openPreferences(PrefCategory.ACCOUNT_PREFS);
            editor.putString(PrefFeature.SELLER_TOKEN.getVal(), sessionId);
            editor.commit();

        }
    }

    /**
     * Must be called while holding the category lock, because it overwrites the shared prefs and
     * editor. It fetches the application context on every call, and the file name is the
     * category's val, opened in private mode.
     */
    private void openPreferences(PrefCategory category) {
        appContext = AppContextProvider.getAppContext();
        prefs = appContext.getSharedPreferences(category.getVal(), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The val of each category is the name of its preference file, so changing it would point the
     * accessors at a different, empty file.
     */
    public enum PrefCategory {
        ACCOUNT_PREFS("ACCOUNT_PREFS"),
        SESSION_PREFS("SESSION_PREFS"),
        GCM_PREFS("GCM_PREFS"),
        IN_APP_UPDATE("IN_APP_UPDATE");

        private String val;

        /**
         * All categories share one lock, because prefs and editor are shared fields of the manager
         * and are reopened for whichever category is in use.
         */
        private Object lockObj = PREFS_LOCK;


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
     * The val of each feature is the key stored on disk, which may differ from the constant name.
     * For example, SELLER_USER_NAME is stored under "display_name". Changing a val leaves earlier
     * data under the old key.
     */
    public enum PrefFeature {
        SELLER_TOKEN("seller_token"),
        SELLER_USER_NAME("display_name"),
        SELLER_ID("seller_id"),
        SELLER_METADATA("seller_metadata"),
        SECURE_TOKEN("secure_token"),
        GCM_REG_ID_SENT("gcm_reg_id_sent"),
        ONBOARD_COMPLETE("onboard_complete"),
        REGISTRATION_COMPLETE("registration_complete"),
        SESSION_COOKIE("session_cookie"),
        TEMP_ONBOARDING_URL("temp_onboarding_url"),
        FLEXIBLE_UPDATE_REMINDED_TIMESTAMP("flexible_update_remind_timestamp"),
        FLEXIBLE_UPDATE_REMINDED_VERSION("flexible_update_remind_version"),
        MARKETPLACE_CONTEXT("marketplace_context"),
        MARKETPLACE_DOMAIN("marketplace_domain");

        private String val;

        PrefFeature(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }
    }
}
