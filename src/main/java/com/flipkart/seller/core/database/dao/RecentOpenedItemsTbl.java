/*
 * Maps a row of the RecentOpenedItems table through ORMLite: one opened listing, keyed by
 * listingId and stamped with the time it was accessed.
 */
package com.flipkart.seller.core.database.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RecentOpenedItems")
public class RecentOpenedItemsTbl {

    public static final String SKU = "sku";
    public static final String LISTING_ID = "listingId";
    public static final String TITLE = "title";
    public static final String LAST_ACCESSED_STRING = "lastAccessed";

    /**
     * Primary key, so each listingId has at most one row.
     */
    @DatabaseField(id = true, columnName = LISTING_ID)
    private String listingId;

    @DatabaseField(columnName = SKU)
    private String sku;

    @DatabaseField(columnName = TITLE)
    private String title;

    @DatabaseField(columnName = LAST_ACCESSED_STRING)
    private Long lastAccessed;

    public RecentOpenedItemsTbl() {

    }

    public Long getLastAccessed() {
        return lastAccessed;
    }

    public String getListingId() {
        return listingId;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Requires listingId, sku and title to be non-null. lastAccessed is not checked, so an object
     * built with the no-arg constructor and these three setters passes with a null timestamp.
     */
    public boolean isValid() {
        return (this.listingId != null && this.sku != null && this.title != null);
    }

    public void setLastAccessed(Long lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stamps lastAccessed with System.currentTimeMillis, which the no-arg constructor does not do.
     */
    public RecentOpenedItemsTbl(String listingId, String sku, String title) {
        this.listingId = listingId;
        this.sku = sku;
        this.title = title;
        this.lastAccessed = System.currentTimeMillis();
    }
}
