package com.flipkart.seller.notifications;

import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Reads the server's answer to marking notifications dismissed, and its error body.
 */
class DismissErrorListener implements FkRequest.Parser<FkResponse, FkResponse> {

    DismissErrorListener(NotificationClickReceiver receiver) {
    }

    @Override
    public FkResponse parseResponse(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }

    @Override
    public FkResponse parseResponseError(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }
}
