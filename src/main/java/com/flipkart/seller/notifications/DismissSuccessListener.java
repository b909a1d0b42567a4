package com.flipkart.seller.notifications;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Told that the server marked the notifications dismissed.
 */
class DismissSuccessListener implements ResponseListener<FkResponse> {

    DismissSuccessListener(NotificationClickReceiver receiver) {
    }

    @Override
    public void onResponse(FkResponse response) {
        Logger.debug("NotificationClickReceiver", "Notifications marked dismissed");
    }

    @Override
    public void onCachedResponse(FkResponse response) {
    }
}
