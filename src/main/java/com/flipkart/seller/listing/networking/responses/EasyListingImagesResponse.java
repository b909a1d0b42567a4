/*
 * Image requirements for a listing draft: the draft id and vertical, a list of mandatory image
 * slots, a list of optional image slots and an opaque server_data object. MandatoryImage and
 * OptionalImage declare the same fields and methods, so code handling one works field for field on
 * the other, though neither type converts to the other. Each slot is mutable through setUrl and
 * setErrors, so a URL or error list can be replaced on the parsed slot in place.
 * ProductImagesAttributesPOSTDataErrorResponse extends this class to add top-level errors.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EasyListingImagesResponse extends FkResponse {
    @SerializedName("draft_id")
    private String draftId;

    @SerializedName("vertical")
    private String vertical;

    /**
     * Both image lists start empty, so a response lacking "mandatory_images" or "optional_images"
     * yields an empty list rather than null.
     */
    @SerializedName("mandatory_images")
    private List<MandatoryImage> mandatoryImages = new ArrayList<>();

    @SerializedName("optional_images")
    private List<OptionalImage> optionalImages = new ArrayList<>();

    @SerializedName("server_data")
    private JsonObject serverData;

    public String getDraftId() {
        return draftId;
    }

    public List<MandatoryImage> getMandatoryImages() {
        return mandatoryImages;
    }

    public List<OptionalImage> getOptionalImages() {
        return optionalImages;
    }


    public JsonObject getServerData() {
        return serverData;
    }

    public String getVertical() {
        return vertical;
    }

    public static class MandatoryImage {
        /**
         * order is kept as a String; compared as text, "10" sorts before "2", so numeric ordering
         * needs parsing first.
         */
        @SerializedName("order")
        private String order;

        @SerializedName("primary_description")
        private String primaryDescription;

        @SerializedName("secondary_description")
        private String secondaryDescription;

        @SerializedName("sample_image_url")
        private String sampleImageUrl;

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        /**
         * Per-image errors from the "errors" key inside each slot, distinct from any top-level
         * errors; empty by default.
         */
        @SerializedName("errors")
        private List<WidgetError> errors = new ArrayList<>();

        public List<WidgetError> getErrors() {
            return errors;
        }

        public String getOrder() {
            return order;
        }

        public String getPrimaryDescription() {
            return primaryDescription;
        }

        public String getSampleImageUrl() {
            return sampleImageUrl;
        }

        public String getSecondaryDescription() {
            return secondaryDescription;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Replaces the list reference rather than merging; passing null makes getErrors return
         * null afterwards.
         */
        public void setErrors(List<WidgetError> errors) {
            this.errors = errors;
        }

        /**
         * Overwrites the parsed url in place; every holder of this slot object sees the new value.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class OptionalImage {
        /**
         * Same keys and types as MandatoryImage; only the enclosing list, "optional_images",
         * distinguishes the two.
         */
        @SerializedName("order")
        private String order;

        @SerializedName("primary_description")
        private String primaryDescription;

        @SerializedName("secondary_description")
        private String secondaryDescription;

        @SerializedName("sample_image_url")
        private String sampleImageUrl;

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        @SerializedName("errors")
        private List<WidgetError> errors = new ArrayList<>();

        public List<WidgetError> getErrors() {
            return errors;
        }

        public String getOrder() {
            return order;
        }

        public String getPrimaryDescription() {
            return primaryDescription;
        }

        public String getSampleImageUrl() {
            return sampleImageUrl;
        }

        public String getSecondaryDescription() {
            return secondaryDescription;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setErrors(List<WidgetError> errors) {
            this.errors = errors;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
