/*
 * Supplies the draft-specific parts of the shared images section. The draftId stored in the
 * arguments picks which draft's images are queried and which draft the carousel opens. One upload
 * model, kept for the fragment's life, carries the draftId and the vertical that
 * setUpImageUploadModel is given.
 */
package com.flipkart.seller.listing.fragments;

import android.os.Bundle;

import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.models.ProductImageError;
import com.flipkart.seller.listing.activities.ProductImagesCarouselActivity;
import com.flipkart.seller.listing.models.summary.section.images.DraftImageUploadModel;

import java.util.ArrayList;

/**
 * The images section of a draft: the images are fetched, saved and deleted for the draftId, and uploaded
 * for it together with the product's vertical.
 */
public class DraftImageSectionFragment extends AbstractImagesSectionFragment {

    /**
     * A single instance is handed out by getImageUploadModel and refilled by
     * setUpImageUploadModel; before that it carries no draftId or vertical.
     */
    private final DraftImageUploadModel uploadModel = new DraftImageUploadModel();

    public static DraftImageSectionFragment newInstance(String draftId) {
        DraftImageSectionFragment fragment = new DraftImageSectionFragment();
        Bundle args = new Bundle();
        args.putString("draftId", draftId);
        fragment.setArguments(args);
        return fragment;
    }

    private String getDraftId() {
        return getArguments().getString("draftId");
    }

    @Override
    protected ImageRequestModel getProductImagesModel() {
        // The images query uses the DRAFT subject keyed by this fragment's draftId.
        return ListingSubject.DRAFT.query(getDraftId());
    }

    @Override
    protected ImageRequestModel getImageUploadModel() {
        return uploadModel;
    }

    @Override
    protected String getAnalyticsCategory() {
        return "Listing creation";
    }

    @Override
    protected void setUpImageUploadModel(String vertical) {
        // Both values are written on each call, so a later call with another vertical overwrites
        // the earlier one.
        uploadModel.setDraftId(getDraftId());
        uploadModel.setVertical(vertical);
    }

    @Override
    protected void startCarouselActivity(ArrayList<String> imageUrls, ArrayList<String> imageOrders, ArrayList<String> imageTitles,
                                         ArrayList<ProductImageError> productImageErrors, int currentPosition, String serverData) {
        startActivity(ProductImagesCarouselActivity.getDraftIntent(getActivity(), getDraftId(), imageUrls, imageOrders, imageTitles,
                productImageErrors, currentPosition, serverData));
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Draft images";
    }
}
