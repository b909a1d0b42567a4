/*
 * Represents one selectable filter entry and lets it cross Android component boundaries as a
 * Parcelable. It holds the entry's server name, display name, product count, filter type and
 * selected flag. Gson fills the name, display name and count, while the type and selection are set
 * in code and default to Category and unselected. Parceling writes the type ordinal, the name and
 * a selection byte, and the Parcel constructor reads them back in that same order, so a rebuilt
 * node has a null display name and count.
 */
package com.flipkart.seller.listing.networking.responses.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FilterNode implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name to rebuild nodes, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<FilterNode> CREATOR = new Creator<FilterNode>() {

        @Override
        public FilterNode createFromParcel(Parcel source) {
            return new FilterNode(source);
        }

        @Override
        public FilterNode[] newArray(int size) {
            return new FilterNode[size];
        }
    };

    @SerializedName("display_name")
    private String mFilterItemDisplayName;

    @SerializedName("name")
    private String mFilterItemName;

    @SerializedName("count")
    private Integer mCount; //Count of product in this filter

    private FilterType lFilterType = FilterType.Category;

    private boolean isSelected = false;

    public FilterNode() {
        super();
    }

    public FilterNode(FilterType filterType, String filterNameString, boolean filterSelected) {
        this.lFilterType = filterType;
        this.mFilterItemName = filterNameString;
        this.setSelected(filterSelected);
    }

    public Integer getCount() {
        return mCount;
    }

    public String getFilterItemDisplayName() {
        return mFilterItemDisplayName;
    }

    public void setFilterItemDisplayName(String filterItemDisplayName) {
        this.mFilterItemDisplayName = filterItemDisplayName;
    }

    public String getFilterItemName() {
        return mFilterItemName;
    }

    public void setFilterItemName(String mFilterItemName) {
        this.mFilterItemName = mFilterItemName;
    }

    public void setCount(Integer mCount) {
        this.mCount = mCount;
    }

    public void setFilterType(FilterType lFilterType) {
        this.lFilterType = lFilterType;
    }

    /**
     * Falls back to Category when the field is null, e.g. after setFilterType(null), so
     * writeToParcel never calls ordinal on null.
     */
    public FilterType getFilterType() {
        if(lFilterType != null){
            return lFilterType;
        } else {
            return FilterType.Category;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public FilterNode(Parcel in) {
        // Reads must mirror writeToParcel's order exactly. An ordinal outside FilterType's range
        // throws ArrayIndexOutOfBoundsException, and reordering the enum constants changes which
        // type an ordinal means.
        this.lFilterType = FilterType.values()[in.readInt()];
        this.mFilterItemName = in.readString();
        this.isSelected = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getFilterType().ordinal());
        dest.writeString(this.mFilterItemName);
        dest.writeByte(this.isSelected ? (byte) 1 : 0);
    }

    public enum FilterType {
        /**
         * Gson writes and reads Category as "Group", while toString and equalsName use "Category".
         */
        @SerializedName("Group")    Category("Category",0),
                                    Stock("Stock",0),
                                    Status("Status",0);

        private String mFilterType;
        /**
         * Enum constants are single shared instances, so setCount changes this value for every
         * user of the constant across the process.
         */
        private int mCount;

        FilterType(String filterType, int count) {
            this.mFilterType = filterType;
            this.mCount = count;
        }

        /**
         * Compares against the display string, not the constant name or the Gson name; a null
         * argument returns false.
         */
        public boolean equalsName(String filterTypeName) {
            return (filterTypeName != null && this.mFilterType.equals(filterTypeName));
        }

        @Override
        public String toString() {
            return this.mFilterType;
        }

        public int getCount() {
            return mCount;
        }

        public void setCount(int mCount) {
            this.mCount = mCount;
        }
    }

}
