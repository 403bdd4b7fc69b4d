/*
 * Static helpers that save, read and delete ProductModifier rows. The query methods each open an
 * AppDatabase, work through its DaoSession and release it in finally. Errors there are printed and
 * swallowed, so callers get an empty list or null instead of an exception.
 */
package com.solrelor.register.dao;

import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;

/*
* Data access helpers for ProductModifier
* */
public class ProductModifiers {

    /**
     * Shared helper that ProductModifier's update and insert methods also call; it resolves the
     * DAO from whatever session it is given.
     */
    protected static DaoHelper<ProductModifier, Long> daoHelper = new DaoHelper<ProductModifier, Long>() {
        @Override
        public AbstractDao<ProductModifier, Long> getDao(DaoSession daoSession) {
            return daoSession.getProductModifierDao();
        }
    };

    public static void saveList(Iterable<ProductModifier> list) {
        // Logs the list's string form before saving, so a large list produces a long log entry.
        AppLogger.log("saveList = " + list);
        daoHelper.saveList(list);
    }

    public static void deleteAll() {
        daoHelper.deleteAll();
    }

    public static void removeAllForProduct(long product_id) {
        AppDatabase db = new AppDatabase(true);
        try {
            DaoSession daoSession = db.getDaoSession();
            final ProductModifierDao productModifierDao = daoSession.getProductModifierDao();

            DeleteQuery<ProductModifier> query = productModifierDao.queryBuilder()
                    .where(ProductModifierDao.Properties.Product_id.eq(product_id)).buildDelete();
            // Rows are deleted in SQL without detaching cached entities, so the session is cleared
            // next to drop any now-stale cached copies.
            query.executeDeleteWithoutDetachingEntities();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
    }

    public static List<ProductModifier> getModifiersForProduct(long product_id) {
        List<ProductModifier> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            final ProductModifierDao productModifierDao = daoSession.getProductModifierDao();
            // Returns the product's rows ordered by modifier_id ascending: modifiers 7, 3 and 5
            // come back as 3, 5, 7.
            result = productModifierDao.queryBuilder()
                    .where(ProductModifierDao.Properties.Product_id.eq(product_id))
                    .orderAsc(ProductModifierDao.Properties.Modifier_id).list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        // A failed query leaves result null, which becomes an empty immutable list so callers
        // never receive null.
        return result != null ? result : Collections.<ProductModifier>emptyList();
    }

    public static ProductModifier getForProductByModifier(long product_id, long modifier_id) {
        // A modifier_id of 0 returns null without opening the database.
        if (modifier_id == 0) {
            return null;
        }
        ProductModifier result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            final ProductModifierDao productModifierDao = daoSession.getProductModifierDao();
            // Matches both ids. unique() gives null when no row matches, and any exception it
            // throws is caught below, so the method then also returns null.
            result = productModifierDao.queryBuilder()
                    .where(ProductModifierDao.Properties.Product_id.eq(product_id))
                    .where(ProductModifierDao.Properties.Modifier_id.eq(modifier_id)).unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result;
    }

}
