package com.flipkart.seller.notifications;

import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Reads the server's answer to marking notifications dismissed, and its error body.
 */
class DismissErrorListener extends FkParser<FkResponse> {

    DismissErrorListener(NotificationClickReceiver receiver) {
        super(FkResponse.class);
    }
}
