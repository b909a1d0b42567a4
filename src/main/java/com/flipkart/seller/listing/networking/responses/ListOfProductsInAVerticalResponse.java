/*
 * One page of product search results in a vertical, with a paging flag, total count, brand
 * requirement and seller eligibility.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.listing.models.SellerEligibilityState;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListOfProductsInAVerticalResponse extends FkResponse {

    /**
     * Primitive booleans read false when "has_more" or "vertical_needs_brand" is absent, so a
     * missing flag looks like no more pages or no brand needed.
     */
    @SerializedName("has_more")
    private boolean moreDataAvailable;
    @SerializedName("vertical_needs_brand")
    private boolean brandRequiredForThisVertical;

    /**
     * Boxed Integer, null when "total_count" is missing.
     */
    @SerializedName("total_count")
    private Integer totalCount;

    @SerializedName("search_results")
    private List<Product> products = new ArrayList<>();

    @SerializedName("seller_eligibility")
    private SellerEligibilityState eligibilityState;

    public SellerEligibilityState getEligibilityState() {
        return eligibilityState;
    }

    public List<Product> getProducts() {
        return products;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public boolean isBrandRequiredForThisVertical() {
        return brandRequiredForThisVertical;
    }

    public boolean isMoreDataAvailable() {
        return moreDataAvailable;
    }
}
