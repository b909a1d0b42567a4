/*
 * Enumerates the eligibility states a seller can be in, including UNKNOWN.
 */
package com.flipkart.seller.listing.models;

public enum SellerEligibilityState {
    APPROVED,
    APPROVAL_PENDING,
    APPROVAL_REQD,
    DOCUMENTS_PENDING,
    DISAPPROVED,
    VERTICAL_RESTRICTED_FOR_MOBILE,
    VERTICAL_ONLY_SEARCH_AND_SELL_ALLOWED,
    UNKNOWN,

}
