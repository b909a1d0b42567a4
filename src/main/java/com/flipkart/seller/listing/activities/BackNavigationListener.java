package com.flipkart.seller.listing.activities;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation click that goes back in the given activity, as the back key does.
 */
class BackNavigationListener implements View.OnClickListener {

    private final Activity activity;

    BackNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
