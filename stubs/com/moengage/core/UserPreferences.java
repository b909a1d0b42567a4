// Stand-in for MoEngage's com.moengage.core.UserPreferences (not served): the members that com/moengage/core/MoEngage.java calls.
package com.moengage.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK's stored preferences, in the app's SharedPreferences file "moengage".
 */
public class UserPreferences {

    /** Whether the SDK is switched off; initialise clears it. */
    public static boolean sdkDisabled;

    private final SharedPreferences preferences;

    private UserPreferences(Context context) {
        preferences = context.getSharedPreferences("moengage", Context.MODE_PRIVATE);
    }

    public static UserPreferences getInstance(Context context) {
        return new UserPreferences(context);
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setLargeIcon(int icon) {
        put("large_icon", icon);
    }

    public void setSmallIcon(int icon) {
        put("small_icon", icon);
    }

    public void setSenderId(String senderId) {
        put("sender_id", senderId);
    }

    public void setNotificationColor(int color) {
        put("notification_color", color);
    }

    public void clearNotificationColor() {
        preferences.edit().remove("notification_color").apply();
    }

    public void setNotificationTone(String tone) {
        put("notification_tone", tone);
    }

    public int getNotificationType() {
        return preferences.getInt("notification_type", 0);
    }

    public void setNotificationType(int type) {
        put("notification_type", type);
    }

    /** The names of the activities that show no in-app campaign, in their order. */
    public List<String> getActivityOptOutList() {
        return Arrays.asList(TextUtils.split(preferences.getString("activity_opt_out", ""), ","));
    }

    public void setActivityOptOutList(List<String> activities) {
        put("activity_opt_out", TextUtils.join(",", activities));
    }

    public void setNavBarOptOut(boolean optOut) {
        put("nav_bar_opt_out", optOut);
    }

    public void optOutOfAdIdCollection(boolean optOut) {
        put("ad_id_opt_out", optOut);
    }

    public void optOutOfAndroidIdCollection(boolean optOut) {
        put("android_id_opt_out", optOut);
    }

    public void optOutOfTrackLocation(boolean optOut) {
        put("location_opt_out", optOut);
    }

    public void optOutOfSetGeoFence(boolean optOut) {
        put("geofence_opt_out", optOut);
    }

    public void optOutOfOperatorNameCollection(boolean optOut) {
        put("operator_name_opt_out", optOut);
    }

    public void optOutOfDeviceAttributesCollection(boolean optOut) {
        put("device_attributes_opt_out", optOut);
    }

    public void setTokenRegistrationEnabled(boolean enabled) {
        put("token_registration", enabled);
    }

    public void setLocationServicesEnabled(boolean enabled) {
        put("location_services", enabled);
    }

    public void setBaiduKey(String key) {
        put("baidu_key", key);
    }

    public void setLargeIconOptOut(boolean optOut) {
        put("large_icon_opt_out", optOut);
    }

    public void setBackgroundSyncEnabled(boolean enabled) {
        put("background_sync", enabled);
    }

    public void setRealTimeTriggerBackgroundSyncEnabled(boolean enabled) {
        put("real_time_trigger_background_sync", enabled);
    }

    public void setInstantAppEnabled(boolean enabled) {
        put("instant_app", enabled);
    }

    public boolean isDataTrackingOptedOut() {
        return preferences.getBoolean("data_tracking_opt_out", false);
    }

    public void setDataTrackingOptedOut(boolean optOut) {
        put("data_tracking_opt_out", optOut);
    }

    public boolean isInAppOptedOut() {
        return preferences.getBoolean("in_app_opt_out", false);
    }

    public void setInAppOptedOut(boolean optOut) {
        put("in_app_opt_out", optOut);
    }

    public boolean isPushNotificationOptedOut() {
        return preferences.getBoolean("push_opt_out", false);
    }

    public void setPushNotificationOptedOut(boolean optOut) {
        put("push_opt_out", optOut);
    }

    /** Push stays off from here on: opting back in does not turn it on again. */
    public void disablePushNotifications() {
        put("push_disabled", true);
    }
}
