package com.flipkart.seller.listing.activities;

import android.content.DialogInterface;

/**
 * "Apply" of the filter screen's unsaved-changes prompt: returns the picked filters as the result
 * and closes the screen.
 */
class ApplyFilterListener implements DialogInterface.OnClickListener {

    private final FilterActivity activity;

    ApplyFilterListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(FilterActivity.RESULT_OK, activity.createResultIntent());
        activity.finish();
    }
}
