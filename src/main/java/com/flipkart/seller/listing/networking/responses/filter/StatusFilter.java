/*
 * Lists listing statuses read from the filter reply, maps each one to a display label, and parcels
 * itself by ordinal.
 */
package com.flipkart.seller.listing.networking.responses.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum StatusFilter implements Parcelable{

    @SerializedName("ACTIVE")           ACTIVE,
    @SerializedName("INACTIVE")         INACTIVE,
    @SerializedName("QC_PENDING")       QC_PENDING,
    @SerializedName("QC_FAILED")        QC_FAILED,
    @SerializedName("UNKNOWN")          UNKNOWN;

    public static boolean isActive(StatusFilter ele) {
        return ele == ACTIVE;
    }

    /**
     * UNKNOWN has no case and falls through to "Unknown"; a null argument throws
     * NullPointerException, as switching on a null enum does.
     */
    public static String getValueForDisplay(StatusFilter ele){
        switch (ele){
            case ACTIVE:
                return "Active";
            case INACTIVE:
                return "Inactive";
            case QC_PENDING:
                return "QC In Progress";
            case QC_FAILED:
                return "QC Failed";
        }
        return "Unknown";
    }

    /**
     * Rebuilds a constant from the ordinal written by writeToParcel, so reordering the constants
     * changes what a parceled value decodes to.
     */
    public static final Creator<StatusFilter> CREATOR = new Creator<StatusFilter>() {
        @Override
        public StatusFilter createFromParcel(Parcel in) {
            return StatusFilter.values()[in.readInt()];
        }

        @Override
        public StatusFilter[] newArray(int size) {
            return new StatusFilter[size];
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
