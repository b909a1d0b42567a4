/*
 * Models the JSON reply describing one product for a seller, read by Gson through the
 * @SerializedName keys: its listing sections, draft state, eligibility to sell and title. The
 * top-level object holds one instance of each nested section type, and nothing here has setters,
 * so callers only read values through getters. ListingAttributes, MandatoryAttributes and
 * ProductIdentifiers share one shape: errors, key/value attributes, title, annotation text and
 * completed/editable flags. ProductImages swaps the attributes for a list of image URLs. Primitive
 * fields fall back to false or 0 when their key is missing, while object fields stay null.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductSummaryResponse extends FkResponse {
    /**
     * The JSON key stock_and_pricing fills this field, so the Java name differs from the wire
     * name; the annotation value, not the field name, is what must match the reply.
     */
    @SerializedName("stock_and_pricing")
    private ListingAttributes listingAttributes;
    @SerializedName("draft_data")
    private DraftData draftData;
    @SerializedName("product_identifiers")
    private ProductIdentifiers productIdentifiers;
    @SerializedName("fsn")
    private String fsn;
    @SerializedName("listing_id")
    private String listingId;
    @SerializedName("product_images")
    private ProductImages productImages;
    /**
     * A primitive int, so a reply without variants_count reads as 0 rather than null.
     */
    @SerializedName("variants_count")
    private int countOfVariants;
    /**
     * Gson matches the enum by constant name, and a value the enum does not list deserializes to
     * null, so callers must handle a null eligibility.
     */
    @SerializedName("seller_eligibility")
    private SellerEligibility eligibility;
    @SerializedName("product_title")
    private ProductTitle productTitle;
    /**
     * Primitive boolean: an absent already_selling key reads as false.
     */
    @SerializedName("already_selling")
    private boolean sellerAlreadySellingThisProduct;
    @SerializedName("brand")
    private String brand;
    @SerializedName("vertical")
    private String vertical;
    @SerializedName("mandatory_attributes")
    private MandatoryAttributes mandatoryAttributes;

    public String getBrand() {
        return brand;
    }

    public int getCountOfVariants() {
        return countOfVariants;
    }

    public DraftData getDraftData() {
        return draftData;
    }

    public SellerEligibility getEligibility() {
        return eligibility;
    }

    public String getFsn() {
        return fsn;
    }

    public ListingAttributes getListingAttributes() {
        return listingAttributes;
    }

    public String getListingId() {
        return listingId;
    }

    public MandatoryAttributes getMandatoryAttributes() {
        return mandatoryAttributes;
    }

    public ProductIdentifiers getProductIdentifiers() {
        return productIdentifiers;
    }

    public ProductImages getProductImages() {
        return productImages;
    }

    public ProductTitle getProductTitle() {
        return productTitle;
    }

    public String getVertical() {
        return vertical;
    }

    public boolean isSellerAlreadySellingThisProduct() {
        return sellerAlreadySellingThisProduct;
    }

    public enum DraftState {
        DRAFT,
        PENDING,
        FAILED
    }

    /**
     * Matched by constant name like DraftState, so a new server value has to be added here as a
     * constant before it can deserialize to anything but null.
     */
    public enum SellerEligibility {
        APPROVED,
        DOCUMENT_REQUIRED,
        VERTICAL_APPROVAL_REQUIRED,
        BRAND_APPROVAL_REQUIRED,
        VERTICAL_APPROVAL_PENDING,
        BRAND_APPROVAL_PENDING,
        VERTICAL_DISAPPROVED,
        BRAND_DISAPPROVED,
        VERTICAL_RESTRICTED_FOR_MOBILE,
        VERTICAL_ONLY_SEARCH_AND_SELL_ALLOWED
    }

    /**
     * One key/value row used by the three attribute sections; both halves are plain strings with
     * no type conversion.
     */
    public static class Attribute {
        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each primitive boolean flag here reads false when its key is absent, while draftProgress is
     * an Integer and stays null, so callers can tell a missing progress value from 0.
     */
    public static class DraftData {
        @SerializedName("id")
        private String draftId;
        @SerializedName("state")
        private DraftState state;
        /**
         * Kept as an untyped Gson JsonObject, so its inner keys are not checked at parse time and
         * must be read by key wherever it is used.
         */
        @SerializedName("server_data")
        private JsonObject serverData;
        /**
         * Starts as an empty list, so when Gson builds the object through its no-argument
         * constructor a reply without errors yields an empty list instead of null; an explicit
         * JSON null still replaces it.
         */
        @SerializedName("errors")
        private List<WidgetError> errors = new ArrayList<>();
        @SerializedName("show_progress_bar")
        private boolean progressBarVisible;
        @SerializedName("progress")
        private Integer draftProgress;
        @SerializedName("delete_allowed")
        private boolean deleteAllowed;
        @SerializedName("submit_allowed")
        private boolean submitAllowed;
        @SerializedName("submit_success")
        private boolean successfullySubmitted;

        public String getDraftId() {
            return draftId;
        }

        public Integer getDraftProgress() {
            return draftProgress;
        }

        public List<WidgetError> getErrors() {
            return errors;
        }

        public JsonObject getServerData() {
            return serverData;
        }

        public DraftState getState() {
            return state;
        }

        public boolean isDeleteAllowed() {
            return deleteAllowed;
        }

        public boolean isProgressBarVisible() {
            return progressBarVisible;
        }

        public boolean isSubmitAllowed() {
            return submitAllowed;
        }

        public boolean isSuccessfullySubmitted() {
            return successfullySubmitted;
        }
    }

    /**
     * Section read from stock_and_pricing; its shape is repeated field for field in
     * MandatoryAttributes and ProductIdentifiers rather than shared, so a field added to one
     * section must be added to the others by hand if they are to match.
     */
    public static class ListingAttributes {

        @SerializedName("errors")
        private List<WidgetError> errors = new ArrayList<>();
        /**
         * Empty by default like errors, giving getAttributes an empty list when the key is absent.
         */
        @SerializedName("attributes")
        private List<Attribute> attributes = new ArrayList<>();
        @SerializedName("title")
        private String title;
        @SerializedName("annotation_text")
        private String annotationText;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("editable")
        private boolean editable;

        public String getAnnotationText() {
            return annotationText;
        }

        public List<Attribute> getAttributes() {
            return attributes;
        }

        public List<WidgetError> getErrors() {
            return errors;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCompleted() {
            return completed;
        }

        public boolean isEditable() {
            return editable;
        }
    }

    /**
     * Same fields and JSON keys as ListingAttributes, filled from the mandatory_attributes object.
     */
    public static class MandatoryAttributes {

        @SerializedName("errors")
        private List<WidgetError> errors = new ArrayList<>();
        @SerializedName("attributes")
        private List<Attribute> attributes = new ArrayList<>();
        @SerializedName("title")
        private String title;
        @SerializedName("annotation_text")
        private String annotationText;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("editable")
        private boolean editable;

        public String getAnnotationText() {
            return annotationText;
        }

        public List<Attribute> getAttributes() {
            return attributes;
        }

        public List<WidgetError> getErrors() {
            return errors;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCompleted() {
            return completed;
        }

        public boolean isEditable() {
            return editable;
        }
    }

    /**
     * Same shape again, filled from product_identifiers.
     */
    public static class ProductIdentifiers {

        @SerializedName("errors")
        private List<WidgetError> errors = new ArrayList<>();
        @SerializedName("attributes")
        private List<Attribute> attributes = new ArrayList<>();
        @SerializedName("title")
        private String title;
        @SerializedName("annotation_text")
        private String annotationText;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("editable")
        private boolean editable;

        public String getAnnotationText() {
            return annotationText;
        }

        public List<Attribute> getAttributes() {
            return attributes;
        }

        public List<WidgetError> getErrors() {
            return errors;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCompleted() {
            return completed;
        }

        public boolean isEditable() {
            return editable;
        }
    }

    /**
     * Title and sub_title for display; either is null when the reply omits it.
     */
    public static class ProductTitle {
        @SerializedName("title")
        private String title;
        @SerializedName("sub_title")
        private String subTitle;

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Like the attribute sections, except that image_urls gives a list of URL strings in place of
     * key/value rows.
     */
    public static class ProductImages {
        @SerializedName("errors")
        private List<WidgetError> errors = new ArrayList<>();
        @SerializedName("image_urls")
        private List<String> images = new ArrayList<>();
        @SerializedName("title")
        private String title;
        @SerializedName("annotation_text")
        private String annotationText;
        @SerializedName("completed")
        private boolean completed;
        @SerializedName("editable")
        private boolean editable;

        public String getAnnotationText() {
            return annotationText;
        }

        public List<WidgetError> getErrors() {
            return errors;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCompleted() {
            return completed;
        }

        public boolean isEditable() {
            return editable;
        }
    }
}
