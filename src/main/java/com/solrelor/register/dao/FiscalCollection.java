/*
 * Static lookups over stored FiscalData rows, using the same open, query, clear session, release
 * pattern as the other collections. Lookups by check number or document hash return null when
 * nothing matches or the query fails. The shift-based queries keep only rows whose Serial_number
 * equals the current printer serial. Bulk save, delete-all and full listing delegate to a
 * DaoHelper bound to the FiscalData DAO.
 */
package com.solrelor.register.dao;

import com.solrelor.register.components.storages.PrinterStorage;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class FiscalCollection {

    public static final String REMOTE_CODE_WAS_PRINTED = "1";
    public static final String REMOTE_CODE_WAS_NOT_PRINTED = "0";

    /**
     * Supplies only the DAO lookup; deleteAll, saveList and getList below rely on it.
     */
    protected static DaoHelper<FiscalData, Long> mDaoHelper = new DaoHelper<FiscalData, Long>() {
        @Override
        public AbstractDao<FiscalData, Long> getDao(DaoSession daoSession) {
            return daoSession.getFiscalDataDao();
        }
    };

    public static FiscalData getByCheckNumber(int checknumber) {
        FiscalData data = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            data = daoSession.getFiscalDataDao().queryBuilder()
                    .where(FiscalDataDao.Properties.Check_number.eq(checknumber))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return data;
    }

    public static List<FiscalData> getByShiftNumber(long shift_number) {
        List<FiscalData> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getFiscalDataDao().queryBuilder()
                    .where(FiscalDataDao.Properties.Session.eq(shift_number))
                    .where(FiscalDataDao.Properties.Serial_number.eq(PrinterStorage.getInstance().getSerial()))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result != null ? result : Collections.emptyList();
    }

    public static FiscalData getByDocumentHash(long documentHash) {
        FiscalData data = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            data = daoSession.getFiscalDataDao().queryBuilder()
                    .where(FiscalDataDao.Properties.Document_hash.eq(documentHash))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return data;
    }

    public static boolean existsForDocument(long documentHash) {
        boolean exists = false;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            long result = daoSession.getFiscalDataDao().queryBuilder()
                    .where(FiscalDataDao.Properties.Document_hash.eq(documentHash))
                    .count();
            if (result > 0) {
                exists = true;
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return exists;
    }

    public static long getMaxShiftNumber() {
        List<FiscalData> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getFiscalDataDao().queryBuilder()
                    .where(FiscalDataDao.Properties.Serial_number.eq(PrinterStorage.getInstance().getSerial()))
                    .orderDesc(FiscalDataDao.Properties.Session)
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        // Falls back to 1 when this device has no rows or the query failed.
        return result != null && result.size() != 0
                ? result.get(0).getSession() : 1;
    }


    static public void deleteAll() {
        mDaoHelper.deleteAll();
    }

    /**
     * Synchronized on the FiscalCollection class, so concurrent saveList calls run one at a time;
     * deleteAll and getList do not take that lock.
     */
    public static synchronized void saveList(Iterable<FiscalData> list) {
        mDaoHelper.saveList(list);
    }

    public static List<FiscalData> getList() {
        return mDaoHelper.getList();
    }
}
