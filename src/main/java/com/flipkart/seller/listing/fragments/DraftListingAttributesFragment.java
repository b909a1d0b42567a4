package com.flipkart.seller.listing.fragments;

/**
 * The listing-attributes (stock and pricing) step of a draft (a new product).
 */
public class DraftListingAttributesFragment extends ProductAttributesFragment {

    public static DraftListingAttributesFragment newInstance(String draftId) {
        return create(new DraftListingAttributesFragment(), ListingSubject.DRAFT, Section.LISTING, draftId);
    }
}
