/*
 * Response type for feedback calls that adds no fields, so only what FkResponse carries is parsed.
 */
package com.flipkart.seller.networking.responses.feedback;

import com.flipkart.seller.core.networking.responses.FkResponse;

public class FeedbackResponse extends FkResponse {
}
