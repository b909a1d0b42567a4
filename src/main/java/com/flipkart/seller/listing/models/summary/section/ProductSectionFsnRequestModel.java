/*
 * Holds one fsn and turns it into a query parameter map under the key fsn. Lombok's @Data supplies
 * the getter, setter, equals and hashCode.
 */
package com.flipkart.seller.listing.models.summary.section;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class ProductSectionFsnRequestModel implements Serializable, ImageRequestModel {
    private static final String QUERY_PARAM_FSN = "fsn";

    private String fsn;

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();

        // A null fsn gives an empty map, so no fsn parameter is sent.
        if (fsn != null) {
            map.put(QUERY_PARAM_FSN, fsn);
        }

        return map;
    }
}
