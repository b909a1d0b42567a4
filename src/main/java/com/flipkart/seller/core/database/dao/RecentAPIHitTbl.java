/*
 * Maps cached API responses to rows of the ApiCache table, one per unique id. Each row records the
 * API it came from, a hit count, the last access time, a seller id and a hash of the response. The
 * nested Apis enum supplies the name stored in the api column. getApiDatabaseEntriesLimit gives
 * the row limit for each API.
 */
package com.flipkart.seller.core.database.dao;

import com.flipkart.seller.core.utils.HashUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@DatabaseTable(tableName = "ApiCache")
@Setter
@ToString
public class RecentAPIHitTbl {

    public static final String API_COLUMN = "api_column";
    public static final String RESPONSE = "response";
    public static final String UNIQUE_ID = "unique_id";
    public static final String COUNT = "count";
    public static final String LAST_ACCESSED_TIME = "last_accessed";
    public static final String SELLER_ID = "seller_id";
    public static final String RESPONSE_HASH = "response_hash";
    /**
     * All four per-API limits equal 50. getApiDatabaseEntriesLimit picks among them by API.
     */
    public static final int DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_LISTINGS = 50;
    public static final int DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_UNSETTLED_PAYMENTS = 50;
    public static final int DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_SETTLED_PAYMENTS = 50;
    public static final int DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_SHIPMENT = 50;

    /**
     * Each constant carries the lowercase name that is written to api_column, for example LISTING
     * stores "listing_detail".
     */
    @ToString
    public enum Apis {
        DASHBOARD("dashboard"),
        PROFILE("profile"),
        SHIPMENT("shipment"),
        LISTING("listing_detail"),
        UNSETTLED_PAYMENTS("unsettled_payments"),
        SETTLED_PAYMENTS("settled_payments"),
        OVERVIEW_PAYMENTS("overview_payments");

        Apis(String apiName) {
            this.apiName = apiName;
        }

        @Getter
        private String apiName;
    }

    /**
     * This field is not a database column. Rows loaded from the table leave it null, and apiString
     * holds the name that is saved.
     */
    @Getter
    private Apis api;

    @Getter
    @DatabaseField(columnName = API_COLUMN)
    private String apiString;

    @Getter
    @DatabaseField(columnName = RESPONSE)
    private String response;

    /**
     * Primary key, so each unique id maps to at most one cached response.
     */
    @Getter
    @DatabaseField(columnName = UNIQUE_ID, id = true)
    private String uniqueId;

    @Getter
    @DatabaseField(columnName = COUNT)
    private Long count;

    @Getter
    @DatabaseField(columnName = LAST_ACCESSED_TIME)
    private Long lastAccessed;

    @Getter
    @DatabaseField(columnName = SELLER_ID)
    private String sellerID;

    @Getter
    @DatabaseField(columnName = RESPONSE_HASH)
    private String responseHash;

    public RecentAPIHitTbl() {
    }

    /**
     * A new entry starts with count 1, the current time in epoch milliseconds, an empty seller id
     * and HashUtils.md5 of the response. Calling api.getApiName() means a null api throws
     * NullPointerException.
     */
    public RecentAPIHitTbl(Apis api, String uniqueId, String response) {
        this.api = api;
        this.apiString = api.getApiName();
        this.response = response;
        this.uniqueId = uniqueId;
        this.count = 1L;
        this.lastAccessed = System.currentTimeMillis();
        this.sellerID = "";
        this.responseHash = HashUtils.md5(response);
    }

    /**
     * Uses only its argument, not this row's fields. Example: LISTING returns 50, while DASHBOARD,
     * PROFILE and OVERVIEW_PAYMENTS fall to the default and return -1. A null argument throws
     * NullPointerException in the switch.
     */
    public int getApiDatabaseEntriesLimit(Apis apis) {
        switch (apis) {
            case LISTING:
                return RecentAPIHitTbl.DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_LISTINGS;
            case UNSETTLED_PAYMENTS:
                return RecentAPIHitTbl.DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_UNSETTLED_PAYMENTS;
            case SETTLED_PAYMENTS:
                return RecentAPIHitTbl.DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_SETTLED_PAYMENTS;
            case SHIPMENT:
                return RecentAPIHitTbl.DATABASE_ENTRIES_THRESHOLD_FOR_RECENT_SHIPMENT;
            default:
                return -1;
        }
    }

}
