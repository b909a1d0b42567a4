/*
 * Holds a form's name and link from JSON and can combine them into one linked text string.
 */
package com.flipkart.seller.order.networking.responses.shipment;

import com.flipkart.seller.core.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

/**
 * model for the form information which contains the form name and its link.
 */
public class Form {

    @SerializedName("name")
    private String name;

    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }

    /**
     * Passes link first and name second to StringUtils.buildLinkedTextString, so the result,
     * including when either field is null, depends on that helper.
     */
    public String getLinkedString(){
        return StringUtils.buildLinkedTextString(link, name);
    }

    public String getName() {
        return name;
    }

    @Override public String toString () {
        final StringBuilder sb = new StringBuilder("Form(");
        sb.append("name=").append(getName());
        sb.append(", link=").append(getLink());
        sb.append(")");
        return sb.toString();
    }
}
