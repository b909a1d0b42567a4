/*
 * Builds the string map for fetching an approval form, keyed by vertical and brand.
 */
package com.flipkart.seller.listing.networking.requests.model;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

public class ApprovalFormGetModel implements Serializable, ImageRequestModel {
    private String vertical;
    private String brand;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    /**
     * Each field is added only when it is non-null. An object with neither field set returns an
     * empty map, and one with only a brand returns just the brand key.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> params = new HashMap<>();

        if (vertical != null) {
            params.put("vertical", vertical);
        }

        if (brand != null) {
            params.put("brand", brand);

        }
        return params;
    }
}
