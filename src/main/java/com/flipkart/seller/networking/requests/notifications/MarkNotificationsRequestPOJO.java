/*
 * Carries a set of notification ids and serializes itself to JSON under the key notification_ids.
 */
package com.flipkart.seller.networking.requests.notifications;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class MarkNotificationsRequestPOJO implements JsonBuildable {
    @SerializedName("notification_ids")
    Set<String> notificationIds = new HashSet<>();

    public MarkNotificationsRequestPOJO(Set<String> notificationIds) {
        // Keeps the caller's set, not a copy, so later changes to it show up in the JSON. A null
        // argument replaces the empty default set with null.
        this.notificationIds = notificationIds;
    }

    @Override public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }
}
