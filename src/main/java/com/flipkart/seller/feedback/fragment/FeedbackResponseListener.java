package com.flipkart.seller.feedback.fragment;

import com.flipkart.seller.R;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.networking.responses.feedback.FeedbackResponse;

/**
 * The feedback was received: thanks the seller and closes the screen. A cached answer means the
 * feedback did not go out, so the seller is told so and the screen stays.
 */
class FeedbackResponseListener implements ResponseListener<FeedbackResponse> {

    private final FeedbackFragment fragment;

    FeedbackResponseListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(FeedbackResponse response) {
        fragment.hideProgressDialog();
        if (fragment.canUiBeUpdated()) {
            fragment.showToast(ResourceUtils.getString(R.string.feedback_sent));
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onCachedResponse(FeedbackResponse response) {
        fragment.hideProgressDialog();
        fragment.showSnackBar(ResourceUtils.getString(R.string.generic_system_error));
    }
}
