/*
 * Commission breakdown parsed from JSON in three nested levels. The top-level "commissions" array
 * becomes ShippingType entries, and each ShippingType holds Commissions read from "fields" and
 * "missing_fields". A Commissions entry may in turn hold BreakupItem name/value pairs. Every level
 * exposes only getters, so the tree is read-only once parsed, and each toString calls the getters
 * and the lists' own toString, so printing the root prints the whole tree.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, as do ShippingType, Commissions and BreakupItem, so a filled list can be
 * Java-serialized.
 */
public class CommissionDetailResponse extends FkResponse implements Serializable{

    /**
     * JSON key "commissions" maps to ShippingType objects here, not to Commissions; the
     * initializer keeps the list empty rather than null when the key is absent.
     */
    @SerializedName("commissions")
    private List<ShippingType> shippingTypes = new ArrayList<>();

    public List<ShippingType> getShippingTypes() {
        return shippingTypes;
    }

    /**
     * Prints CommissionDetailResponse(shippingTypes=[]) for an empty list; a non-empty list
     * expands through ShippingType.toString.
     */
    @Override
    public String toString() {
        return "CommissionDetailResponse(" +
                "shippingTypes=" + getShippingTypes() +
                ')';
    }

    public static class ShippingType implements Serializable {

        @SerializedName("display_name")
        private String displayName;
        @SerializedName("description")
        private String description;
        /**
         * Boxed Double, so it is null when "settlement_value" is absent, and unboxing it without a
         * check throws NullPointerException.
         */
        @SerializedName("settlement_value")
        private Double settlementValue;
        /**
         * Entries under "fields" and "missing_fields" share the Commissions type; both lists start
         * empty, so an absent key yields an empty list rather than null.
         */
        @SerializedName("fields")
        private List<Commissions> commissions = new ArrayList<>();
        @SerializedName("missing_fields")
        private List<Commissions> missingCommissions = new ArrayList<>();

        public List<Commissions> getCommissions() {
            return commissions;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public List<Commissions> getMissingCommissions() {
            return missingCommissions;
        }

        public Double getSettlementValue() {
            return settlementValue;
        }

        @Override
        public String toString() {
            return "CommissionDetailResponse.ShippingType(" +
                    "displayName=" + getDisplayName() +
                    ", description=" + getDescription() +
                    ", settlementValue=" + getSettlementValue() +
                    ", commissions=" + getCommissions() +
                    ", missingCommissions=" + getMissingCommissions() +
                    ')';
        }

        public static class Commissions implements Serializable {

            @SerializedName("name")
            private String name;
            @SerializedName("description")
            private String description;
            @SerializedName("display_name")
            private String displayName;
            /**
             * value is a Double and can be null, while isBreakupAvailable is a primitive that
             * reads false when "is_breakup_available" is missing.
             */
            @SerializedName("value")
            private Double value;
            @SerializedName("is_breakup_available")
            private boolean isBreakupAvailable;
            /**
             * No initializer: when "breakup_items" is absent getBreakupItems returns null, even if
             * isBreakupAvailable is true, since the two keys are read independently.
             */
            @SerializedName("breakup_items")
            private List<BreakupItem> breakupItems;

            public List<BreakupItem> getBreakupItems() {
                return breakupItems;
            }

            public String getDescription() {
                return description;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getName() {
                return name;
            }

            public Double getValue() {
                return value;
            }

            public boolean isBreakupAvailable() {
                return isBreakupAvailable;
            }

            @Override
            public String toString() {
                return "CommissionDetailResponse.ShippingType.Commissions(" +
                        "name=" + getName() +
                        ", description=" + getDescription() +
                        ", displayName=" + getDisplayName() +
                        ", value=" + getValue() +
                        ", isBreakupAvailable=" + isBreakupAvailable() +
                        ", breakupItems=" + getBreakupItems() +
                        ')';
            }

            public static class BreakupItem implements Serializable {

                /**
                 * Both item fields are plain Strings, so item_value comes back as text with no
                 * numeric parsing; they are package-private rather than private.
                 */
                @SerializedName(value = "item_name")
                String itemName;

                @SerializedName(value = "item_value")
                String itemValue;

                public String getItemName() {
                    return itemName;
                }

                public String getItemValue() {
                    return itemValue;
                }

                @Override
                public String toString() {
                    return "CommissionDetailResponse.ShippingType.Commissions.BreakupItem(" +
                            "itemName=" + getItemName() +
                            ", itemValue=" + getItemValue() +
                            ')';
                }
            }
        }
    }
}
