package com.flipkart.seller.notifications;

/**
 * Told that marking the notifications read failed; the user's action stands locally.
 */
class ReadFinishListener extends MarkingListener {

    ReadFinishListener(NotificationClickReceiver receiver) {
        super("read");
    }
}
