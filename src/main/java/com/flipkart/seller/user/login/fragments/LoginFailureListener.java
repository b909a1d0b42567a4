package com.flipkart.seller.user.login.fragments;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * A failed login: the progress dialog goes, and the fragment shows the server's scenario (or a
 * generic error when there is none).
 */
class LoginFailureListener implements ErrorListener<FkResponse> {

    private final LoginFragment fragment;

    LoginFailureListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        fragment.hideProgressDialog();
        LoginFragment.handleLoginError(fragment, null);
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        fragment.hideProgressDialog();
        LoginFragment.handleLoginError(fragment, mapiException);
    }
}
