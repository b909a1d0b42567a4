/*
 * Holds one mutable LastResponseFrom value that reads UNKNOWN until set; the setter accepts any
 * value, including null, and toString prints it.
 */
package com.flipkart.seller.core.models;

public class LastResponseFromStateImpl {
    private LastResponseFrom lastUpdatedFrom = LastResponseFrom.UNKNOWN;

    public LastResponseFrom getLastResponseDataReceivedFrom() {
        return lastUpdatedFrom;
    }

    public void setLastResponseDataReceivedFrom(LastResponseFrom lastUpdatedFrom) {
        this.lastUpdatedFrom = lastUpdatedFrom;
    }

    @Override
    public String toString() {
        return "LastResponseFromStateImpl(lastUpdatedFrom=" + lastUpdatedFrom + ")";
    }
}
