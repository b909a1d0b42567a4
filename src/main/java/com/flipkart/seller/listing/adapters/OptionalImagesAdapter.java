/*
 * Connects ImageSlotsAdapter to OptionalImage by forwarding each accessor to the matching getter
 * or setter of the image. URL, title, order and errors therefore come straight from the response
 * model held in the list. A slot tap goes to the listener's optional-image callback with the
 * slot's position, so the caller can tell it apart from a mandatory slot.
 */
package com.flipkart.seller.listing.adapters;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.listing.listeners.ImageSectionListener;
import com.flipkart.seller.listing.networking.responses.EasyListingImagesResponse.OptionalImage;

import java.util.List;

/**
 * The optional image slots of the listing images section.
 */
public class OptionalImagesAdapter extends ImageSlotsAdapter<OptionalImage> {

    public OptionalImagesAdapter(Fragment host, ImageSectionListener listener) {
        super(host, listener);
    }

    @Override
    String getUrl(OptionalImage image) {
        return image.getUrl();
    }

    @Override
    void setUrl(OptionalImage image, String url) {
        // Writes into the response object kept in the adapter's list; this is how setImageUrl
        // changes a slot.
        image.setUrl(url);
    }

    @Override
    String getTitle(OptionalImage image) {
        return image.getTitle();
    }

    @Override
    String getOrder(OptionalImage image) {
        return image.getOrder();
    }

    @Override
    List<WidgetError> getErrors(OptionalImage image) {
        return image.getErrors();
    }

    @Override
    void onSlotClicked(OptionalImage image, int position) {
        listener.onOptionalImageClicked(image, position);
    }
}
