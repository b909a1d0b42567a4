package com.flipkart.seller.user.login.fragments;

import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.LoginResponse;

/**
 * Parses the login request's answer and error bodies.
 */
class LoginErrorListener implements FkRequest.Parser<LoginResponse, FkResponse> {

    LoginErrorListener(LoginFragment fragment) {
    }

    @Override
    public LoginResponse parseResponse(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, LoginResponse.class);
    }

    @Override
    public FkResponse parseResponseError(String jsonResponse) {
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }
}
