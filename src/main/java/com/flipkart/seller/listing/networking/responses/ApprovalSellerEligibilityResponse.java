/*
 * Carries the seller's eligibility state from the "seller_eligibility" key, the same key
 * ListOfProductsInAVerticalResponse reads; getEligibilityState returns null when the key is
 * absent.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.listing.models.SellerEligibilityState;
import com.google.gson.annotations.SerializedName;

public class ApprovalSellerEligibilityResponse extends FkResponse {

    @SerializedName("seller_eligibility")
    private SellerEligibilityState eligibilityState;

    public SellerEligibilityState getEligibilityState() {
        return eligibilityState;
    }
}
