package com.flipkart.seller.user.login.fragments;

import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.LoginResponse;

/**
 * Hands a valid login answer to the fragment's LoginTask, which stores the session and moves on;
 * an answer without a session or seller is shown as a failed login.
 */
class LoginSuccessListener implements ResponseListener<LoginResponse> {

    private final LoginFragment fragment;

    LoginSuccessListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(LoginResponse response) {
        if (LoginResponse.validateLogin(response)) {
            fragment.new LoginTask().execute(response);
        } else {
            fragment.hideProgressDialog();
            LoginFragment.handleLoginError(fragment, null);
        }
    }

    @Override
    public void onCachedResponse(LoginResponse response) {
        onResponse(response);
    }
}
