/*
 * Binds the shared attributes screen to the identifier section of a listing, opened by the
 * listing's id.
 */
package com.flipkart.seller.listing.fragments;

/**
 * The product-identifier step of an existing listing.
 */
public class EditListingIdentifierAttributesFragment extends ProductAttributesFragment {

    public static EditListingIdentifierAttributesFragment newInstance(String listingId) {
        return create(new EditListingIdentifierAttributesFragment(), ListingSubject.LISTING, Section.IDENTIFIER, listingId);
    }
}
