package com.flipkart.seller.listing.listeners;

import com.flipkart.seller.listing.networking.responses.EasyListingImagesResponse;

/**
 * Taps on the image slots of the listing images section: open a mandatory or optional slot, or
 * delete the image with the given order number.
 */
public interface ImageSectionListener {

    void onDeleteClicked(String orderNumber);

    void onMandatoryImageClicked(EasyListingImagesResponse.MandatoryImage mandatoryImage, int position);

    void onOptionalImageClicked(EasyListingImagesResponse.OptionalImage optionalImage, int position);
}
