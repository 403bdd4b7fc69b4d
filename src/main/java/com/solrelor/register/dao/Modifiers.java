/*
 * Provides static access to modifier rows: replace-style bulk save, full delete and lookup by id.
 * Each method opens its own AppDatabase, clears the session cache and releases the database in
 * finally, printing errors rather than throwing.
 */
package com.solrelor.register.dao;

import org.greenrobot.greendao.AbstractDao;

public class Modifiers {
    public static final long ID_NO_MODIFIERS = 0;

    /**
     * Supplies the modifier DAO for a given session to the generic DaoHelper code.
     */
    protected static DaoHelper<Modifier, Long> mDaoHelper = new DaoHelper<Modifier, Long>() {
        @Override
        public AbstractDao<Modifier, Long> getDao(DaoSession session) {
            return session.getModifierDao();
        }
    };

    public static void saveList(Iterable<Modifier> modifierList) {
        AppDatabase db = new AppDatabase(true);
        try {
            DaoSession daoSession = db.getDaoSession();
            // Runs in a single transaction; existing ids are overwritten rather than duplicated.
            daoSession.getModifierDao().insertOrReplaceInTx(modifierList);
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
            daoSession.getModifierDao().deleteAll();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
    }

    /**
     * Returns null when no row matches or the query throws, including when unique() sees more than
     * one row.
     */
    public static Modifier getModifierById(long id) {
        Modifier result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getModifierDao().queryBuilder().where(ModifierDao.Properties.Id.eq(id)).unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result;
    }
}
