package com.flipkart.seller.listing.activities;

import android.content.DialogInterface;

/**
 * "Discard" of the filter screen's unsaved-changes prompt: closes the screen without a result.
 */
class DiscardFilterListener implements DialogInterface.OnClickListener {

    private final FilterActivity activity;

    DiscardFilterListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(FilterActivity.RESULT_CANCELED);
        activity.finish();
    }
}
