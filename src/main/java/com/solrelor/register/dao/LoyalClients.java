/*
 * Reads and writes loyalty client rows through greenDAO using static helpers. Each direct query
 * opens its own AppDatabase (true for the delete, false for reads), then runs one query and clears
 * the session cache. The database is released in finally, and errors are printed rather than
 * thrown. Deleting all rows, deleting one entity and saving a list go through the shared
 * mDaoHelper instead.
 */
package com.solrelor.register.dao;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class LoyalClients {
    /**
     * Resolved once, when the class is first loaded.
     */
    public static final int DEFAULT_COLOR = Util.getColor(R.color.color_jade);

    /**
     * Hands the generic DaoHelper code the loyalty client DAO for a given session.
     */
    protected static DaoHelper<LoyalClient, Long> mDaoHelper = new DaoHelper<LoyalClient, Long>() {
        @Override
        public AbstractDao<LoyalClient, Long> getDao(DaoSession session) {
            return session.getLoyalClientDao();
        }
    };

    /**
     * Returns null when no row has this id or when the query throws, including unique() seeing
     * more than one row.
     */
    public static LoyalClient getById(long id) {
        LoyalClient result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getLoyalClientDao().queryBuilder().where(LoyalClientDao.Properties.Id.eq(id)).unique();
            // Empties the session's identity cache so the returned entity is not kept there and
            // later reads load fresh copies.
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result;
    }

    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    public static void delete(LoyalClient loyalClient) {
        mDaoHelper.delete(loyalClient);
    }

    public static void delete(long id) {
        AppDatabase db = new AppDatabase(true);
        try {
            DaoSession daoSession = db.getDaoSession();
            QueryBuilder<LoyalClient> qb = daoSession.getLoyalClientDao().queryBuilder();
            DeleteQuery<LoyalClient> bd = qb.where(LoyalClientDao.Properties.Id.eq(id)).buildDelete();
            // This call leaves cached copies attached; the clear() that follows empties the cache
            // so no stale instance of the deleted row survives there.
            bd.executeDeleteWithoutDetachingEntities();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
    }

    public static void saveList(Iterable<LoyalClient> list) {
        mDaoHelper.saveList(list);
    }

    /**
     * Sorted by company name ascending; empty, not null, when the query throws.
     */
    public static List<LoyalClient> getList() {
        List<LoyalClient> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getLoyalClientDao()
                .queryBuilder()
                .orderAsc(LoyalClientDao.Properties.Company_name)
                .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result != null ? result : Collections.<LoyalClient>emptyList();
    }

    /**
     * Matches searchStr anywhere in phone, loyalty card or company name; for example "777" finds
     * phone "+17771234" and card "A777". A % or _ in searchStr acts as a LIKE wildcard, and a null
     * searchStr becomes the text "null".
     */
    public static List<LoyalClient> getList(String searchStr) {
        List<LoyalClient> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getLoyalClientDao().queryBuilder().whereOr(
                LoyalClientDao.Properties.Phone.like("%" + searchStr + "%"),
                LoyalClientDao.Properties.Phone.like("%+" + searchStr + "%"),
                LoyalClientDao.Properties.Card_loyalty.like("%" + searchStr + "%"),
                LoyalClientDao.Properties.Company_name.like("%" + searchStr + "%")
            ).orderAsc(LoyalClientDao.Properties.Company_name).list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result != null ? result : Collections.<LoyalClient>emptyList();
    }

    /**
     * Exact card match rather than a substring match; several clients sharing one card value all
     * come back, sorted by company name.
     */
    public static List<LoyalClient> getListByBarcode(String barcode) {
        List<LoyalClient> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getLoyalClientDao()
                .queryBuilder()
                .where(LoyalClientDao.Properties.Card_loyalty.eq(barcode))
                .orderAsc(LoyalClientDao.Properties.Company_name)
                .list();

            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result != null ? result : Collections.<LoyalClient>emptyList();
    }
}
