/*
 * Opens the app's SQLite database through ORMLite, creating its eight tables for a new file and
 * migrating older schema versions one step at a time. Each table has two getters. One returns a
 * checked Dao that throws SQLException. The other returns a RuntimeExceptionDao for the same
 * table, which rethrows database errors as RuntimeException. Each DAO is fetched the first time it
 * is asked for and then kept in a field, and close() clears every field so later calls fetch new
 * ones. The Android open helper calls onCreate when the database file is new and onUpgrade when
 * its stored version is below DATABASE_VERSION.
 */
package com.flipkart.seller.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.database.dao.EZListingRecentSearchTbl;
import com.flipkart.seller.core.database.dao.PushNotificationTbl;
import com.flipkart.seller.core.database.dao.RecentAPIHitTbl;
import com.flipkart.seller.core.database.dao.RecentItemSearchTbl;
import com.flipkart.seller.core.database.dao.RecentOpenedItemsTbl;
import com.flipkart.seller.core.database.dao.RecentProductSearchTbl;
import com.flipkart.seller.core.database.dao.SellerContactTbl;
import com.flipkart.seller.core.database.dao.SellerProfileTbl;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this makes Android run onUpgrade on existing installs, so a matching case must be
     * added at the end of the onUpgrade switch, which handles stored versions 1 to 4.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "fk_seller.db";
    private static final String TAG = "DBHelper";

    /**
     * Each table has two cached DAOs, one checked and one runtime-exception variant. Both are null
     * until their getter is first called, and again after close().
     */
    private Dao<RecentItemSearchTbl, Integer> recentSearchItemsTblDao;
    private RuntimeExceptionDao<RecentItemSearchTbl, Integer> recentItemsSearchTblRuntimeExceptionDao;

    private Dao<RecentOpenedItemsTbl, Integer> recentItemsTblDao;
    private RuntimeExceptionDao<RecentOpenedItemsTbl, Integer> recentItemsTblIntegerRuntimeExceptionDao;

    private Dao<SellerProfileTbl, Integer> sellerProfileTblDao;
    private RuntimeExceptionDao<SellerProfileTbl, Integer> sellerProfileRuntimeExceptionsDao;

    private Dao<SellerContactTbl, Integer> sellerContactTblDao;
    private RuntimeExceptionDao<SellerContactTbl, Integer> sellerContactTblRuntimeExceptionDao;

    private Dao<RecentProductSearchTbl, Integer> mRecentListingSearchTblDao;
    private RuntimeExceptionDao<RecentProductSearchTbl, Integer> mRecentListingSearchRuntimeExceptionsDao;

    private Dao<PushNotificationTbl, Integer> mPushNotificationsTblDao;
    private RuntimeExceptionDao<PushNotificationTbl, Integer> mPushNotificationRuntimeExceptionsDao;

    private RuntimeExceptionDao<RecentAPIHitTbl, Integer> mApiResponseRuntimeExceptionsDao;
    private Dao<RecentAPIHitTbl, Integer> mApiResponseTblDao;

    private Dao<EZListingRecentSearchTbl, Integer> ezListingRecentSearchTblsDao;
    private RuntimeExceptionDao<EZListingRecentSearchTbl, Integer> ezListingRecentSearchTblsExceptionsDao;

    /**
     * Passing null as the cursor factory keeps SQLite's default cursors. The name picks the file,
     * and the version decides whether create or upgrade runs.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The superclass close runs first. Then every cached DAO reference is dropped, so a getter
     * called afterwards asks ORMLite for a new DAO instead of returning the one cached before
     * closing.
     */
    @Override
    public void close() {
        super.close();

        recentSearchItemsTblDao = null;
        recentItemsTblDao = null;
        sellerProfileTblDao = null;
        sellerContactTblDao = null;
        sellerProfileRuntimeExceptionsDao = null;
        sellerContactTblRuntimeExceptionDao = null;
        recentItemsSearchTblRuntimeExceptionDao = null;
        recentItemsTblIntegerRuntimeExceptionDao = null;

        mRecentListingSearchRuntimeExceptionsDao = null;
        mRecentListingSearchTblDao = null;

        mPushNotificationRuntimeExceptionsDao = null;
        mPushNotificationsTblDao = null;

        mApiResponseRuntimeExceptionsDao = null;
        mApiResponseTblDao = null;

        ezListingRecentSearchTblsDao = null;
        ezListingRecentSearchTblsExceptionsDao = null;
    }

    /**
     * The first call asks ORMLite for the DAO and caches it, and later calls return the cached
     * instance. The other getters follow the same pattern for their own table and DAO kind.
     */
    public Dao<EZListingRecentSearchTbl, Integer> getEzListingRecentSearchTblsDao() throws SQLException {
        if (null == ezListingRecentSearchTblsDao) {
            ezListingRecentSearchTblsDao = getDao(EZListingRecentSearchTbl.class);
        }
        return ezListingRecentSearchTblsDao;
    }

    /**
     * Unlike the checked getter above, this one declares no SQLException, because a
     * RuntimeExceptionDao rethrows database errors as RuntimeException.
     */
    public RuntimeExceptionDao<EZListingRecentSearchTbl, Integer> getEzListingRecentSearchTblsRuntimeExceptionsDao() {
        if (null == ezListingRecentSearchTblsExceptionsDao) {
            ezListingRecentSearchTblsExceptionsDao = getRuntimeExceptionDao(EZListingRecentSearchTbl.class);
        }
        return ezListingRecentSearchTblsExceptionsDao;
    }

    public RuntimeExceptionDao<PushNotificationTbl, Integer> getPushNotificationRuntimeExceptionsDao() {
        if (null == mPushNotificationRuntimeExceptionsDao) {
            mPushNotificationRuntimeExceptionsDao = getRuntimeExceptionDao(PushNotificationTbl.class);
        }
        return mPushNotificationRuntimeExceptionsDao;
    }

    public Dao<PushNotificationTbl, Integer> getPushNotificationsTblDao() throws SQLException {
        if (null == mPushNotificationsTblDao) {
            mPushNotificationsTblDao = getDao(PushNotificationTbl.class);
        }
        return mPushNotificationsTblDao;
    }

    public RuntimeExceptionDao<RecentAPIHitTbl, Integer> getRecentApiResponseRuntimeExceptionsDao() {
        if (null == mApiResponseRuntimeExceptionsDao) {
            mApiResponseRuntimeExceptionsDao = getRuntimeExceptionDao(RecentAPIHitTbl.class);
        }
        return mApiResponseRuntimeExceptionsDao;
    }

    public Dao<RecentAPIHitTbl, Integer> getRecentApiResponseSearchTblDao() throws SQLException {
        if (null == mApiResponseTblDao) {
            mApiResponseTblDao = getDao(RecentAPIHitTbl.class);
        }
        return mApiResponseTblDao;
    }

    public Dao<RecentOpenedItemsTbl, Integer> getRecentItemsTblDao() throws SQLException {
        if (recentItemsTblDao == null) {
            recentItemsTblDao = getDao(RecentOpenedItemsTbl.class);
        }
        return recentItemsTblDao;
    }

    public RuntimeExceptionDao<RecentOpenedItemsTbl, Integer> getRecentItemsTblIntegerRuntimeExceptionDao() {
        if (null == recentItemsTblIntegerRuntimeExceptionDao) {
            recentItemsTblIntegerRuntimeExceptionDao = getRuntimeExceptionDao(RecentOpenedItemsTbl.class);
        }
        return recentItemsTblIntegerRuntimeExceptionDao;
    }

    public RuntimeExceptionDao<RecentProductSearchTbl, Integer> getRecentListingSearchRuntimeExceptionsDao() {
        if (null == mRecentListingSearchRuntimeExceptionsDao) {
            mRecentListingSearchRuntimeExceptionsDao = getRuntimeExceptionDao(RecentProductSearchTbl.class);
        }
        return mRecentListingSearchRuntimeExceptionsDao;
    }

    public Dao<RecentProductSearchTbl, Integer> getRecentListingSearchTblDao() throws SQLException {
        if (mRecentListingSearchTblDao == null) {
            mRecentListingSearchTblDao = getDao(RecentProductSearchTbl.class);
        }
        return mRecentListingSearchTblDao;
    }

    public RuntimeExceptionDao<RecentItemSearchTbl, Integer> getRecentSearchItemsRuntimeExceptionDao() {
        if (null == recentItemsSearchTblRuntimeExceptionDao) {
            recentItemsSearchTblRuntimeExceptionDao = getRuntimeExceptionDao(RecentItemSearchTbl.class);
        }
        return recentItemsSearchTblRuntimeExceptionDao;
    }

    public Dao<RecentItemSearchTbl, Integer> getRecentSearchItemsTblDao() throws SQLException {
        if (recentSearchItemsTblDao == null) {
            recentSearchItemsTblDao = getDao(RecentItemSearchTbl.class);
        }
        return recentSearchItemsTblDao;
    }

    public RuntimeExceptionDao<SellerContactTbl, Integer> getSellerContactRuntimeExceptionsDao() {
        if (null == sellerContactTblRuntimeExceptionDao) {
            sellerContactTblRuntimeExceptionDao = getRuntimeExceptionDao(SellerContactTbl.class);
        }
        return sellerContactTblRuntimeExceptionDao;
    }

    public Dao<SellerContactTbl, Integer> getSellerContactsDao() throws SQLException {
        if (sellerContactTblDao == null) {
            sellerContactTblDao = getDao(SellerContactTbl.class);
        }
        return sellerContactTblDao;
    }

    public Dao<SellerProfileTbl, Integer> getSellerProfileDao() throws SQLException {
        if (sellerProfileTblDao == null) {
            sellerProfileTblDao = getDao(SellerProfileTbl.class);
        }
        return sellerProfileTblDao;
    }

    public RuntimeExceptionDao<SellerProfileTbl, Integer> getSellerProfileRuntimeExceptionsDao() {
        if (null == sellerProfileRuntimeExceptionsDao) {
            sellerProfileRuntimeExceptionsDao = getRuntimeExceptionDao(SellerProfileTbl.class);
        }
        return sellerProfileRuntimeExceptionsDao;
    }

    /**
     * Runs only for a brand-new database file. It builds the full version-5 schema directly, so
     * such an install needs none of the onUpgrade steps.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        Logger.verbose(TAG, "onCreate of DBHelper called");
        try {
            TableUtils.createTable(connectionSource, RecentOpenedItemsTbl.class);
            TableUtils.createTable(connectionSource, RecentItemSearchTbl.class);
            TableUtils.createTable(connectionSource, SellerProfileTbl.class);
            TableUtils.createTable(connectionSource, SellerContactTbl.class);
            TableUtils.createTable(connectionSource, RecentProductSearchTbl.class);
            TableUtils.createTable(connectionSource, RecentAPIHitTbl.class);
            TableUtils.createTable(connectionSource, EZListingRecentSearchTbl.class);
            TableUtils.createTable(connectionSource, PushNotificationTbl.class);
        } catch (SQLException e) {
            Logger.error(TAG, "Can't create database " + DBHelper.class.getName(), e);
            // Rethrowing stops creation at the first table that fails, so the tables listed after
            // it are not created and the error reaches whoever opened the database.
            throw new RuntimeException(e);
        }

    }

    /**
     * Applies each missing schema step, starting at the stored version. Errors are printed or
     * ignored rather than thrown, so a failed step does not stop the later steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Logger.verbose(TAG, "onUpgrade of DBHelper called with old=" + oldVersion + " new=" + newVersion);
        // Each case falls through so that every later migration step is applied as well
        switch (oldVersion) {
            case 1:
                try {
                    TableUtils.createTable(connectionSource, RecentProductSearchTbl.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 2:
                try {
                    TableUtils.createTable(connectionSource, RecentAPIHitTbl.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 3:
                try {
                    TableUtils.createTable(connectionSource, EZListingRecentSearchTbl.class);
                    // The true flag ignores errors from the drop, so a missing table is tolerated.
                    // For a version-1 database, this removes the table that case 1 just created.
                    TableUtils.dropTable(connectionSource, RecentProductSearchTbl.class, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            // This is the last step, adding the push notification table to bring any version-4 or
            // older database up to version 5.
            case 4:
                try {
                    TableUtils.createTable(connectionSource, PushNotificationTbl.class);
                } catch (SQLException e) {
                }
        }
    }

}
