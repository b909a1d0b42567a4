/*
 * Empties the login fragment's email field when that field's right-hand button is clicked, writing
 * straight to the fragment's fkEditTextEmail field.
 */
package com.flipkart.seller.user.login.fragments;

import com.flipkart.materialdesign.widget.MaterialEditText;

/**
 * The user name field's right button: empties the field.
 */
class ClearTextListener implements MaterialEditText.RightButtonEventListener {

    private final LoginFragment fragment;

    ClearTextListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onRightButtonClicked() {
        fragment.fkEditTextEmail.setText("");
        return true;
    }
}
