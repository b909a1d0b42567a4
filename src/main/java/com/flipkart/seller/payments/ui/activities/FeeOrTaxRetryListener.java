/*
 * Forwards a click to the breakup activity's fetchBreakupDetails; the clicked view is ignored, so
 * any retry view can share one instance.
 */
package com.flipkart.seller.payments.ui.activities;

import android.view.View;

/**
 * Fetches the breakup again.
 */
class FeeOrTaxRetryListener implements View.OnClickListener {

    private final FeeOrTaxBreakupDetailActivity activity;

    FeeOrTaxRetryListener(FeeOrTaxBreakupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchBreakupDetails();
    }
}
