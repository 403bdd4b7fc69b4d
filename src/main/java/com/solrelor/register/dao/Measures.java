/*
 * Provides static access to unit-of-measure rows, plus a rule that decides from the id alone
 * whether a measure is fractional. Each database method opens an AppDatabase (true for writes,
 * false for reads) and clears the session cache after its query. It releases the database in
 * finally and prints any error instead of throwing.
 */
package com.solrelor.register.dao;

import java.util.Collections;
import java.util.List;

public class Measures {
    public static Measure getById(long id) {
        Measure result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getMeasureDao()
                    .queryBuilder()
                    .where(MeasureDao.Properties.Id.eq(id))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result;
    }

    /**
     * A null measure counts as pieces; a non-null one needs an id, since getId() is unboxed to
     * long.
     */
    public static boolean isPcs(Measure m) {
        return m == null || !isFractional(m.getId());
    }

    public static boolean isPcs(long measure_id) {
        return !isFractional(measure_id);
    }

    public static void saveList(Iterable<Measure> measure_list) {
        AppDatabase db = new AppDatabase(true);
        try {
            DaoSession daoSession = db.getDaoSession();
            // Runs in one transaction; rows whose id already exists are replaced.
            daoSession.getMeasureDao().insertOrReplaceInTx(measure_list);
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
    }

    public static void deleteAll() {
        AppDatabase db = new AppDatabase(true);
        try {
            DaoSession daoSession = db.getDaoSession();
            daoSession.getMeasureDao().deleteAll();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
    }

    public static List<Measure> getList() {
        List<Measure> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            // No ordering is requested, so rows come in whatever order the database returns.
            result = daoSession.getMeasureDao().queryBuilder().list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result != null ? result : Collections.<Measure>emptyList();
    }

    /**
     * Both ranges are inclusive: 201 and 305 are fractional, 306 and 401 are not, and 402 through
     * 601 are; isPcs is the negation.
     */
    public static boolean isFractional(long measureId) {
        return (measureId >= 201 && measureId <= 305) || (measureId >= 402 && measureId <= 601);
    }
}
