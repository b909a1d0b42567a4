package com.flipkart.seller.listing.fragments;

/**
 * The mandatory-attributes step of a draft (a new product).
 */
public class DraftMandatoryAttributesFragment extends ProductAttributesFragment {

    public static DraftMandatoryAttributesFragment newInstance(String draftId) {
        return create(new DraftMandatoryAttributesFragment(), ListingSubject.DRAFT, Section.MANDATORY, draftId);
    }
}
