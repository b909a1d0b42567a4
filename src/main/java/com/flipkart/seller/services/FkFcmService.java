/*
 * Firebase messaging entry point that logs delivery events, routes each incoming data payload and
 * records new registration tokens. onMessageReceived first offers the payload to PushManager and
 * stops if PushManager reports it handled. Otherwise, and only when the push feature flag resource
 * is true, NotificationHelper shows it. onNewToken hands the token to PushManager, stores it
 * through RegistrationStore and clears the preference flag that marks the data as sent.
 */
package com.flipkart.seller.services;

import com.flipkart.logging.logger.Logger;
import com.flipkart.notifications.registration.RegistrationStore;
import com.flipkart.seller.R;
import com.flipkart.seller.notifications.NotificationHelper;
import com.flipkart.seller.core.analytics.push.PushManager;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives FCM messages and registration token updates.
 */
public class FkFcmService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.verbose("FkFcmService", "Deleted message");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String from = remoteMessage.getFrom();
        Logger.verbose("FkFcmService", "received message from " + from);
        Map<String, String> pushNotificationData = remoteMessage.getData();

        //fk analytics set up
        if(PushManager.getInstance().handlePushPayload(pushNotificationData)) {
            return;
        }

        if (ResourceUtils.getBoolean(R.string.feature_push_notification_status)) {
            NotificationHelper.getInstance().showNotifications(this, from, pushNotificationData);

            String msg = pushNotificationData != null ? pushNotificationData.toString() : "";
            Logger.verbose("FkFcmService", "Received push msg " + msg);
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Logger.verbose("FkFcmService", "Message sent");
    }

    /**
     * Called when a new FCM registration token is issued.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Logger.verbose("FkFcmService", "FCM token refreshed");
        Logger.debug("FkFcmService", "Refreshed token received");
        PushManager.getInstance().refreshToken(token);
        RegistrationStore.storeRegistrationId(this, token);
        // The data is marked unsent on every refresh, so a flag set for an earlier token does not
        // carry over to this one.
        BasePreferenceManager.getInstance().setGcmDataSent(false);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        Logger.verbose("FkFcmService", "onSendError");
    }
}
