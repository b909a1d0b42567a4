/*
 * Turns an optional vertical and brand into query parameters for a seller eligibility request.
 * Lombok @Data supplies the accessors used to fill both fields.
 */
package com.flipkart.seller.listing.models;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * Query parameters for fetching the seller's eligibility for a vertical and brand
 *
 */
@Data
public class GetSellerEligibilityStateModel implements Serializable, ImageRequestModel {

    private static final String QUERY_PARAM_VERTICAL = "vertical";
    private static final String QUERY_PARAM_BRAND = "brand";

    private String vertical;
    private String brand;

    @Override
    public Map<String, String> buildMap() {

        Map<String, String> map = new HashMap<>();

        // Only null leaves a value out, so an empty string is still sent as an empty parameter.
        if (vertical != null) {
            map.put(QUERY_PARAM_VERTICAL, vertical);
        }
        if (brand != null) {
            map.put(QUERY_PARAM_BRAND, brand);
        }

        return map;
    }
}
