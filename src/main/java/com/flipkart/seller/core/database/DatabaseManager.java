/*
 * Keeps one lazily created instance that wraps an ORMLite SQLite helper and offers typed save,
 * query, trim and clear operations for seller profile and contact rows, recently viewed and
 * searched items, listing searches, push notifications and cached API responses. Call getInstance
 * and then initialize(Context) before anything else: initialize gets the helper from
 * OpenHelperManager and stores one RuntimeExceptionDao per table in fields that every other method
 * reads, so a method called earlier dereferences a null DAO. Most operations catch exceptions and
 * return a DBOperationResult, false, 0 or null instead of throwing. Adding a recent view, a recent
 * search or an API response then deletes at most one oldest row, chosen by a last-accessed column,
 * to hold that table near its cap.
 */
package com.flipkart.seller.core.database;

import android.content.Context;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.database.dao.EZListingRecentSearchTbl;
import com.flipkart.seller.core.database.dao.PushNotificationTbl;
import com.flipkart.seller.core.database.dao.RecentAPIHitTbl;
import com.flipkart.seller.core.database.dao.RecentItemSearchTbl;
import com.flipkart.seller.core.database.dao.RecentOpenedItemsTbl;
import com.flipkart.seller.core.database.dao.RecentProductSearchTbl;
import com.flipkart.seller.core.database.dao.SellerContactTbl;
import com.flipkart.seller.core.database.dao.SellerProfileTbl;
import com.flipkart.seller.core.models.SellerProfile;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.flipkart.seller.core.utils.StringUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All state lives in the fields below, so every caller that goes through getInstance works against
 * the same DAOs and helper.
 */
public class DatabaseManager {
    private static final String TAG = "DatabaseManager";

    /**
     * Created by the first getInstance call and kept in a static field for as long as the class
     * stays loaded.
     */
    private static DatabaseManager databaseManager;
    /**
     * Each DAO field is assigned only in initialize, and each one is tied to the helper that
     * initialize obtained.
     */
    private RuntimeExceptionDao<RecentOpenedItemsTbl, Integer> recentItemsTblIntegerRuntimeExceptionDao;
    private RuntimeExceptionDao<SellerProfileTbl, Integer> sellerProfileTblIntegerRuntimeExceptionDao;
    private RuntimeExceptionDao<RecentItemSearchTbl, Integer> recentItemSearchTblIntegerRuntimeExceptionDao;
    private RuntimeExceptionDao<SellerContactTbl, Integer> sellerContactTblIntegerRuntimeExceptionDao;
    private RuntimeExceptionDao<RecentAPIHitTbl, Integer> mRecentApiResponseRuntimeExceptionsDao;
    private RuntimeExceptionDao<PushNotificationTbl, Integer> mPushNotificationsRuntimeExceptionsDao;
    private RuntimeExceptionDao<RecentProductSearchTbl,Integer> mRecentProductSearchRuntimeExceptionsDao;
    private RuntimeExceptionDao<EZListingRecentSearchTbl, Integer> ezListingRecentSearchRuntimeTbls;

    /**
     * Reference-counted helper from OpenHelperManager; initialize and releaseHelper each release
     * it before dropping the reference.
     */
    private DBHelper dbHelper;

    /**
     * The add and save methods return the plain DB_SUCCESS and DB_FAIL, while the remove methods
     * return the more specific DELETED, DELETE_FAILED and ITEM_INVALID values.
     */
    public enum DBOperationResult{
        DB_SUCCESS,
        DB_FAIL,

        DB_SUCCESS_CREATED,
        DB_SUCCESS_UPDATED,
        DB_FAIL_ITEM_DELETE_FAILED,
        DB_FAIL_ITEM_INVALID,
        DB_SUCCESS_DELETED;

        /**
         * Only CREATED, UPDATED and DELETED count as success here, so passing DB_SUCCESS, the
         * value the add and save methods return on success, makes this return false.
         */
        public static boolean isSuccess(DBOperationResult result){
            return (result == DB_SUCCESS_CREATED || result == DB_SUCCESS_UPDATED || result == DB_SUCCESS_DELETED);
        }
    }

    /**
     * Registers DBHelper with OpenHelperManager only when the instance is first built, so later
     * calls to getInstance return the same object without registering again.
     */
    public static DatabaseManager getInstance()
    {
        if (databaseManager == null)
        {
            databaseManager = new DatabaseManager();
            OpenHelperManager.setOpenHelperClass(DBHelper.class);
        }
        return databaseManager;
    }

