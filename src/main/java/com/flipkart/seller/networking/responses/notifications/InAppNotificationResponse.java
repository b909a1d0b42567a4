/*
 * Wraps a page of in-app notifications. count is a separate server-supplied field, so it need not
 * match the size of the notifications list, and either may be null when its key is absent.
 */
package com.flipkart.seller.networking.responses.notifications;

import com.flipkart.seller.core.networking.responses.FkResponse;

import java.io.Serializable;
import java.util.List;

public class InAppNotificationResponse extends FkResponse implements Serializable {

    private Integer count;
    private List<InAppNotificationItemResponse> notifications;

    public Integer getCount() {
        return count;
    }

    public List<InAppNotificationItemResponse> getNotifications() {
        return notifications;
    }
}
