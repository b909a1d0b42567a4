package com.flipkart.seller.user.login.fragments;

import com.flipkart.materialdesign.widget.MaterialEditText;

/**
 * The password field's right button: shows or masks the password.
 */
class PasswordToggleListener implements MaterialEditText.RightButtonEventListener {

    private final LoginFragment fragment;

    PasswordToggleListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onRightButtonClicked() {
        return fragment.togglePasswordVisibility();
    }
}
