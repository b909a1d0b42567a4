package com.flipkart.seller.notifications;

/**
 * Told that the server marked the notifications read.
 */
class ReadSuccessListener extends MarkingListener {

    ReadSuccessListener(NotificationClickReceiver receiver) {
        super("read");
    }
}
