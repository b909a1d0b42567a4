/*
 * Forwards a click to the fee or tax breakup activity's onBackPressed, so the up button acts
 * exactly like the system back key.
 */
package com.flipkart.seller.payments.ui.activities;

import android.view.View;

/**
 * Toolbar up button: goes back.
 */
class FeeOrTaxNavigationListener implements View.OnClickListener {

    private final FeeOrTaxBreakupDetailActivity activity;

    FeeOrTaxNavigationListener(FeeOrTaxBreakupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
