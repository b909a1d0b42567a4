/*
 * Supplies the profile request with its two body parsers, both handing the raw JSON string to
 * GsonParser with a target class.
 */
package com.flipkart.seller.activities;

import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;

/**
 * Parses the profile request's answer and error bodies.
 */
public class ProfileRequestListener implements FkRequest.Parser<SellerProfileResponse, FkResponse> {

    /**
     * The activity is accepted but not kept; parsing needs no state.
     */
    public ProfileRequestListener(MainActivity activity) {
    }

    @Override
    public SellerProfileResponse parseResponse(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, SellerProfileResponse.class);
    }

    @Override
    public FkResponse parseResponseError(String jsonResponse) {
        // Error bodies are read as the generic FkResponse, the type ProfileErrorListener takes as
        // its error response.
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }
}
