/*
 * Gives static read and write access to stored Store rows. The bulk operations go through the
 * shared mDaoHelper, which is given the Store DAO of whatever session it passes in. The three
 * lookups each open their own AppDatabase, query the Store DAO, clear the session cache and
 * release the database in a finally block. A failure in a lookup is printed and turned into an
 * empty list or null rather than thrown.
 */
package com.solrelor.register.dao;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class Stores {

    /**
     * Supplies the Store DAO that deleteAll, saveList and getList act on; as a static field, one
     * helper instance serves every caller of this class.
     */
    protected static DaoHelper<Store, Long> mDaoHelper = new DaoHelper<Store, Long>() {
        @Override
        public AbstractDao<Store, Long> getDao(DaoSession session) {
            return session.getStoreDao();
        }
    };


    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    public static void saveList(Iterable<Store> stores) {
        mDaoHelper.saveList(stores);
    }

    public static List<Store> getList() {
        return mDaoHelper.getList();
    }

    /**
     * Returns only rows whose Allow column is true, or an empty list when the query fails.
     */
    public static List<Store> getAllowList() {
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            List<Store> items = daoSession.getStoreDao().queryBuilder()
                    .where(StoreDao.Properties.Allow.eq(true))
                    .list();
            // Clearing the session cache after the query means a later lookup reads the rows
            // afresh instead of getting back cached instances.
            daoSession.clear();
            return items == null ? Collections.<Store>emptyList() : items;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            // Runs on every path, including the normal return and the return from the catch block.
            database.release();
        }
    }

    public static Store getStore(long id) {
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            // unique() gives null when no row matches; any failure, including a query that matches
            // more than one row, ends in the catch and also yields null.
            Store res = daoSession.getStoreDao().queryBuilder()
                    .where(StoreDao.Properties.Id.eq(id))
                    .unique();
            daoSession.clear();
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            database.release();
        }
    }

    public static Store getAllowStore(long id) {
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            // The two where calls are combined with AND, so a store that exists but has Allow
            // false also comes back as null.
            Store res = daoSession.getStoreDao().queryBuilder()
                    .where(StoreDao.Properties.Allow.eq(true))
                    .where(StoreDao.Properties.Id.eq(id))
                    .unique();
            daoSession.clear();
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            database.release();
        }
    }
}
