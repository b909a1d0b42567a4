/*
 * Gson model holding a list of web version strings.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

public class SellerWebVersionsResponse {
    @Getter
    @SerializedName("versions")
    private List<String> versions;

    /**
     * Treats the last entry as the latest, so [a, b, c] gives c; versions must be non-null and
     * non-empty.
     */
    public String getLatestVersion(){
        return versions.get(versions.size() - 1);
    }
}
