package com.flipkart.seller.listing.fragments;

import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;

/**
 * Success screen after a draft was submitted for review; it also offers the drafts list.
 */
public class DraftSubmittedSuccessFragment extends CreateListingSuccessFragment {

    public static DraftSubmittedSuccessFragment newInstance() {
        return withMessage(new DraftSubmittedSuccessFragment(), ResourceUtils.getString(R.string.success_draft_submitted));
    }

    @Override
    boolean showsDrafts() {
        return true;
    }
}
