package com.flipkart.seller.listing.fragments;

/**
 * The mandatory-attributes step of a catalogue product (search and sell).
 */
public class SearchAndSellMandatoryAttributesFragment extends ProductAttributesFragment {

    public static SearchAndSellMandatoryAttributesFragment newInstance(String fsn) {
        return create(new SearchAndSellMandatoryAttributesFragment(), ListingSubject.FSN, Section.MANDATORY, fsn);
    }
}
