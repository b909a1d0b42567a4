package com.flipkart.seller.listing.fragments;

/**
 * The listing-attributes (stock and pricing) step of an existing listing; the listing-attributes
 * screen names it after the identifier step.
 */
public class EditListingIdentifierAttributesFragment2 extends ProductAttributesFragment {

    public static EditListingIdentifierAttributesFragment2 newInstance(String listingId) {
        return create(new EditListingIdentifierAttributesFragment2(), ListingSubject.LISTING, Section.LISTING, listingId);
    }
}
