package com.flipkart.seller.listing.fragments;

/**
 * The listing-attributes (stock and pricing) step of a catalogue product (search and sell).
 */
public class SearchAndSellListingAttributesFragment extends ProductAttributesFragment {

    public static SearchAndSellListingAttributesFragment newInstance(String fsn) {
        return create(new SearchAndSellListingAttributesFragment(), ListingSubject.FSN, Section.LISTING, fsn);
    }
}
