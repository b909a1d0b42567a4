/*
 * Holds one draft id and turns it into a query parameter map under the key draft_id. Lombok's
 * @Data supplies the getter, setter, equals and hashCode.
 */
package com.flipkart.seller.listing.models.summary.section;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class ProductSectionDraftIdRequestModel implements Serializable, ImageRequestModel {
    private static final String QUERY_PARAM_DRAFT_ID = "draft_id";

    private String draftId;

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();

        // A null draftId gives an empty map, so the request carries no draft_id parameter at all.
        if (draftId != null) {
            map.put(QUERY_PARAM_DRAFT_ID, draftId);
        }

        return map;
    }
}
