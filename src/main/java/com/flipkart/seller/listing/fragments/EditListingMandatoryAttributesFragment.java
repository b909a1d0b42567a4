/*
 * Binds the shared attributes screen to the mandatory section of a listing, opened by the
 * listing's id.
 */
package com.flipkart.seller.listing.fragments;

/**
 * The mandatory-attributes step of an existing listing.
 */
public class EditListingMandatoryAttributesFragment extends ProductAttributesFragment {

    public static EditListingMandatoryAttributesFragment newInstance(String listingId) {
        return create(new EditListingMandatoryAttributesFragment(), ListingSubject.LISTING, Section.MANDATORY, listingId);
    }
}
