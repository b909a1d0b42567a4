package com.flipkart.seller.notifications;

/**
 * Told that marking the notifications dismissed failed; the user's action stands locally.
 */
class DismissFinishListener extends MarkingListener {

    DismissFinishListener(NotificationClickReceiver receiver) {
        super("dismissed");
    }
}
