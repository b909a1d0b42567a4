package com.flipkart.seller.notifications;

import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Reads the server's answer to marking notifications read, and its error body.
 */
class ReadErrorListener extends FkParser<FkResponse> {

    ReadErrorListener(NotificationClickReceiver receiver) {
        super(FkResponse.class);
    }
}
