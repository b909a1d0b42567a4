package com.flipkart.seller.listing.fragments;

import com.flipkart.seller.core.fragments.dialogs.AlertDialogFragment;

/**
 * Buttons of the images section's save-error dialog, which only lists the errors: its one button
 * just closes it (the dialog dismisses itself) and the seller fixes the slots on screen.
 */
class ImagesErrorDialogListener implements AlertDialogFragment.ButtonListener {

    ImagesErrorDialogListener(AbstractImagesSectionFragment fragment) {
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }
}
