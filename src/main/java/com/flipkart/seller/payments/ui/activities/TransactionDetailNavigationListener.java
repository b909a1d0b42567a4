/*
 * Forwards a click to the transaction detail activity's onBackPressed, so the toolbar up button
 * behaves the same as the system back key.
 */
package com.flipkart.seller.payments.ui.activities;

import android.view.View;

/**
 * Toolbar up button: goes back.
 */
class TransactionDetailNavigationListener implements View.OnClickListener {

    private final TransactionDetailActivity activity;

    TransactionDetailNavigationListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
