/*
 * Wraps an array of cookie strings and serializes itself to JSON through JsonHelper, so it can
 * serve as the JsonBuildable params of a request such as ApiGetSupportSessionRequest.
 */
package com.flipkart.seller.core.networking.requests.websession;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;

public class WebSessionClass implements JsonBuildable {

    /**
     * Kept by reference as given; a null array is stored as is.
     */
    private String[] cookies;

    public WebSessionClass(String[] cookies) {
        this.cookies = cookies;
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

}
