/*
 * Static query helpers over the drawer-operation table. Each read opens an AppDatabase with false,
 * takes its DaoSession, runs one query, clears the session and releases the database in finally.
 * On an exception the stack trace is printed and an empty list is returned. A sync_timestamp of
 * TIMESTAMP_NONE marks a row not yet uploaded, which splits rows between getListForUploading and
 * deleteSynced. Bulk save and delete-all go through a DaoHelper bound to the drawer DAO.
 */
package com.solrelor.register.dao;

import com.solrelor.register.components.storages.PrinterStorage;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DrawerOperations {

    /**
     * Zero is the "no timestamp" marker, since both timestamp columns are NOT NULL and cannot hold
     * SQL NULL.
     */
    public static final int TIMESTAMP_NONE = 0;

    /**
     * Supplies only the DAO lookup; the shared saveList and deleteAll logic comes from DaoHelper.
     */
    protected static DaoHelper<DrawerOperation, Long> daoHelper = new DaoHelper<DrawerOperation, Long>() {

        @Override
        public AbstractDao<DrawerOperation, Long> getDao(DaoSession daoSession) {
            return daoSession.getDrawerOperationDao();
        }
    };

    public static List<DrawerOperation> getDrawerOperations() {
        List<DrawerOperation> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            // Excludes operations whose timestamp is still 0.
            result = daoSession.getDrawerOperationDao().queryBuilder()
                    .where(DrawerOperationDao.Properties.Timestamp.notEq(TIMESTAMP_NONE))
                    .list();
            // Empties the session's identity scope before the database is released, so returned
            // entities are not kept cached in it.
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        // result stays null only when the query threw, so callers always get a list, possibly the
        // immutable empty one.
        return result != null ? result : Collections.emptyList();
    }

    public static List<DrawerOperation> getByShiftNumber(long shift_number) {
        List<DrawerOperation> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            // Both conditions must hold: a shift number of 5 recorded by two devices returns only
            // the rows whose serial equals the current printer serial.
            result = daoSession.getDrawerOperationDao().queryBuilder()
                    .where(DrawerOperationDao.Properties.Shift_number.eq(shift_number))
                    .where(DrawerOperationDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result != null ? result : Collections.emptyList();
    }

    public static List<DrawerOperation> getByShiftHash(long shift_hash) {
        List<DrawerOperation> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            // Matches on the hash alone, without the device-serial filter used by
            // getByShiftNumber.
            result = daoSession.getDrawerOperationDao().queryBuilder()
                    .where(DrawerOperationDao.Properties.Shift_hash.eq(shift_hash))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result != null ? result : Collections.emptyList();
    }

    public static List<DrawerOperation> getListForUploading() {
        // Initialised to the empty list so an exception or no match both return it; tmp replaces
        // it only when non-empty.
        List<DrawerOperation> result = Collections.emptyList();
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            List<DrawerOperation> tmp = daoSession.getDrawerOperationDao().queryBuilder()
                    .where(DrawerOperationDao.Properties.Sync_timestamp.eq(TIMESTAMP_NONE))
                    .list();
            if (!tmp.isEmpty()) {
                result = tmp;
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result;
    }

    public static void deleteSynced() {
        // Opened with true and closed by try-with-resources instead of release(); each synced row
        // is then deleted one entity at a time.
        try (AppDatabase db = new AppDatabase(true)) {
            DaoSession daoSession = db.getDaoSession();
            List<DrawerOperation> result = daoSession.getDrawerOperationDao().queryBuilder()
                    .where(DrawerOperationDao.Properties.Sync_timestamp.notEq(TIMESTAMP_NONE))
                    .list();
            if (!result.isEmpty()) {
                for (DrawerOperation operation : result) {
                    daoSession.delete(operation);
                }
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveList(List<DrawerOperation> list) {
        daoHelper.saveList(list);
    }

    public static void deleteAll() {
        daoHelper.deleteAll();
    }

}
