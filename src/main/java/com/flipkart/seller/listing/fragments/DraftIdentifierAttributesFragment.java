package com.flipkart.seller.listing.fragments;

/**
 * The product-identifier step of a draft (a new product).
 */
public class DraftIdentifierAttributesFragment extends ProductAttributesFragment {

    public static DraftIdentifierAttributesFragment newInstance(String draftId) {
        return create(new DraftIdentifierAttributesFragment(), ListingSubject.DRAFT, Section.IDENTIFIER, draftId);
    }
}
