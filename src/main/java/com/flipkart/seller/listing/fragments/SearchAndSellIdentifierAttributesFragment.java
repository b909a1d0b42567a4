package com.flipkart.seller.listing.fragments;

/**
 * The product-identifier step of a catalogue product (search and sell).
 */
public class SearchAndSellIdentifierAttributesFragment extends ProductAttributesFragment {

    public static SearchAndSellIdentifierAttributesFragment newInstance(String fsn) {
        return create(new SearchAndSellIdentifierAttributesFragment(), ListingSubject.FSN, Section.IDENTIFIER, fsn);
    }
}
