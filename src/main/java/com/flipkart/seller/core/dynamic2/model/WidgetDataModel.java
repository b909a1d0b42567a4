/*
 * Holds one widget's answer for a form: its key, opaque server data passed back as is, and a list
 * of values that each carry an optional qualifier and preview URL. Both the outer model and each
 * value turn themselves into JSON through the shared JsonHelper instance, so the names on the wire
 * follow the SerializedName annotations rather than the Java field names.
 */
package com.flipkart.seller.core.dynamic2.model;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.utils.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class WidgetDataModel implements JsonBuildable {

    @SerializedName("key")
    private String key;

    @SerializedName("server_data")
    private JsonObject serverData;

    @SerializedName("data")
    List<WidgetValue> data;

    @Data
    public static class WidgetValue implements JsonBuildable {

        @SerializedName("value")
        private String value;

        @SerializedName("qualifier")
        private String qualifier;

        @SerializedName("preview_url")
        private String previewUrl;

        /**
         * True only for a non-null, non-empty value; a qualifier on its own does not count.
         */
        public boolean hasValue() {
            return !StringUtils.isNullOrEmpty(value);
        }

        /**
         * Not the inverse of hasValue: value "" with a null qualifier gives hasValue false and
         * isEmpty false, because isEmpty only checks for null.
         */
        public boolean isEmpty() {
            return value == null && qualifier == null;
        }

        @Override
        public String buildJSONObject() {
            return JsonHelper.getInstance().toJson(this);
        }
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }
}
