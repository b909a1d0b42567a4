/*
 * Defines the sort choices for listings, pairing each display label with a sort field and a
 * direction. It also lets the choices be shown as a sortable list and passed between Android
 * components. The list view indexes values() by position, and a parcel stores only the ordinal,
 * which createFromParcel maps back through values(). Reordering the constants therefore changes
 * which option a saved ordinal or a list position points to.
 */
package com.flipkart.seller.listing.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.flipkart.seller.core.customviews.options.SortableItem;

/**
 * Enumeration values for listing sort options
 */
public enum ListingSortOptions implements SortableItem, Parcelable {

    // All possible enum values
    LAST_MODIFIED_LATEST_FIRST("Default", -1, SortType.LAST_MODIFIED, SortOrder.DESC),
    /**
     * Every option passes -1 as its image resource, and getImageResource returns that value
     * unchanged.
     */
    PRICE_LOW_TO_HIGH("Price - Low To High", -1, SortType.SELLING_PRICE, SortOrder.ASC),
    PRICE_HIGH_TO_LOW("Price - High To Low", -1, SortType.SELLING_PRICE, SortOrder.DESC),
    STOCK_LOW_TO_HIGH("Stock - Low To High", -1, SortType.STOCK_COUNT, SortOrder.ASC),
    STOCK_HIGH_TO_LOW("Stock - High To Low", -1, SortType.STOCK_COUNT, SortOrder.DESC);

    private String text;
    private int imageRes;
    private ListingSortOptions.SortType type;
    private ListingSortOptions.SortOrder order;

    private ListingSortOptions(String text, int imageRes, SortType type, SortOrder order) {
        this.text = text;
        this.imageRes = imageRes;
        this.type = type;
        this.order = order;
    }

    @Override
    public SortableItem getItem(int position) {
        // Any constant answers for the whole set by indexing values() in declaration order, so
        // position 1 gives PRICE_LOW_TO_HIGH. A position outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return values()[position];
    }

    @Override
    public int getTotalCount() {
        return values().length;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getImageResource() {
        return imageRes;
    }

    public SortType getType() {
        return type;
    }

    public SortOrder getOrder() {
        return order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<ListingSortOptions> CREATOR = new Parcelable.Creator<ListingSortOptions>() {
        @Override
        public ListingSortOptions createFromParcel(Parcel source) {
            // This reads back the ordinal written by writeToParcel, and an ordinal outside the
            // range of constants throws.
            return ListingSortOptions.values()[source.readInt()];
        }

        @Override
        public ListingSortOptions[] newArray(int size) {
            return new ListingSortOptions[size];
        }
    };

    public enum SortType {

        LAST_MODIFIED,
        STOCK_COUNT,
        SELLING_PRICE,
        MRP,
        CREATED_DATE
    }

    public enum SortOrder {

        ASC,
        DESC
    }
}
