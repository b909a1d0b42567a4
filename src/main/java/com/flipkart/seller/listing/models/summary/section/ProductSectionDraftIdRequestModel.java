package com.flipkart.seller.listing.models.summary.section;

import a.a.a_2;

import com.flipkart.seller.core.request.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class ProductSectionDraftIdRequestModel implements Serializable, ImageRequestModel {
    private static final String QUERY_PARAM_DRAFT_ID = "draft_id";

    private String draftId;

    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new a_2<>();

        // A null draft id gives an empty map, so the request is sent with no draft_id parameter.
        if (draftId != null) {
            map.put(QUERY_PARAM_DRAFT_ID, draftId);
        }

        return map;
    }
}
