package com.flipkart.seller.listing.fragments;

import androidx.appcompat.widget.Toolbar;

import com.flipkart.seller.core.fragments.dialogs.AlertDialogFragment;
import com.flipkart.seller.listing.R;

/**
 * Buttons of the images section's save-warning dialog: the positive one saves again with the
 * warnings ignored (through the toolbar's save action); the negative one keeps the seller editing.
 */
class ImagesWarningDialogListener implements AlertDialogFragment.ButtonListener {

    private final AbstractImagesSectionFragment fragment;

    ImagesWarningDialogListener(AbstractImagesSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (fragment.canUiBeUpdated() && fragment.getView() != null) {
            fragment.postModel.setIgnoreWarnings(true);
            ((Toolbar) fragment.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }
}
