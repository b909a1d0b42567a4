package com.flipkart.seller.listing.activities;

import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Parses the HSN screen's JS requests: the body is handed on as it is, an error body as FkResponse.
 */
class HsnErrorListener implements FkRequest.Parser<String, FkResponse> {

    HsnErrorListener(HSNRecommendationsActivity activity) {
    }

    @Override
    public String parseResponse(String jsonResponse) {
        return jsonResponse;
    }

    @Override
    public FkResponse parseResponseError(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }
}
