/*
 * Holds the cancel reason and the item group ids for a cancel-order POST and turns itself into the
 * JSON string that APIPostCancelOrder sends as its body.
 */
package com.flipkart.seller.order.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
@AllArgsConstructor
public class CancelOrderRequestModel implements JsonBuildable {
    @SerializedName("cancel_reason")
    private String cancelReason;
    /**
     * Being a Set, it sends a group id that was added twice only once.
     */
    @SerializedName("group_ids")
    private Set<String> groupIds;

    public CancelOrderRequestModel() {
        
    }
    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }
}
