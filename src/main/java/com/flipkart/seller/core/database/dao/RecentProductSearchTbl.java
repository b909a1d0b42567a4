/*
 * Maps a row of the RecentProductSearch table through ORMLite: a search query keyed by its raw
 * text, with the text shown to the user, the store it ran in and when it was last run. The class
 * is marked @Deprecated, so code that uses it gets compiler warnings. The constructor stamps the
 * access time, and toString dumps every field.
 */
package com.flipkart.seller.core.database.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@Deprecated
@DatabaseTable(tableName = "RecentProductSearch")
public class RecentProductSearchTbl {

    public static final String SEARCH_QUERY = "search_query";
    public static final String SEARCH_QUERY_DISPLAY_STRING = "search_query_display_string";
    public static final String STORE_ID = "store_id";
    public static final String STORE = "store";
    public static final String LAST_ACCESSED_TIME = "lastAccessed";

    /**
     * The query string is the primary key, so the same query run in two stores maps to one row.
     */
    @DatabaseField(columnName = SEARCH_QUERY, id = true)
    private String query;

    @DatabaseField(columnName = SEARCH_QUERY_DISPLAY_STRING)
    private String queryDisplayText;

    @DatabaseField(columnName = STORE_ID)
    private String storeId;

    @DatabaseField(columnName = STORE)
    private String storeName;

    @DatabaseField(columnName = RecentProductSearchTbl.LAST_ACCESSED_TIME)
    private Long lastAccessed;

    public RecentProductSearchTbl() {
    }

    /**
     * The parameters take storeName before storeId, the reverse of the field order. Both are
     * Strings, so swapping them still compiles.
     */
    public RecentProductSearchTbl(String query, String queryDisplayText, String storeName, String storeId) {
        this.query = query;
        this.storeId = storeId;
        this.queryDisplayText = queryDisplayText;
        this.storeName = storeName;
        this.lastAccessed = System.currentTimeMillis();
    }

    public Long getLastAccessed() {
        return lastAccessed;
    }

    public String getQuery() {
        return query;
    }

    public String getQueryDisplayText() {
        return queryDisplayText;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setLastAccessed(Long lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQueryDisplayText(String queryDisplayText) {
        this.queryDisplayText = queryDisplayText;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public String toString() {
        // Builds a debug string of all five fields; null values print as null.
        return "RecentProductSearchTbl{" +
                "query='" + query + '\'' +
                ", queryDisplayText='" + queryDisplayText + '\'' +
                ", storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", lastAccessed=" + lastAccessed +
                '}';
    }
}
