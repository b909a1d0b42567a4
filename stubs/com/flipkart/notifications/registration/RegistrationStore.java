// Stand-in for the maker's notifications library class com.flipkart.notifications.registration.RegistrationStore.
package com.flipkart.notifications.registration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device's push registration id (the FCM token) in the library's preferences.
 */
public class RegistrationStore {

    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fk_notifications_registration", Context.MODE_PRIVATE);
    }

    public static void storeRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
    }

    /**
     * Null when no id has been stored.
     */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, null);
    }
}
