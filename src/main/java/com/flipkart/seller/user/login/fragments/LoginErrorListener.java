package com.flipkart.seller.user.login.fragments;

import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.responses.LoginResponse;

/**
 * Parses the login request's answer and error bodies.
 */
class LoginErrorListener extends FkParser<LoginResponse> {

    LoginErrorListener(LoginFragment fragment) {
        super(LoginResponse.class);
    }
}
