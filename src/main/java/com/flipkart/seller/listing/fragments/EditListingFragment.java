/*
 * Specialises the shared product-summary screen for an existing listing. It reports the listing
 * subject and the edit title to the base class. In bindActions it hides the secondary button and
 * turns the primary one into a link to the settlement calculator.
 */
package com.flipkart.seller.listing.fragments;

import android.view.View;

import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.CommissionCalculatorActivity;
import com.flipkart.seller.listing.networking.responses.ProductSummaryResponse;

/**
 * Summary of an existing listing, whose sections open for editing; it also offers the listing's
 * settlement calculator.
 */
public class EditListingFragment extends ProductSummaryFragment {

    public static EditListingFragment newInstance(String listingId) {
        return withId(new EditListingFragment(), listingId);
    }

    @Override
    protected ListingSubject getSubject() {
        return ListingSubject.LISTING;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_edit_listing);
    }

    @Override
    protected void bindActions(ProductSummaryResponse summary) {
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setText(R.string.title_settlement_calculator);
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculator intent is built from the id this fragment was created with, not
                // from the loaded summary.
                startActivity(CommissionCalculatorActivity.getEditListingIntentFromProductSummary(getActivity(), getSubjectId()));
            }
        });
    }
}
