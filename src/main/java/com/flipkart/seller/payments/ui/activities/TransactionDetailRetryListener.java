/*
 * Forwards a click to the transaction detail activity's fetchTransactionDetails; the clicked view
 * is ignored, so any retry view can share one instance.
 */
package com.flipkart.seller.payments.ui.activities;

import android.view.View;

/**
 * Fetches the transaction details again.
 */
class TransactionDetailRetryListener implements View.OnClickListener {

    private final TransactionDetailActivity activity;

    TransactionDetailRetryListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchTransactionDetails();
    }
}
