/*
 * One product in a vertical search result, with fsn, draft id, titles, vertical, image URL,
 * minimum selling price, name/value attributes and per-product errors; it does not extend
 * FkResponse and is held as a list in ListOfProductsInAVerticalResponse.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.networking.responses.NameValueAttribute;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product {

    @SerializedName("fsn")
    private String fsn;

    @SerializedName("draft_id")
    private String draftId;

    @SerializedName("title")
    private String title;

    @SerializedName("sub_title")
    private String subTitle;

    @SerializedName("vertical")
    private String vertical;

    /**
     * Here "attributes" parses into NameValueAttribute pairs, whereas ProductAttributesResponse
     * reads the same key as WidgetResponse widgets; the list starts empty when the key is absent.
     */
    @SerializedName("attributes")
    private List<NameValueAttribute> attributes = new ArrayList<>();

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Boxed Double, null when "minimum_selling_price" is missing.
     */
    @SerializedName("minimum_selling_price")
    private Double minimumSellingPrice;

    @SerializedName("errors")
    private List<WidgetError> errors = new ArrayList<>();

    public List<NameValueAttribute> getAttributes() {
        return attributes;
    }

    public String getDraftId() {
        return draftId;
    }

    public List<WidgetError> getErrors() {
        return errors;
    }

    public String getFsn() {
        return fsn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Double getMinimumSellingPrice() {
        return minimumSellingPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVertical() {
        return vertical;
    }
}
