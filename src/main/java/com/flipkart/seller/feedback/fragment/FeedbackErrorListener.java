package com.flipkart.seller.feedback.fragment;

import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.networking.responses.feedback.FeedbackResponse;

/**
 * Parses the feedback request's answer and error bodies.
 */
class FeedbackErrorListener extends FkParser<FeedbackResponse> {

    FeedbackErrorListener(FeedbackFragment fragment) {
        super(FeedbackResponse.class);
    }
}
