/*
 * Handles the broadcasts sent when the user dismisses or taps a system notification. onReceive
 * reads the notification's extras and works out which notification ids the action covers: the
 * whole stored group for a collapsed notification, otherwise the single id. It sends a request
 * marking those ids dismissed or read, clears the stored group and logs an analytics event. On
 * open it also launches the collapsed link for a group, or the notification's own link, through
 * openActionLink, which falls back to the dashboard when no activity can take the link.
 */
package com.flipkart.seller.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.R;
import com.flipkart.seller.core.IntentHelper;
import com.flipkart.seller.core.analytics.AnalyticsScreen;
import com.flipkart.seller.core.database.DatabaseManager;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.networking.requests.APIUtils;
import com.flipkart.seller.networking.requests.notifications.MarkNotificationsRequestPOJO;

import java.util.HashSet;
import java.util.Set;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * This starts activities from a receiver rather than from an activity, so both intents need
     * FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags the helper had set instead of adding to
     * them, and resolveActivity first checks that some installed activity can handle the resolved
     * intent.
     */
    private void openActionLink(Context context, String actionLink, String backupMessage) {
        Intent intent = IntentHelper.resolveExternalDeepLinkIntent(context, actionLink);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
        else {
            // No activity can handle the link, fall back to the dashboard
            Intent activityIntent = IntentHelper.getMainActivityScreenIntent(context.getString(R.string.deep_link_dashboard), backupMessage);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
    }

    /**
     * Pairs each broadcast action string, which onReceive compares against the intent's action,
     * with an int value.
     */
    public enum NotificationAction {
        DISMISS_NOTIFICATION("actionDismissNotification", 0), OPEN_NOTIFICATION("actionOpenNotification", 1);

        private String strValue;
        private int intValue;

        private NotificationAction(String strValue, int intValue) {
            this.strValue = strValue;
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }

        public String getStrValue() {
            return strValue;
        }

        @Override
        public String toString() {
            return "NotificationClickReceiver.NotificationAction(strValue=" + this.getStrValue() + ", intValue=" + this.getIntValue() + ")";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        String actionLink = intent.getStringExtra("intent_extra_action_link");
        String collapseKey = intent.getStringExtra("collapse_key");
        String collapsedActionLink = intent.getStringExtra("collapsed_action_link");
        String analyticsLabel = intent.getStringExtra("intent_extra_analytics_label");
        String notificationId = intent.getStringExtra("intent_extra_notification_id");
        // The count is read as an int and widened to long so it can go straight into the analytics
        // event value. It defaults to 1 when the extra is missing, so a lone notification needs no
        // count.
        long visibleNotificationCount = intent.getIntExtra("intent_extra_visible_notification_count", 1);
        String backupMessage = intent.getStringExtra("backup_message");

        // This fallback ensures both analytics events always carry a non-empty label.
        if (TextUtils.isEmpty(analyticsLabel)) analyticsLabel = "unknown";

        Set<String> notificationIds = null;

        // Example: a count of 3 with a collapse key loads every id stored for that group. A count
        // of 3 without a key logs a warning and covers only this notification's id. A count of 0
        // or less leaves the set null, so no mark request is sent.
        if (visibleNotificationCount > 1) {
            if (!TextUtils.isEmpty(collapseKey)) {
                notificationIds = DatabaseManager.getInstance().getCurrentNotificationIdsForGroup(collapseKey);
            } else {
                Logger.warn("NotificationClickReceiver", "Collapse key not found for grouped notification");
                notificationIds = new HashSet<>();
                notificationIds.add(notificationId);
            }
        } else if (visibleNotificationCount == 1) {
            notificationIds = new HashSet<>();
            notificationIds.add(notificationId);
        }

        // An action matching neither enum string does nothing beyond the id lookup above.
        if (NotificationAction.DISMISS_NOTIFICATION.getStrValue().equals(action)) {
            Logger.debug("NotificationClickReceiver", "Notification dismissed by the user");

            if (notificationIds != null && !notificationIds.isEmpty()) {
                MarkNotificationsRequestPOJO readNotificationsRequestPOJO = new MarkNotificationsRequestPOJO(notificationIds);
                NetworkManager.getInstance().volleyRequest(APIUtils.markNotificationsDismissed(readNotificationsRequestPOJO, new DismissSuccessListener(this), new DismissErrorListener(this), new DismissFinishListener(this), false, AnalyticsScreen.PLUMBING.getScreenName()), "NotificationClickReceiver");
            }

            // The stored group is cleared only after its ids were read above, and whether or not a
            // request was sent; collapseKey may be null or empty here.
            DatabaseManager.getInstance().clearNotificationsForGroup(collapseKey);
            AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Notification", "Dismissed", analyticsLabel, Long.valueOf(visibleNotificationCount)));
        } else if (NotificationAction.OPEN_NOTIFICATION.getStrValue().equals(action)) {
            if (notificationIds != null && !notificationIds.isEmpty()) {
                MarkNotificationsRequestPOJO readNotificationsRequestPOJO = new MarkNotificationsRequestPOJO(notificationIds);
                NetworkManager.getInstance().volleyRequest(APIUtils.markNotificationsRead(readNotificationsRequestPOJO, new ReadSuccessListener(this), new ReadErrorListener(this), new ReadFinishListener(this), false, AnalyticsScreen.PLUMBING.getScreenName()), "NotificationClickReceiver");
            }

            DatabaseManager.getInstance().clearNotificationsForGroup(collapseKey);
            AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Notification", "App Open", analyticsLabel, Long.valueOf(visibleNotificationCount)));

            // The choice of link follows the same count that chose the ids: above 1 uses the
            // collapsed link, otherwise the notification's own link.
            if (visibleNotificationCount > 1) {
                openActionLink(context, collapsedActionLink, backupMessage);
            } else {
                openActionLink(context, actionLink, backupMessage);
            }
        }
    }
}
