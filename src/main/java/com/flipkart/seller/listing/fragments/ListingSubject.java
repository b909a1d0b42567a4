/*
 * Maps each subject kind to the request model that names it and to the intents of the four section
 * screens, all keyed by the same id string. Every method branches on this constant, and LISTING is
 * the catch-all branch in each one. A constant added later would therefore be queried and routed
 * as a listing unless every method is extended.
 */
package com.flipkart.seller.listing.fragments;

import android.content.Context;
import android.content.Intent;

import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.listing.activities.EasyListingImageActivity;
import com.flipkart.seller.listing.activities.ProductIdentifierAttributesActivity;
import com.flipkart.seller.listing.activities.ProductListingAttributesActivity;
import com.flipkart.seller.listing.activities.ProductMandatoryAttributesActivity;
import com.flipkart.seller.listing.models.summary.section.ProductSectionDraftIdRequestModel;
import com.flipkart.seller.listing.models.summary.section.ProductSectionFsnRequestModel;
import com.flipkart.seller.listing.models.summary.section.ProductSectionListingIdModel;

/**
 * What a listing-creation screen works on: a draft (new product), a catalogue product FSN (search
 * and sell) or an existing listing. Gives the section query and the section screens for its id.
 */
enum ListingSubject {
    /**
     * Fragments store these constants in their argument Bundles as Serializable values; Java
     * serializes an enum by its name, so renaming a constant breaks restoring saved arguments.
     */
    DRAFT, FSN, LISTING;

    /**
     * The query naming the subject: draft_id, fsn or listing_id.
     */
    ImageRequestModel query(String id) {
        // Each branch returns a fresh model holding only the id; nothing is shared between calls.
        switch (this) {
            case DRAFT:
                ProductSectionDraftIdRequestModel draft = new ProductSectionDraftIdRequestModel();
                draft.setDraftId(id);
                return draft;
            case FSN:
                ProductSectionFsnRequestModel fsn = new ProductSectionFsnRequestModel();
                fsn.setFsn(id);
                return fsn;
            // Reached only by LISTING, since DRAFT and FSN both return earlier.
            default:
                ProductSectionListingIdModel listing = new ProductSectionListingIdModel();
                listing.setListingId(id);
                return listing;
        }
    }

    /**
     * Each of the four intent methods follows one pattern: the draft factory for DRAFT, the FSN
     * factory for FSN, and the listing factory otherwise.
     */
    Intent mandatoryAttributesIntent(Context context, String id) {
        return this == DRAFT ? ProductMandatoryAttributesActivity.getDraftIntent(context, id)
                : this == FSN ? ProductMandatoryAttributesActivity.getFsnIntent(context, id)
                : ProductMandatoryAttributesActivity.getListingIntent(context, id);
    }

    Intent listingAttributesIntent(Context context, String id) {
        return this == DRAFT ? ProductListingAttributesActivity.getDraftIntent(context, id)
                : this == FSN ? ProductListingAttributesActivity.getFsnIntent(context, id)
                : ProductListingAttributesActivity.getListingIntent(context, id);
    }

    Intent identifierAttributesIntent(Context context, String id) {
        return this == DRAFT ? ProductIdentifierAttributesActivity.getDraftIntent(context, id)
                : this == FSN ? ProductIdentifierAttributesActivity.getFsnIntent(context, id)
                : ProductIdentifierAttributesActivity.getListingIntent(context, id);
    }

    Intent imagesIntent(Context context, String id) {
        // On this activity the FSN factory is spelled getFSNIntent, unlike the other three
        // activities.
        return this == DRAFT ? EasyListingImageActivity.getDraftIntent(context, id)
                : this == FSN ? EasyListingImageActivity.getFSNIntent(context, id)
                : EasyListingImageActivity.getListingIntent(context, id);
    }
}
