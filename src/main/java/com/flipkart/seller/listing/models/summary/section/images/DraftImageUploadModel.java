/*
 * Turns a draft id and a vertical, both given through the setters, into a query parameter map. The
 * public key constants name the parameters draft_id and vertical.
 */
package com.flipkart.seller.listing.models.summary.section.images;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.io.Serializable;
import java.util.Map;

public class DraftImageUploadModel implements ImageRequestModel, Serializable {
    public static final String QUERY_PARAM_VERTICAL = "vertical";
    public static final String QUERY_PARAM_DRAFT_ID = "draft_id";

    private String draftId;
    private String vertical;

    @Override
    public Map<String, String> buildMap() {
        // Each key is added on its own. With draftId "d1" and vertical null the map is
        // {draft_id=d1}, and with both null it is empty.
        Map<String, String> map = new HashMap<>();

        if (draftId != null) {
            map.put(QUERY_PARAM_DRAFT_ID, draftId);
        }
        if (vertical != null) {
            map.put(QUERY_PARAM_VERTICAL, vertical);
        }

        return map;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }
}
