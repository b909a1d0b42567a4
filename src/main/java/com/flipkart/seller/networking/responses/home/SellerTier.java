/*
 * Tier values parsed from JSON; Gson maps any other string to null instead of failing.
 */
package com.flipkart.seller.networking.responses.home;

import com.google.gson.annotations.SerializedName;

public enum SellerTier {

    @SerializedName("GOLD")
    GOLD,
    @SerializedName("SILVER")
    SILVER,
    @SerializedName("BRONZE")
    BRONZE
}
