/*
 * Turns an fsn and a vertical, both given through the setters, into a query parameter map. The
 * public key constants name the parameters fsn and vertical.
 */
package com.flipkart.seller.listing.models.summary.section.images;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

public class ProductImageUploadModel implements ImageRequestModel, Serializable {
    public static final String QUERY_PARAM_FSN = "fsn";
    public static final String QUERY_PARAM_VERTICAL = "vertical";

    private String fsn;
    private String vertical;

    @Override
    public Map<String, String> buildMap() {
        // Each key is added on its own. With fsn "F1" and vertical null the map is {fsn=F1}, and
        // with both null it is empty.
        Map<String, String> map = new HashMap<>();

        if (fsn != null) {
            map.put(QUERY_PARAM_FSN, fsn);
        }
        if (vertical != null) {
            map.put(QUERY_PARAM_VERTICAL, vertical);
        }

        return map;
    }

    public void setFsn(String fsn) {
        this.fsn = fsn;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }
}
