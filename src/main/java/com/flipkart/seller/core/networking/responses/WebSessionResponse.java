/*
 * Gson model of a web session reply with cookies and web dashboard and support ticket URLs and
 * domains, every field marked Expose.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebSessionResponse extends FkResponse {
    @Expose
    @SerializedName("cookies")
    private String[] cookies;

    @Expose
    @SerializedName("web_dashboard_url")
    private String mWeburl;

    @Expose
    @Deprecated
    @SerializedName("support_ticket_url")
    private String url;

    @Expose
    @SerializedName("web_dashboard_domain")
    private String mDomain;

    @Expose
    @Deprecated
    @SerializedName("support_ticket_domain")
    private String domain;

    public String[] getCookies() {
        return cookies;
    }

    /**
     * Returns the web_dashboard_url value, not the deprecated support_ticket_url field. getDomain
     * likewise returns web_dashboard_domain rather than support_ticket_domain.
     */
    public String getUrl() {
        return mWeburl;
    }

    public String getDomain() {
        return mDomain;
    }
}
