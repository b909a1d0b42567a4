package com.flipkart.seller.notifications;

/**
 * Told that the server marked the notifications dismissed.
 */
class DismissSuccessListener extends MarkingListener {

    DismissSuccessListener(NotificationClickReceiver receiver) {
        super("dismissed");
    }
}
