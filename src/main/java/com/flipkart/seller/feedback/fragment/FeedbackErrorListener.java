package com.flipkart.seller.feedback.fragment;

import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.networking.responses.feedback.FeedbackResponse;

/**
 * Parses the feedback request's answer and error bodies.
 */
class FeedbackErrorListener implements FkRequest.Parser<FeedbackResponse, FkResponse> {

    FeedbackErrorListener(FeedbackFragment fragment) {
    }

    @Override
    public FeedbackResponse parseResponse(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, FeedbackResponse.class);
    }

    @Override
    public FkResponse parseResponseError(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }
}
