/*
 * Turns a push data map into a system notification. showNotifications rebuilds the map as JSON and
 * reads its message as PushNotificationPayloadData. It drops the message when it is invalid or
 * switched off in settings, and stores it when it has a custom part. It then counts the stored
 * notifications under its collapse key to choose a single layout or an inbox layout. clickIntent
 * builds open and dismiss broadcasts to NotificationClickReceiver that carry the payload's id,
 * links and count, and createNotificationChannel must run first on Android O and later, because
 * every notification is posted to CHANNEL_ID.
 */
package com.flipkart.seller.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.R;
import com.flipkart.seller.core.database.DatabaseManager;
import com.flipkart.seller.core.database.dao.PushNotificationTbl;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.managers.SettingsManager;
import com.flipkart.seller.models.ConnektResponse;
import com.flipkart.seller.models.PushNotificationPayloadData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

/**
 * Shows the app's push notifications. The FCM data map is a ConnektResponse whose "message" holds
 * the notification as JSON. A notification is shown only with a title and body, for the seller
 * signed in (unless it needs no authentication) and while its settings preference is on. It is
 * stored, so that the notifications of one group show as one, and tapping or dismissing it goes
 * to NotificationClickReceiver.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";
    private static final String CHANNEL_ID = "seller_notifications";
    /**
     * Created eagerly and shared by every caller; it has no mutable fields, so nothing carries
     * over from one push to the next.
     */
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * On API 26 and later a notification posted to a channel that was never created is not shown,
     * so this must be called before showNotifications.
     */
    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void showNotifications(Context context, String from, Map<String, String> data) {
        PushNotificationPayloadData payload;
        try {
            // Values whose first non-blank character is "{" are parsed as nested JSON, so a
            // "message" sent as a JSON string deserializes into an object. Other values stay
            // strings, and a null value becomes the string "null" through String.valueOf.
            JsonObject json = new JsonObject();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String value = entry.getValue();
                json.add(entry.getKey(), value != null && value.trim().startsWith("{") ? JsonParser.parseString(value) : new JsonPrimitive(String.valueOf(value)));
            }
            payload = JsonHelper.getInstance().fromJson(json.toString(), ConnektResponse.class).getMessage();
        } catch (JsonParseException e) {
            payload = null;
        }
        // The payload's own checks on its content and on the seller it targets must both pass;
        // otherwise only a warning naming the sender is logged.
        if (payload == null || !payload.validateData() || !payload.validateSellerId()) {
            Logger.warn(TAG, "Push from " + from + " not shown");
            return;
        }
        // A null or empty preference name means no settings switch applies; otherwise the named
        // switch must be on.
        if (!TextUtils.isEmpty(payload.getPreferenceName()) && !SettingsManager.getInstance().getBoolPrefForNotification(payload.getPreferenceName())) {
            Logger.info(TAG, "Notifications of " + payload.getPreferenceName() + " are turned off");
            return;
        }
        PushNotificationPayloadData.CustomPayload custom = payload.getCustomPayload();
        String collapseKey = custom != null ? custom.getCollapseKey() : null;
        String analyticsLabel = custom != null ? custom.getAnalyticsLabel() : null;
        // Only payloads with a custom part are stored. Storing happens before the group query, so
        // the new notification is included in its own group's count.
        if (custom != null) {
            DatabaseManager.getInstance().addNotification(payload.convertToDbEntry());
        }
        List<PushNotificationTbl> group = DatabaseManager.getInstance().getNotificationsForGroup(collapseKey);
        // A null list counts as just this notification, so count is at least 1 whenever the query
        // returns null.
        int count = group == null ? 1 : group.size();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(payload.getTitle())
                .setContentText(payload.getBody())
                .setSubText(payload.getSubText())
                .setAutoCancel(true)
                .setPriority(payload.getPriority() != null ? payload.getPriority().getIntValue() : NotificationCompat.PRIORITY_DEFAULT);
        // With two or more stored notifications in the group, the layout becomes an inbox with one
        // "title: message" line each. For 3 stored, the text reads "3 new notifications", the
        // badge number is 3, and the group title replaces the payload title when one is set.
        if (count > 1) {
            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            for (PushNotificationTbl notification : group) {
                inbox.addLine(notification.getTitle() + ": " + notification.getMessage());
            }
            builder.setContentTitle(TextUtils.isEmpty(custom.getGroupTitle()) ? payload.getTitle() : custom.getGroupTitle())
                    .setContentText(count + " new notifications")
                    .setNumber(count)
                    .setStyle(inbox);
        }
        // The default sound is kept unless the seller picked a custom one in settings.
        String sound = SettingsManager.getInstance().getCustomNotificationSoundUri();
        if (sound != null) {
            builder.setSound(Uri.parse(sound));
        }
        // Using the collapse key's hash as the id makes each new push of a group replace the
        // group's earlier notification; without a key, the payload id decides the slot.
        int notificationId = (collapseKey != null ? collapseKey : payload.getId()).hashCode();
        // Tapping and swiping away both go to NotificationClickReceiver with the same extras, told
        // apart by the action.
        builder.setContentIntent(clickIntent(context, NotificationClickReceiver.NotificationAction.OPEN_NOTIFICATION, notificationId, payload, count))
                .setDeleteIntent(clickIntent(context, NotificationClickReceiver.NotificationAction.DISMISS_NOTIFICATION, notificationId, payload, count));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, builder.build());
        // The count sent is the number of notifications the shown one stands for, and the label
        // falls back to "unknown" when missing.
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Notification", "Shown", TextUtils.isEmpty(analyticsLabel) ? "unknown" : analyticsLabel, (long) count));
    }

    /**
     * Builds the broadcast for one action on one notification. The receiver reads the payload id
     * and visible count from every intent, and reads links, collapse key, label and backup message
     * only when the payload has a custom part.
     */
    private PendingIntent clickIntent(Context context, NotificationClickReceiver.NotificationAction action, int notificationId,
                                      PushNotificationPayloadData payload, int count) {
        Intent intent = new Intent(context, NotificationClickReceiver.class)
                .setAction(action.getStrValue())
                .putExtra("intent_extra_notification_id", payload.getId())
                .putExtra("intent_extra_visible_notification_count", count);
        // Without a custom part the intent carries only the id and the count, so the receiver sees
        // no action link.
        PushNotificationPayloadData.CustomPayload custom = payload.getCustomPayload();
        if (custom != null) {
            intent.putExtra("intent_extra_action_link", custom.getActionLink())
                    .putExtra("collapse_key", custom.getCollapseKey())
                    .putExtra("collapsed_action_link", custom.getCollapsedActionLink())
                    .putExtra("intent_extra_analytics_label", custom.getAnalyticsLabel())
                    .putExtra("backup_message", custom.getBackupMessage());
        }
        // The request code is twice the notification id plus the action's value, giving each id
        // and action pair its own code; for example, id 7 with action values 0 and 1 gives 14 and
        // 15. FLAG_UPDATE_CURRENT lets a later push in the same group replace the extras, so the
        // count stays current.
        return PendingIntent.getBroadcast(context, notificationId * 2 + action.getIntValue(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
