/*
 * Fills in the hooks of AbstractImagesSectionFragment for one existing listing whose id is kept in
 * the fragment arguments under "listingId". The fetch query is built fresh on each call through
 * ListingSubject.LISTING. The upload model is one instance kept for the fragment's life, and it
 * only carries an id and vertical once setUpImageUploadModel has run.
 */
package com.flipkart.seller.listing.fragments;

import android.os.Bundle;

import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.models.ProductImageError;
import com.flipkart.seller.listing.activities.ProductImagesCarouselActivity;
import com.flipkart.seller.listing.models.summary.section.images.ListingImageUploadModel;

import java.util.ArrayList;

/**
 * The images section of an existing listing: the images are fetched, saved and deleted for the listingId, and uploaded
 * for it together with the product's vertical.
 */
public class ListingImageSectionFragment extends AbstractImagesSectionFragment {

    /**
     * The same instance is handed out by getImageUploadModel, so its listing id and vertical stay
     * unset until setUpImageUploadModel fills them.
     */
    private final ListingImageUploadModel uploadModel = new ListingImageUploadModel();

    public static ListingImageSectionFragment newInstance(String listingId) {
        ListingImageSectionFragment fragment = new ListingImageSectionFragment();
        Bundle args = new Bundle();
        // The key must match the one getListingId reads back.
        args.putString("listingId", listingId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on the arguments set by newInstance; a fragment built without them has no arguments
     * to read here.
     */
    private String getListingId() {
        return getArguments().getString("listingId");
    }

    @Override
    protected ImageRequestModel getProductImagesModel() {
        // A new listing_id query object is made on every call rather than cached.
        return ListingSubject.LISTING.query(getListingId());
    }

    @Override
    protected ImageRequestModel getImageUploadModel() {
        return uploadModel;
    }

    @Override
    protected String getAnalyticsCategory() {
        return "Listing edit";
    }

    @Override
    protected void setUpImageUploadModel(String vertical) {
        // The listing id comes from the arguments and the vertical from the caller, so both are
        // refreshed each time this runs.
        uploadModel.setListingId(getListingId());
        uploadModel.setVertical(vertical);
    }

    @Override
    protected void startCarouselActivity(ArrayList<String> imageUrls, ArrayList<String> imageOrders, ArrayList<String> imageTitles,
                                         ArrayList<ProductImageError> productImageErrors, int currentPosition, String serverData) {
        // The listing intent carries the listing id with the image lists and start position;
        // serverData is not passed on to it.
        startActivity(ProductImagesCarouselActivity.getListingIntent(getActivity(), getListingId(), imageUrls, imageOrders, imageTitles,
                productImageErrors, currentPosition));
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Listing images";
    }
}