    /**
     * Can be called again, for example with a new Context: it first releases any helper held from
     * an earlier call, so each getHelper is paired with one release. On the first call there may
     * be nothing to release, and any exception from that step is ignored.
     */
    public void initialize(Context context)
    {
        try {
            OpenHelperManager.releaseHelper();
            this.dbHelper = null;
        } catch (Exception e) {

        }

        dbHelper = OpenHelperManager.getHelper(context,DBHelper.class);
        // Opening the writable database here makes SQLiteOpenHelper create or upgrade the schema
        // now, not on the first query.
        dbHelper.getWritableDatabase();
        // Caches the DAOs so later methods never go back to the helper.
        recentItemsTblIntegerRuntimeExceptionDao = dbHelper.getRecentItemsTblIntegerRuntimeExceptionDao();
        recentItemSearchTblIntegerRuntimeExceptionDao = dbHelper.getRecentSearchItemsRuntimeExceptionDao();
        sellerProfileTblIntegerRuntimeExceptionDao = dbHelper.getSellerProfileRuntimeExceptionsDao();
        sellerContactTblIntegerRuntimeExceptionDao = dbHelper.getSellerContactRuntimeExceptionsDao();
        mRecentProductSearchRuntimeExceptionsDao = dbHelper.getRecentListingSearchRuntimeExceptionsDao();
        ezListingRecentSearchRuntimeTbls = dbHelper.getEzListingRecentSearchTblsRuntimeExceptionsDao();
        mRecentApiResponseRuntimeExceptionsDao = dbHelper.getRecentApiResponseRuntimeExceptionsDao();
        mPushNotificationsRuntimeExceptionsDao = dbHelper.getPushNotificationRuntimeExceptionsDao();
    }

    /**
     * Deletes every profile row first, so after a successful call the table holds exactly the one
     * row built from sellerProfile. If the clear fails, nothing is written and the result is
     * false. If the write fails after the clear, the old profile is already gone and the result is
     * also false.
     */
    public boolean storeSellerDetails(SellerProfile sellerProfile)
    {
        if(clearSellerDetails())
        {
            try {
                sellerProfileTblIntegerRuntimeExceptionDao.createOrUpdate(SellerProfileTbl.getSellerProfileTblObject(sellerProfile));
                return true;
            }
            catch (Exception e)
            {
                Logger.error(TAG, "Error while storing seller details");
            }
        }
        return false;
    }

    /**
     * Works the same way as storeSellerDetails but on the contact table. Because
     * clearSellerContactDetails treats a missing table as cleared, a missing table does not block
     * the write.
     */
    public boolean storeSellerContactDetails(SellerProfileResponse.ContactDetails sellerContact)
    {
        if(clearSellerContactDetails())
        {
            try
            {
                sellerContactTblIntegerRuntimeExceptionDao.createOrUpdate(SellerContactTbl.getSellerContactTableObject(sellerContact));
                return true;
            }
            catch (Exception e)
            {
                Logger.error(TAG, "Error while storing seller details");
            }
        }
        return false;
    }

