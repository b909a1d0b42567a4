/*
 * Fills the shared product-summary screen for an FSN subject. bindActions runs with the fetched
 * summary: it records a display name, adds a variants section when there are any, and wires the
 * two buttons. The primary button starts the FSN listing-attributes flow under REQUEST_LISTING.
 * When that flow returns RESULT_OK, onActivityResult opens the success screen under the recorded
 * name and finishes the host activity.
 */
package com.flipkart.seller.listing.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.CommissionCalculatorActivity;
import com.flipkart.seller.listing.activities.CreateListingSuccessActivity;
import com.flipkart.seller.listing.activities.ProductVariantsActivity;
import com.flipkart.seller.listing.networking.responses.ProductSummaryResponse;

/**
 * Search and sell: summary of a catalogue product the seller wants to sell. Saving its stock and
 * pricing creates the listing and shows the success screen; it also leads to the product's
 * variants and the settlement calculator.
 */
public class SearchAndSellFragment extends ProductSummaryFragment {

    /**
     * Set in bindActions. It stays null if no summary was bound, and the success screen then falls
     * back to the subject id.
     */
    private String productName;

    public static SearchAndSellFragment newInstance(String fsn) {
        return withId(new SearchAndSellFragment(), fsn);
    }

    @Override
    protected ListingSubject getSubject() {
        return ListingSubject.FSN;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_search_and_sell);
    }

    @Override
    protected void bindActions(ProductSummaryResponse summary) {
        // Uses the product title when the summary has one, otherwise the FSN itself.
        productName = summary.getProductTitle() != null ? summary.getProductTitle().getTitle() : getSubjectId();
        // A variants section is added only for a positive count: 3 variants add one section, 0
        // adds none.
        if (summary.getCountOfVariants() > 0) {
            addSection(getString(R.string.summary_variants, summary.getCountOfVariants()), null, null, null, false,
                    ProductVariantsActivity.getFsnIntent(getActivity(), getSubjectId()), 0);
        }
        if (summary.isSellerAlreadySellingThisProduct()) {
            showNote(getString(R.string.summary_already_selling));
        }
        primaryButton.setText(R.string.action_start_selling);
        // A seller who already sells the product sees the note and a disabled start button, so the
        // listing flow can't be started from here for that product.
        primaryButton.setEnabled(!summary.isSellerAlreadySellingThisProduct());
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code matches the check in onActivityResult, so the success screen
                // follows only this flow.
                startActivityForResult(getSubject().listingAttributesIntent(getActivity(), getSubjectId()), REQUEST_LISTING);
            }
        });
        secondaryButton.setText(R.string.title_settlement_calculator);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain startActivity: the calculator's result is never read here.
                startActivity(CommissionCalculatorActivity.getSearchAndSellIntentFromProductSummary(getActivity(), getSubjectId()));
            }
        });
    }

    /**
     * Saved stock and pricing of the product make the seller's listing of it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed listing flow leaves the summary screen as it was.
        if (requestCode == REQUEST_LISTING && resultCode == Activity.RESULT_OK && canUiBeUpdated()) {
            startActivity(CreateListingSuccessActivity.getSearchAndSellIntent(getActivity(), productName != null ? productName : getSubjectId()));
            // Finishing removes the summary screen, so it is not left behind the success screen.
            getActivity().finish();
        }
    }
}
