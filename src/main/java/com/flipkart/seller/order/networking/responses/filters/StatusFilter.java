/*
 * Maps the status strings ACTIVE, INACTIVE and UNKNOWN in JSON to enum constants, and lets a
 * constant travel in an Android Parcel as its ordinal; static helpers give a display word and an
 * active check.
 */
package com.flipkart.seller.order.networking.responses.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum StatusFilter implements Parcelable {

    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("INACTIVE")
    INACTIVE,
    @SerializedName("UNKNOWN")
    UNKNOWN;

    public static final Creator<StatusFilter> CREATOR = new Creator<StatusFilter>() {
        public StatusFilter createFromParcel (Parcel source) {
            // Reads back the ordinal written by writeToParcel, so reordering the constants changes
            // how parcels already written decode; an out-of-range int throws
            // ArrayIndexOutOfBoundsException.
            return StatusFilter.values()[source.readInt()];
        }

        public StatusFilter[] newArray (int size) {
            return new StatusFilter[size];
        }
    };

    public static String getValueCapitalizeFirstLetter(StatusFilter status) {
        switch (status) {
            case ACTIVE:
                return "Active";
            case INACTIVE:
                return "Inactive";
            default:
                return "Unknown";
        }
    }

    public static boolean isActive(StatusFilter status) {
        return status == ACTIVE;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents () {
        return 0;
    }

}
