/*
 * Holds the cookies, support ticket domain and support ticket URL read from a JSON response. Each
 * field is marked @Expose, so it is still read when Gson is set to handle only exposed fields.
 */
package com.flipkart.seller.networking.responses.support;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardSessionResponse extends FkResponse {

    @Expose
    @SerializedName("cookies")
    private String[] cookies;

    @Expose
    @SerializedName("support_ticket_domain")
    private String domain;

    @Expose
    @SerializedName("support_ticket_url")
    private String url;

    public String[] getCookies() {
        return cookies;
    }

    public String getDomain() {
        return domain;
    }

    public String getUrl() {
        return url;
    }

}
