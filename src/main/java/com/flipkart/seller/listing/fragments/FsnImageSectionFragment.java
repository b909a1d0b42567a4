/*
 * Supplies the images section for one catalogue product, identified by the "fsn" argument. It
 * provides the query for the product's images, the upload model, the analytics names and the
 * carousel screen. The upload model is a single instance kept for the fragment's life:
 * setUpImageUploadModel writes the fsn and the given vertical into it, and getImageUploadModel
 * returns that same instance.
 */
package com.flipkart.seller.listing.fragments;

import android.os.Bundle;

import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.models.ProductImageError;
import com.flipkart.seller.listing.activities.ProductImagesCarouselActivity;
import com.flipkart.seller.listing.models.summary.section.images.ProductImageUploadModel;

import java.util.ArrayList;

/**
 * The images section of a catalogue product (search and sell): the images are fetched, saved and deleted for the fsn, and uploaded
 * for it together with the product's vertical.
 */
public class FsnImageSectionFragment extends AbstractImagesSectionFragment {

    /**
     * Starts empty; it carries an fsn and a vertical only once setUpImageUploadModel has run.
     */
    private final ProductImageUploadModel uploadModel = new ProductImageUploadModel();

    public static FsnImageSectionFragment newInstance(String fsn) {
        FsnImageSectionFragment fragment = new FsnImageSectionFragment();
        Bundle args = new Bundle();
        args.putString("fsn", fsn);
        fragment.setArguments(args);
        return fragment;
    }

    private String getFsn() {
        return getArguments().getString("fsn");
    }

    @Override
    protected ImageRequestModel getProductImagesModel() {
        return ListingSubject.FSN.query(getFsn());
    }

    @Override
    protected ImageRequestModel getImageUploadModel() {
        return uploadModel;
    }

    @Override
    protected String getAnalyticsCategory() {
        return "Search and sell";
    }

    @Override
    protected void setUpImageUploadModel(String vertical) {
        uploadModel.setFsn(getFsn());
        uploadModel.setVertical(vertical);
    }

    @Override
    protected void startCarouselActivity(ArrayList<String> imageUrls, ArrayList<String> imageOrders, ArrayList<String> imageTitles,
                                         ArrayList<ProductImageError> productImageErrors, int currentPosition, String serverData) {
        // The carousel gets the fsn from the arguments, along with the image lists and the
        // position passed in.
        startActivity(ProductImagesCarouselActivity.getFsnIntent(getActivity(), getFsn(), imageUrls, imageOrders, imageTitles,
                productImageErrors, currentPosition));
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Search and sell images";
    }
}
