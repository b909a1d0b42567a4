package com.flipkart.seller.listing.fragments;

import android.view.View;

/**
 * Toolbar back arrow of the variants screen: closes the screen.
 */
class NavigationClickListener implements View.OnClickListener {

    private final ProductVariantsFragment fragment;

    NavigationClickListener(ProductVariantsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
