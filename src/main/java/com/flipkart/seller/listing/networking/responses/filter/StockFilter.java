/*
 * Lists the stock ranges used as filter keys, each with a label taken from string resources, and
 * parcels itself by ordinal.
 */
package com.flipkart.seller.listing.networking.responses.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.google.gson.annotations.SerializedName;

public enum StockFilter implements Parcelable {

    @SerializedName("OOS")
    OOS(ResourceUtils.getString(R.string.out_of_stock)),

    @SerializedName("LESS_X")
    LESS_X(ResourceUtils.getString(R.string.stock_less_than5)),

    @SerializedName("GREATER_OR_EQUAL_X")
    GREATER_OR_EQUAL_X(ResourceUtils.getString(R.string.stock_5_more));

    /**
     * Each label is fetched once, when the enum class is first initialized, and kept for the life
     * of the process.
     */
    String mStockName;

    StockFilter(String name) {
        this.mStockName = name;
    }

    @Override
    public String toString() {
        return mStockName;
    }

    /**
     * Matches the label, ignoring case, not the JSON name; it returns null when nothing matches or
     * the name is null, since equalsIgnoreCase(null) is false.
     */
    public static StockFilter getStockRangeFromName(String name) {
        for (StockFilter stockRange : StockFilter.values()) {
            if (stockRange.mStockName.equalsIgnoreCase(name)) {
                return stockRange;
            }
        }
        return null;
    }

    /**
     * Decodes the ordinal written by writeToParcel, so the constant order must stay fixed for
     * parceled values to round-trip.
     */
    public static final Creator<StockFilter> CREATOR = new Creator<StockFilter>() {
        @Override
        public StockFilter createFromParcel(Parcel in) {
            return StockFilter.values()[in.readInt()];
        }

        @Override
        public StockFilter[] newArray(int size) {
            return new StockFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
