package com.flipkart.seller.notifications.models;

import com.flipkart.seller.core.interfaces.FormBody;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Which in-app notifications to list: those above the given notification id, sent as "above". The
 * same id bounds "mark all as read".
 */
@Getter
@Setter
public class NotificationFilter implements FormBody {
    private static final String QUERY_PARAM_ABOVE = "above";

    private String notificationAboveNotificationId;

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();
        if (notificationAboveNotificationId != null) {
            map.put(QUERY_PARAM_ABOVE, notificationAboveNotificationId);
        }
        return map;
    }
}
