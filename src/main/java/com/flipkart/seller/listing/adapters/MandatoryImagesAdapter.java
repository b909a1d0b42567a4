/*
 * Connects ImageSlotsAdapter to MandatoryImage by forwarding each accessor to the matching getter
 * or setter of the image. URL, title, order and errors therefore come straight from the response
 * model held in the list. A slot tap goes to the listener's mandatory-image callback with the
 * slot's position, so the caller can tell it apart from an optional slot.
 */
package com.flipkart.seller.listing.adapters;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.listing.listeners.ImageSectionListener;
import com.flipkart.seller.listing.networking.responses.EasyListingImagesResponse.MandatoryImage;

import java.util.List;

/**
 * The mandatory image slots of the listing images section.
 */
public class MandatoryImagesAdapter extends ImageSlotsAdapter<MandatoryImage> {

    public MandatoryImagesAdapter(Fragment host, ImageSectionListener listener) {
        super(host, listener);
    }

    @Override
    String getUrl(MandatoryImage image) {
        return image.getUrl();
    }

    @Override
    void setUrl(MandatoryImage image, String url) {
        // Writes into the response object kept in the adapter's list; this is how setImageUrl
        // changes a slot.
        image.setUrl(url);
    }

    @Override
    String getTitle(MandatoryImage image) {
        return image.getTitle();
    }

    @Override
    String getOrder(MandatoryImage image) {
        return image.getOrder();
    }

    @Override
    List<WidgetError> getErrors(MandatoryImage image) {
        return image.getErrors();
    }

    @Override
    void onSlotClicked(MandatoryImage image, int position) {
        listener.onMandatoryImageClicked(image, position);
    }
}
