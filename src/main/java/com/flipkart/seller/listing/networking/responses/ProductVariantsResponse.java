/*
 * Models a reply holding a product and its variation products, with the page count and the total
 * count kept as Integers that stay null when absent.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductVariantsResponse extends FkResponse {
    @SerializedName("product")
    private Product product;
    @SerializedName("count")
    private Integer count;
    @SerializedName("total_count")
    private Integer totalCount;
    /**
     * No initializer, so getProducts returns null, not an empty list, when variation_products is
     * missing.
     */
    @SerializedName("variation_products")
    private List<Product> products;

    public Integer getCount() {
        return count;
    }

    public Product getProduct() {
        return product;
    }

    public List<Product> getProducts() {
        return products;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