    /**
     * Runs an unfiltered query and returns the first row. It relies on storeSellerDetails keeping
     * at most one row. It returns null when the table is empty or the query throws.
     */
    public SellerProfileTbl getSellerDetails()
    {
        QueryBuilder<SellerProfileTbl, Integer> builder = sellerProfileTblIntegerRuntimeExceptionDao.queryBuilder();
        try {
            PreparedQuery<SellerProfileTbl> preparedQuery = builder.prepare();
            List<SellerProfileTbl> resultlist = sellerProfileTblIntegerRuntimeExceptionDao.query(preparedQuery);
            if(resultlist != null && resultlist.size() > 0)
            {
                return resultlist.get(0);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Reads the single contact row kept by storeSellerContactDetails. It returns null when the
     * table is empty or the query fails.
     */
    public  SellerContactTbl getSellerContactDetails()
    {
        QueryBuilder<SellerContactTbl, Integer> builder = sellerContactTblIntegerRuntimeExceptionDao.queryBuilder();
        try {
            PreparedQuery<SellerContactTbl> query = builder.prepare();
            List<SellerContactTbl> resultList = sellerContactTblIntegerRuntimeExceptionDao.query(query);
            if(resultList != null && resultList.size() > 0) {
                return resultList.get(0);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * An item with a null listing id is rejected before any database access.
     */
    public DBOperationResult removeRecentlyViewedItem(RecentOpenedItemsTbl recentOpenedItemsTbl)
    {
        if(recentOpenedItemsTbl == null || recentOpenedItemsTbl.getListingId() == null)
            return DBOperationResult.DB_FAIL_ITEM_INVALID;

        // Starting at -1 means a delete that throws is reported as DELETE_FAILED, the same as a
        // delete that matched no row (0).
        int result = -1;
        try {

            // ORMLite's delete(T) removes the row whose id matches the entity's id field.
            result = recentItemsTblIntegerRuntimeExceptionDao.delete(recentOpenedItemsTbl);
        }
        catch (Exception e)
        {
            Logger.error(TAG, "removeRecentlyViewedItem failed");
        }

        if(result > 0)
            return DBOperationResult.DB_SUCCESS_DELETED;

        return  DBOperationResult.DB_FAIL_ITEM_DELETE_FAILED;
    }

    /**
     * Uses a raw DAO so the caller can pass any table's DAO and a matching entity. The item is
     * logged before the null check, so a null item still produces a log line.
     */
    public <T> DBOperationResult removeItem(RuntimeExceptionDao dao, T t) {
        Logger.info(TAG, "Removing item from database:" + t);
        if(t == null)
            return DBOperationResult.DB_FAIL_ITEM_INVALID;

        // Uses the same -1 sentinel as removeRecentlyViewedItem, so an exception and a count of 0
        // both end in DB_FAIL_ITEM_DELETE_FAILED.
        int result = -1;
        try {
            result = dao.delete(t);
        }
        catch (Exception e)
        {
            Logger.error(TAG, "Deleting item failed failed");
        }

        if(result > 0)
        {
            Logger.info(TAG, "Successfully deleted");
            return DBOperationResult.DB_SUCCESS_DELETED;
        }
        Logger.info(TAG, "Unable to delete");
        return DBOperationResult.DB_FAIL_ITEM_DELETE_FAILED;
    }

    /**
     * Sorts ascending on colName and takes one row, so it returns the row with the smallest value.
     * On an empty table, get(0) throws and the catch turns that into null. The unchecked cast is
     * only as correct as the T the caller asks for.
     */
    private <T> T getOldestItem(RuntimeExceptionDao dao, String colName) {
        QueryBuilder qb = dao.queryBuilder();
        try {
            qb.orderBy(colName, true)
                .limit(1l);
            return (T)dao.query(qb.prepare()).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 on error, so a failed count and an empty table look the same to the caller.
     */
    public long getTotalItemsInTable(RuntimeExceptionDao dao) {
        try {
            return dao.countOf();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rejects a null item or one whose isValid check fails. shouldPersist picks createOrUpdate,
     * which updates the row with the same id or inserts a new one, or create, which always inserts
     * and fails with DB_FAIL if that id already exists.
     */
    public DBOperationResult addRecentSearchItem(RecentItemSearchTbl recentItemSearchTbl, boolean shouldPersist)
    {
        if(recentItemSearchTbl == null || !recentItemSearchTbl.isValid())
            return DBOperationResult.DB_FAIL_ITEM_INVALID;

        try {
            if (shouldPersist) {
                recentItemSearchTblIntegerRuntimeExceptionDao.createOrUpdate(recentItemSearchTbl);
            } else {
                recentItemSearchTblIntegerRuntimeExceptionDao.create(recentItemSearchTbl);
            }
            // Trimming runs only after a successful write. Example: with 50 rows, an insert makes
            // 51, the trim deletes the oldest and leaves 50. An update does not change the count,
            // so nothing is removed.
            limitRecentlySearchedDatabaseItems();
            return DBOperationResult.DB_SUCCESS;
        } catch (Exception e) {
        }
        return DBOperationResult.DB_FAIL;
    }

    /**
     * Same flow as addRecentSearchItem but on the recently viewed table, with the same 50-row trim
     * afterwards.
     */
    public DBOperationResult addRecentlyViewedItem(RecentOpenedItemsTbl recentOpenedItemsTbl, boolean shouldPersist)
    {
        if(recentOpenedItemsTbl == null || !recentOpenedItemsTbl.isValid())
            return DBOperationResult.DB_FAIL_ITEM_INVALID;

        try {
            if (shouldPersist) {
                recentItemsTblIntegerRuntimeExceptionDao.createOrUpdate(recentOpenedItemsTbl);
            } else {

                recentItemsTblIntegerRuntimeExceptionDao.create(recentOpenedItemsTbl);
            }
            limitRecentlyViewedDatabaseItems();
            return DBOperationResult.DB_SUCCESS;
        } catch (Exception e) {
        }
        return DBOperationResult.DB_FAIL;
    }

    /**
     * Rejects a null item or a null title. The delete itself still matches on the entity's id, not
     * on the title.
     */
    public DBOperationResult removeRecentlySearchedItem(RecentItemSearchTbl recentItemSearchTbl)
    {
        if(recentItemSearchTbl == null || recentItemSearchTbl.getTitle() == null)
            return DBOperationResult.DB_FAIL_ITEM_INVALID;

        int result = -1;
        try {

            result = recentItemSearchTblIntegerRuntimeExceptionDao.delete(recentItemSearchTbl);
        }
        catch (Exception e)
        {
            Logger.error(TAG, "removeRecentlySearchedItem failed");
        }

        if(result > 0)
            return DBOperationResult.DB_SUCCESS_DELETED;

        return  DBOperationResult.DB_FAIL_ITEM_DELETE_FAILED;
    }

    /**
     * Results are newest first by lastAccessed. limitTo10Items caps them at 10, and the filter is
     * applied only when searchText is non-empty, so null or "" returns every row. It returns null
     * on error and an empty list when nothing matches.
     */
    public List<RecentItemSearchTbl> getRecentlySearchedItems(String searchText, boolean limitTo10Items)
    {
        QueryBuilder<RecentItemSearchTbl, Integer> recentItemSearchTblQueryBuilder = recentItemSearchTblIntegerRuntimeExceptionDao.queryBuilder();
        try {
            recentItemSearchTblQueryBuilder.orderBy("lastAccessed", false);

            if(limitTo10Items)
                recentItemSearchTblQueryBuilder.limit(10l);

            if(!StringUtils.isNullOrEmpty(searchText))
                recentItemSearchTblQueryBuilder.where().like("title", new SelectArg("%" + searchText + "%")).or().like("sku", new SelectArg("%" + searchText + "%"));

            PreparedQuery<RecentItemSearchTbl> preparedQuery = recentItemSearchTblQueryBuilder.prepare();

            return recentItemSearchTblIntegerRuntimeExceptionDao.query(preparedQuery);

        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * Returns every row, newest first, with no LIMIT. Its size stays bounded only because
     * limitRecentlyViewedDatabaseItems runs after each add. Returns null on error.
     */
    public List<RecentOpenedItemsTbl> getRecentlyViewedItems() {
        QueryBuilder<RecentOpenedItemsTbl, Integer> recentOpenedItemsTblIntegerQueryBuilder = recentItemsTblIntegerRuntimeExceptionDao.queryBuilder();
        try {
            recentOpenedItemsTblIntegerQueryBuilder.orderBy("lastAccessed", false);

            PreparedQuery<RecentOpenedItemsTbl> preparedQuery = recentOpenedItemsTblIntegerQueryBuilder.prepare();

            return recentItemsTblIntegerRuntimeExceptionDao.query(preparedQuery);

        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * Returns 0 on error. The trim step reads this count, so an error there means no row is
     * removed.
     */
    public long getRecentlyViewedItemsCount() {
        try {
            return recentItemsTblIntegerRuntimeExceptionDao.countOf();
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    public long getRecentlySearchedItemsCount()
    {
        try {
            return recentItemSearchTblIntegerRuntimeExceptionDao.countOf();
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    /**
     * A DeleteBuilder with no where clause deletes every row in the table. The result is true
     * unless building or running the delete throws.
     */
    private boolean clearRecentlyViewedItems() {
        try {

            DeleteBuilder<RecentOpenedItemsTbl, Integer> deleteBuilder = recentItemsTblIntegerRuntimeExceptionDao.deleteBuilder();
            PreparedDelete<RecentOpenedItemsTbl> preparedDelete = deleteBuilder.prepare();
            recentItemsTblIntegerRuntimeExceptionDao.delete(preparedDelete);

            return true;
        } catch (Exception e) {
            Logger.error(TAG,"Error while deleting RecentlySearchedViewed items");
        }
        return false;
    }

    /**
     * Deletes all profile rows. storeSellerDetails depends on this returning true before it
     * writes.
     */
    private boolean clearSellerDetails() {
        try {

            DeleteBuilder<SellerProfileTbl, Integer> deleteBuilder = sellerProfileTblIntegerRuntimeExceptionDao.deleteBuilder();
            PreparedDelete<SellerProfileTbl> preparedDelete = deleteBuilder.prepare();
            sellerProfileTblIntegerRuntimeExceptionDao.delete(preparedDelete);

            return true;
        } catch (Exception e) {
            Logger.error(TAG,"Error while deleting Seller details");
        }
        return false;
    }

   /**
    * When the contact table does not exist, nothing is deleted and the result is still true. Only
    * an exception gives false.
    */
   private boolean clearSellerContactDetails() {
        try {

            if(sellerContactTblIntegerRuntimeExceptionDao.isTableExists()){
                DeleteBuilder<SellerContactTbl, Integer> deleteBuilder = sellerContactTblIntegerRuntimeExceptionDao.deleteBuilder();
                PreparedDelete<SellerContactTbl> preparedDelete = deleteBuilder.prepare();
                sellerContactTblIntegerRuntimeExceptionDao.delete(preparedDelete);
            }

            return true;
        } catch (Exception e) {
            Logger.error(TAG,"Error while deleting Seller details");
        }
        return false;
    }

    /**
     * Deletes every recent-search row the same way clearRecentlyViewedItems does.
     */
    private boolean clearRecentlySearchedItems() {
        try {

            DeleteBuilder<RecentItemSearchTbl, Integer> deleteBuilder = recentItemSearchTblIntegerRuntimeExceptionDao.deleteBuilder();
            PreparedDelete<RecentItemSearchTbl> preparedDelete = deleteBuilder.prepare();
            recentItemSearchTblIntegerRuntimeExceptionDao.delete(preparedDelete);

            return true;
        } catch (Exception e) {
            Logger.error(TAG,"Error while deleting RecentlySearchedViewed items");
        }
        return false;
    }

    /**
     * Saves a listing search, keyed by its query, so searching again only moves it to the front.
     */
    public DBOperationResult addEZListingRecentSearchItem(EZListingRecentSearchTbl searchItem) {
        // A null item or a null query is rejected before any write.
        if (searchItem == null || searchItem.getQuery() == null)
            return DBOperationResult.DB_FAIL_ITEM_INVALID;
        try {
            // createOrUpdate updates the row whose id equals the item's id and otherwise inserts
            // one. No trim follows, unlike the other recent tables, so nothing here limits the row
            // count.
            ezListingRecentSearchRuntimeTbls.createOrUpdate(searchItem);
            return DBOperationResult.DB_SUCCESS;
        } catch (Exception e) {
            Logger.error(TAG, "addEZListingRecentSearchItem failed");
        }
        return DBOperationResult.DB_FAIL;
    }

    /**
     * The latest listing searches, newest first, at most limit of them. Returns null on error.
     */
    public List<EZListingRecentSearchTbl> getEZListingRecentlySearchedItems(int limit) {
        try {
            // The sort, limit and prepare are built in one chain, so any failure while building or
            // running the query reaches the catch and ends in null.
            return ezListingRecentSearchRuntimeTbls.query(ezListingRecentSearchRuntimeTbls.queryBuilder()
                    .orderBy(EZListingRecentSearchTbl.LAST_ACCESSED_TIME, false).limit((long) limit).prepare());
        } catch (Exception e) {
            Logger.error(TAG, "getEZListingRecentlySearchedItems failed");
        }
        return null;
    }

    /**
     * Deletes every listing-search row. It is reached only through clearRecentlyUsedItemsDatabase.
     */
    private boolean clearEZListingSearchedItems() {
        try {

            DeleteBuilder<EZListingRecentSearchTbl, Integer> deleteBuilder = ezListingRecentSearchRuntimeTbls.deleteBuilder();
            PreparedDelete<EZListingRecentSearchTbl> preparedDelete = deleteBuilder.prepare();
            ezListingRecentSearchRuntimeTbls.delete(preparedDelete);

            return true;
        } catch (Exception e) {
            Logger.error(TAG,"Error while deleting RecentlySearchedViewed items");
        }
        return false;
    }

    /**
     * Releases the helper if this object is ever garbage collected. While the static field holds
     * the singleton, that does not happen.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        releaseHelper();
    }


    /**
     * The && short-circuits: if clearing searches fails, the viewed and listing-search tables are
     * left as they are. The result is true only when all three clears succeed. Seller,
     * notification and API-cache tables are not touched.
     */
    public boolean clearRecentlyUsedItemsDatabase()
    {
        return clearRecentlySearchedItems() && clearRecentlyViewedItems() && clearEZListingSearchedItems();
    }

    /**
     * Removes at most one row per call. Example: 51 rows leaves 50. If the table somehow held 53,
     * it would drop by only one row per later insert.
     */
    private void limitRecentlyViewedDatabaseItems(){

        long totalItems = getRecentlyViewedItemsCount();
        if(totalItems > 0 && totalItems > 50L){
            RecentOpenedItemsTbl itemsTbl = getOldestRecentlyViewedItem();
            if(itemsTbl != null){
                removeRecentlyViewedItem(itemsTbl);
            }
        }

    }

    /**
     * Same one-row trim at 50 as limitRecentlyViewedDatabaseItems, applied to recent searches.
     */
    private void limitRecentlySearchedDatabaseItems(){

        long totalItems = getRecentlySearchedItemsCount();
        if(totalItems > 0 && totalItems > 50L){
            RecentItemSearchTbl itemsTbl = getOldestRecentlySearchedItem();
            if(itemsTbl != null){
                removeRecentlySearchedItem(itemsTbl);
            }
        }

    }

    /**
     * Ascending lastAccessed with LIMIT 1 gives the least recently accessed row. An empty result
     * makes get(0) throw, and the catch returns null, which the trim step skips.
     */
    private RecentOpenedItemsTbl getOldestRecentlyViewedItem(){
        QueryBuilder<RecentOpenedItemsTbl, Integer> recentOpenedItemsTblIntegerQueryBuilder = recentItemsTblIntegerRuntimeExceptionDao.queryBuilder();
        try {
            recentOpenedItemsTblIntegerQueryBuilder.orderBy("lastAccessed", true)
                .limit(1l);

            PreparedQuery<RecentOpenedItemsTbl> preparedQuery = recentOpenedItemsTblIntegerQueryBuilder.prepare();

            return recentItemsTblIntegerRuntimeExceptionDao.query(preparedQuery).get(0);

        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Same lookup as getOldestRecentlyViewedItem but for recent searches. It also returns null for
     * an empty table.
     */
    private RecentItemSearchTbl getOldestRecentlySearchedItem(){
        QueryBuilder<RecentItemSearchTbl, Integer> recentItemSearchTblQueryBuilder = recentItemSearchTblIntegerRuntimeExceptionDao.queryBuilder();
        try {
            recentItemSearchTblQueryBuilder.orderBy("lastAccessed", true)
                .limit(1l);

            PreparedQuery<RecentItemSearchTbl> preparedQuery = recentItemSearchTblQueryBuilder.prepare();

            return recentItemSearchTblIntegerRuntimeExceptionDao.query(preparedQuery).get(0);

        }
        catch (Exception e)
        {
            return null;
        }
    }


    /**
     * createOrUpdate returns a status. A positive getNumLinesChanged means a row was inserted or
     * updated. A count of 0 or an exception falls through to DB_FAIL.
     */
    public DBOperationResult addNotification(PushNotificationTbl item){
        try {
            Logger.info(TAG,"Adding notification to Db:" + item);
            if(mPushNotificationsRuntimeExceptionsDao.createOrUpdate(item).getNumLinesChanged() > 0) {
                Logger.info(TAG,"Adding notification to Db for " +item.getNotificationId());
                return DBOperationResult.DB_SUCCESS;
            }
        } catch (Exception e){
        }
        Logger.error(TAG,"Adding notification to Db failed for " +item.getNotificationId());
        return DBOperationResult.DB_FAIL;
    }

    /**
     * Selects only the notification_id column, so the returned rows are partly filled and are used
     * only for their ids. The HashSet merges duplicate ids. A null group, no matching rows and an
     * error each return null, never an empty set.
     */
    public Set<String> getCurrentNotificationIdsForGroup(String groupId) {
        Logger.info(TAG,"Fetching notifications from Db for " +groupId);
        if(groupId == null)
            return null;
        QueryBuilder<PushNotificationTbl, Integer> notificationTblQueryBuilder = mPushNotificationsRuntimeExceptionsDao.queryBuilder();
        Set<String> notificationIds = new HashSet<>();
        try {
            notificationTblQueryBuilder.selectColumns("notification_id")
                .where()
                .eq("group_key", groupId);

            PreparedQuery<PushNotificationTbl> preparedQuery = notificationTblQueryBuilder.prepare();

            Logger.info(TAG, "Query: " + preparedQuery);
            List<PushNotificationTbl> notifications = mPushNotificationsRuntimeExceptionsDao.query(preparedQuery);

            if(notifications != null && notifications.size() > 0) {
                Logger.info(TAG,"Fetched notifications for " +groupId);
                for(PushNotificationTbl notification : notifications) {
                    notificationIds.add(notification.getNotificationId());
                }
                return notificationIds;
            }
        } catch (Exception e){
        }

        Logger.info(TAG,"Could not fetch notifications for " +groupId);
        return null;
    }

    /**
     * Returns full rows whose group_key equals groupId. As with the id variant, no match and an
     * error both give null rather than an empty list.
     */
    public List<PushNotificationTbl> getNotificationsForGroup(String groupId) {
        Logger.info(TAG,"Fetching notifications from Db for " +groupId);
        if(groupId == null)
            return null;
        QueryBuilder<PushNotificationTbl, Integer> notificationTblQueryBuilder = mPushNotificationsRuntimeExceptionsDao.queryBuilder();
        try {
            notificationTblQueryBuilder.where()
                .eq("group_key", groupId);

            PreparedQuery<PushNotificationTbl> preparedQuery = notificationTblQueryBuilder.prepare();

            Logger.info(TAG, "Query: " + preparedQuery);
            List<PushNotificationTbl> notifications = mPushNotificationsRuntimeExceptionsDao.query(preparedQuery);

            if(notifications != null && notifications.size() > 0) {
                Logger.info(TAG,"Fetched notifications for " +groupId);
                return notifications;
            }
        } catch (Exception e){
        }
        Logger.info(TAG,"Could not fetch notifications for " +groupId);
        return null;
    }

    /**
     * Deletes the group's rows one at a time through removeItem. Each delete is separate: a
     * failure is only logged and the loop moves on. A null groupId or an empty group deletes
     * nothing.
     */
    public void clearNotificationsForGroup(String groupId) {
        Logger.info(TAG, "Clearing all notifications for " + groupId);
        List<PushNotificationTbl> notifications = getNotificationsForGroup(groupId);
        if(notifications != null) {
            for(PushNotificationTbl notification : notifications) {
                this.removeItem(mPushNotificationsRuntimeExceptionsDao, notification);
            }
        }
    }

    /**
     * Where.countOf runs a COUNT with this filter and does not load the rows. A null groupId or an
     * error gives 0.
     */
    public long getCountOfNotificationsForGroup(String groupId){
        Logger.info(TAG,"Fetching count of notifications from Db for " +groupId);
        if(groupId == null)
            return 0;
        QueryBuilder<PushNotificationTbl, Integer> notificationTblQueryBuilder = mPushNotificationsRuntimeExceptionsDao.queryBuilder();
        long count = 0;
        try {
            count =  notificationTblQueryBuilder.where()
                .eq("group_key", groupId)
                .countOf();
        } catch (Exception e){

        }
        return count;
    }

    public boolean purgeAllNotificationsBefore(long timestamp) {
        return false;
    }

    /**
     * Counts cached rows whose api_column equals the API's name. Only SQLException is caught, and
     * it leaves the count at 0.
     */
    public Long getItemCount(RecentAPIHitTbl.Apis api) {
        long itemCount = 0;
        QueryBuilder<RecentAPIHitTbl, Integer> qb = mRecentApiResponseRuntimeExceptionsDao.queryBuilder();

        try {
            qb.where().eq("api_column", api.getApiName());
            itemCount = qb.countOf();
        } catch (SQLException e) {

        }

        Logger.info(TAG, "Found " + itemCount + " row(s) for " + api.getApiName() + " in RecentApiHitTbl");

        return itemCount;
    }

    /**
     * Filters by apiColName, then sorts ascending on orderColumn with LIMIT 1, which gives the
     * oldest row for that API only. An empty result throws at get(0) and returns null. The cast to
     * T depends on the DAO the caller passes.
     */
    private <T> T getOldestItemFromRecentApiDatabase(RuntimeExceptionDao dao, String orderColumn, RecentAPIHitTbl.Apis apiForWhichOldestItemRequired, String apiColName) {
        Logger.info(TAG, "Searching oldest row for " + apiForWhichOldestItemRequired.getApiName());
        QueryBuilder qb = dao.queryBuilder();
        try {
            qb.where().eq(apiColName, apiForWhichOldestItemRequired.getApiName());
            qb.orderBy(orderColumn, true).limit(1l);
            PreparedQuery query = qb.prepare();
            Logger.info(TAG, "Query: " + query);
            T oldestEntry = (T) dao.query(query).get(0);
            Logger.info(TAG, "Found oldest row for " + apiForWhichOldestItemRequired.getApiName() + ":" +
                oldestEntry);
            return  oldestEntry;
        } catch (Exception e) {
            Logger.error(TAG, "Unable to find oldest row for " + apiForWhichOldestItemRequired.getApiName());
            return null;
        }
    }

    /**
     * Looks for a stored row with the same api_column and unique_id. If one exists, it sets the
     * argument's count to the stored count plus one, so a stored 3 becomes 4. Nothing is written
     * to the database: the argument is changed and returned. With no match or on error, the count
     * stays as given.
     */
    private RecentAPIHitTbl updateCountIfAlreadyInDatabase(RecentAPIHitTbl recentAPIHitTblObject)
    {
        Logger.info("Finding existing row in database for " + recentAPIHitTblObject);

        QueryBuilder<RecentAPIHitTbl,Integer> queryBuilder = mRecentApiResponseRuntimeExceptionsDao.queryBuilder();

        List<RecentAPIHitTbl> recentAPIHitTblList = new ArrayList<>();
        try
        {
            queryBuilder.where().eq("api_column",recentAPIHitTblObject.getApiString()).and()
                        .eq("unique_id",recentAPIHitTblObject.getUniqueId());

            PreparedQuery<RecentAPIHitTbl> preparedQuery = queryBuilder.prepare();
            Logger.info(TAG, "Query:" + preparedQuery);
            List<RecentAPIHitTbl> tempRecentAPIHitTblList = mRecentApiResponseRuntimeExceptionsDao.query(preparedQuery);

            if(tempRecentAPIHitTblList.size()>0)
            {
                RecentAPIHitTbl tempRecentApiHitTblObject = tempRecentAPIHitTblList.get(0);
                Logger.info("Found row in database:" + tempRecentApiHitTblObject);
                recentAPIHitTblObject.setCount(tempRecentApiHitTblObject.getCount() + 1);
            }
        }
        catch(Exception e)
        {
            Logger.error("Error Occurred in updating count in Database.Exception:"+e);
        }

        Logger.info("returning updated model:" + recentAPIHitTblObject);
        return recentAPIHitTblObject;
    }

    /**
     * The cache trim runs only when createOrUpdate changed a line. An exception or zero changes
     * skip it and return DB_FAIL.
     */
    public DBOperationResult saveAPIResponse(RecentAPIHitTbl recentAPIHitTbl)
    {
        try {
            Logger.info(TAG,"Saving model to RecentApiHitTbl:" + recentAPIHitTbl);
            if(mRecentApiResponseRuntimeExceptionsDao.createOrUpdate(recentAPIHitTbl).getNumLinesChanged() > 0) {
                Logger.info(TAG,"Saved API response successfully for " +recentAPIHitTbl.getApi());
                removeOldestCacheIfLimitExceeded(recentAPIHitTbl);
                return DBOperationResult.DB_SUCCESS;
            }
        } catch (Exception e){
        }
        Logger.error(TAG,"Saving API response failed for " +recentAPIHitTbl.getApi());
        return DBOperationResult.DB_FAIL;
    }

    /**
     * Each API has its own cap, and a cap of 0 or less means no limit. Example: cap 20 with 21
     * rows deletes the oldest row for that API by last_accessed, leaving 20. At most one row goes
     * per save, and other APIs' rows are never counted or removed.
     */
    private void removeOldestCacheIfLimitExceeded(RecentAPIHitTbl recentAPIHitTbl){
        long currentItemCount = getItemCount(recentAPIHitTbl.getApi());
        long limitOfEntriesForThisApi = recentAPIHitTbl.getApiDatabaseEntriesLimit(recentAPIHitTbl.getApi());
        Logger.info(TAG, "Finding that " + recentAPIHitTbl.getApi() + " cache exceeded? Current row count=" + currentItemCount + ";Row limit=" + limitOfEntriesForThisApi);
        if(limitOfEntriesForThisApi > 0 && currentItemCount > limitOfEntriesForThisApi) {
            RecentAPIHitTbl oldestEntry = getOldestItemFromRecentApiDatabase(mRecentApiResponseRuntimeExceptionsDao, "last_accessed", recentAPIHitTbl.getApi(),
                "api_column");

            if(oldestEntry != null) {
                Logger.info(TAG, "Found that " + recentAPIHitTbl.getApi() + " cache exceeded. Deleting oldest entry.");
                this.removeItem(mRecentApiResponseRuntimeExceptionsDao, oldestEntry);
            }
        } else {
            Logger.info(TAG,"Found that cache doesn't exceed limit");
        }

    }

    /**
     * Matches on API name and uniqueId. The query has no ORDER BY, so if several rows match, the
     * order they come back in is not fixed.
     */
    public RecentAPIHitTbl getLastApiResponse(RecentAPIHitTbl.Apis api, String uniqueId, Long maxAgeInMilliseconds){

        Logger.info(TAG,"Fetching last api response from RecentApiHitTbl for " +api.getApiName() +
            " with uniqueId=" + uniqueId);

        QueryBuilder<RecentAPIHitTbl, Integer> recentApiHitQueryBuilder = mRecentApiResponseRuntimeExceptionsDao.queryBuilder();
        try {
            // where() starts a new clause, so the same Where is kept for the age condition
            Where<RecentAPIHitTbl, Integer> where = recentApiHitQueryBuilder.where();
            where.eq("api_column",api.getApiName())
                .and()
                .eq("unique_id", uniqueId);
            // The age filter compares last_accessed with currentTimeMillis, so it only gives a
            // true age when that column holds epoch milliseconds. Example: now 1,000,000 with
            // maxAge 60,000 keeps rows where last_accessed is at least 940,000. Passing null for
            // maxAge drops the age check entirely.
            if (maxAgeInMilliseconds != null) {
                Long oldestAllowableTime = System.currentTimeMillis() - maxAgeInMilliseconds;
                where.and().ge("last_accessed", oldestAllowableTime);
            }
            PreparedQuery<RecentAPIHitTbl> preparedQuery = recentApiHitQueryBuilder.prepare();

            Logger.info(TAG, "Query: " + preparedQuery);
            List<RecentAPIHitTbl> responseList = mRecentApiResponseRuntimeExceptionsDao.query(preparedQuery);

            if(responseList != null && responseList.size() > 0) {
                Logger.info(TAG,"Fetched last API response for " +api.getApiName() +":" + responseList.get(0));
                return responseList.get(0);
            }
        } catch (Exception e){
        }

        Logger.info(TAG,"Could not fetch last API response from RecentApiHitTbl for " +api.getApiName() + " with uniqueId=" +
            uniqueId);
        return null;
    }

    /**
     * Deletes every cached response for every API. The result is false only if the delete throws.
     */
    public boolean clearSavedApiDatabase(){
        try {
            Logger.info(TAG,"Deleting RecentApiHitTbl");
            DeleteBuilder<RecentAPIHitTbl, Integer> deleteBuilder = mRecentApiResponseRuntimeExceptionsDao.deleteBuilder();
            PreparedDelete<RecentAPIHitTbl> preparedDelete = deleteBuilder.prepare();
            mRecentApiResponseRuntimeExceptionsDao.delete(preparedDelete);
            Logger.info(TAG,"Deleted RecentApiHitTbl");
            return true;
        } catch (Exception e) {
            Logger.error(TAG,"Error while deleting RecentApiHitTbl");
        }
        return false;
    }
    /**
     * Releases the database helper
     */
    private void releaseHelper() {

        try {
            // OpenHelperManager counts getHelper and releaseHelper calls, and it closes the helper
            // when the count reaches zero. The DAO fields are not cleared and still refer to the
            // released helper's DAOs.
            OpenHelperManager.releaseHelper();
            this.dbHelper = null;
        } catch (Exception e) {

        }
    }
}
