/*
 * Carries the unread in-app notification count as a boxed Integer, which stays null when the
 * response omits the count field.
 */
package com.flipkart.seller.networking.responses.notifications;

import com.flipkart.seller.core.networking.responses.FkResponse;

import java.io.Serializable;

public class InAppUnreadNotifiactionsCountResponse extends FkResponse implements Serializable {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
