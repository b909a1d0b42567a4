/*
 * Maps one row of the EZListingRecentSearch table: a search query, the text shown for it, and when
 * it was last used. The query column is the primary key, so each distinct query string identifies
 * at most one row. The two-argument constructor sets the access time itself.
 */
package com.flipkart.seller.core.database.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "EZListingRecentSearch")
public class EZListingRecentSearchTbl {

    /**
     * Column names, shared with the field annotations so query code can refer to the same columns.
     */
    public static final String LAST_ACCESSED_TIME = "lastAccessed";
    public static final String SEARCH_QUERY = "search_query";
    public static final String SEARCH_QUERY_DISPLAY_STRING = "search_query_display_string";

    @DatabaseField(columnName = SEARCH_QUERY, id = true)
    private String query;

    @DatabaseField(columnName = SEARCH_QUERY_DISPLAY_STRING)
    private String queryDisplayText;

    @DatabaseField(columnName = LAST_ACCESSED_TIME)
    private Long lastAccessed;

    /**
     * ORMLite needs this no-argument constructor to build objects when reading rows. The fields
     * stay null until ORMLite fills them from the columns.
     */
    public EZListingRecentSearchTbl(){}

    public EZListingRecentSearchTbl(String query, String queryDisplayText) {
        this.query = query;
        this.queryDisplayText = queryDisplayText;
        // Epoch milliseconds at construction time, which setLastAccessed can later overwrite.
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

    public void setLastAccessed(Long lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQueryDisplayText(String queryDisplayText) {
        this.queryDisplayText = queryDisplayText;
    }

    @Override
    public String toString() {
        return "EZListingRecentSearchTbl{" +
                "query='" + query + '\'' +
                ", queryDisplayText='" + queryDisplayText + '\'' +
                ", lastAccessed=" + lastAccessed +
                '}';
    }
}
