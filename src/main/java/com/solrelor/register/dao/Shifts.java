/*
 * Reads and prunes stored shift rows through greenDAO, mostly scoped to the device serial and
 * fiscal storage number reported by PrinterStorage. Each query method opens its own AppDatabase,
 * runs one or more query builders, clears the session's cached entities and releases the database
 * in a finally block. Apart from that, the methods share only the static daoHelper, which handles
 * bulk save and delete. getCurrentOrLast is the hub: the hash helpers and getByHash resolve "the
 * current shift" through it. Failures are printed and swallowed, so callers get null, an empty
 * list or a partial result instead of an exception.
 */
package com.solrelor.register.dao;

import com.solrelor.register.components.storages.PrinterStorage;
import com.privevex.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class Shifts {
    /**
     * The queries below treat zero in a timestamp column as unset. A zero open time keeps a shift
     * out of the "opened" filters, a zero close time counts as still open, and a zero sync time
     * marks a shift for upload.
     */
    public static final int TIMESTAMP_NONE=0;
    /**
     * getCurrentShiftHash returns SHIFT_HASH_ABSENT when no shift is stored. Passing
     * SHIFT_HASH_CURRENT to getByHash means "resolve the current shift" instead of a stored hash.
     */
    public static final int SHIFT_HASH_ABSENT=-2;
    public static final int SHIFT_HASH_CURRENT=-1;
    /**
     * Shared helper bound to the shift DAO; deleteAll and saveList delegate to it instead of
     * opening their own database.
     */
    protected static DaoHelper<Shift,Long> daoHelper=new DaoHelper<Shift,Long>() {
        @Override
        public AbstractDao<Shift, Long> getDao(DaoSession daoSessionLocal) {
            return daoSessionLocal.getShiftDao();
        }
    };

    public static void deleteAll(){
        daoHelper.deleteAll();
    }

    /**
     * Returns the hash of the shift chosen by getCurrentOrLast, or -2 (SHIFT_HASH_ABSENT) when no
     * row exists at all.
     */
    public static long getCurrentShiftHash(){
        Shift currentShift= getCurrentOrLast();
        if(currentShift!=null){
            return currentShift.getShift_hash();
        }else{
            return SHIFT_HASH_ABSENT;
        }
    }

    /**
     * Compares by shift hash, not identity, so a copy loaded in another session still matches; a
     * null candidate or an empty table gives false.
     */
    public static boolean isCurrentOrLast(Shift candidate){
        if(candidate==null){
            return false;
        }
        Shift currentShift= getCurrentOrLast();
        if(currentShift!=null && candidate.getShift_hash().equals(currentShift.getShift_hash())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Same check for a bare hash, such as one kept from getCurrentShiftHash; gives false when no
     * shift is stored.
     */
    public static boolean isCurrentOrLast(long candidate_shift_hash){
        Shift currentShift= getCurrentOrLast();
        return currentShift != null && currentShift.getShift_hash() == candidate_shift_hash;
    }

    /**
     * Tries six queries from most to least specific and stops at the first that returns a row. The
     * filters drop in this order: serial, storage number and opened; serial and storage number;
     * serial and opened; serial only; opened only; anything. Example: after the fiscal storage
     * number changes and no shift exists for the new one, the newest opened shift of the same
     * serial is returned.
     */
    public static Shift getCurrentOrLast(){
        AppDatabase database = new AppDatabase(false);
        Shift result=null;
        try {
            DaoSession daoSession= database.getDaoSession();
            ShiftDao shiftDao= daoSession.getShiftDao();
            // Sorting by Number descending with limit 1 makes "current" mean the highest shift
            // number, not the latest timestamp.
            List<Shift> resultList=shiftDao.queryBuilder()
            .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
            .where(ShiftDao.Properties.Device_fiscal_storage_number.eq(PrinterStorage.getInstance().getFiscalStorageNumber()))
            .where(ShiftDao.Properties.Open_timestamp.notEq(TIMESTAMP_NONE))
            .orderDesc(ShiftDao.Properties.Number)
            .limit(1)
            .list();
            if(resultList.isEmpty()){
                resultList=shiftDao.queryBuilder()
                .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
                .where(ShiftDao.Properties.Device_fiscal_storage_number.eq(PrinterStorage.getInstance().getFiscalStorageNumber()))
                .orderDesc(ShiftDao.Properties.Number)
                .limit(1)
                .list();
            }
            if(resultList.isEmpty()){
                resultList=shiftDao.queryBuilder()
                .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
                .where(ShiftDao.Properties.Open_timestamp.notEq(TIMESTAMP_NONE))
                .orderDesc(ShiftDao.Properties.Number)
                .limit(1)
                .list();
            }
            if(resultList.isEmpty()){
                resultList=shiftDao.queryBuilder()
                .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
                .orderDesc(ShiftDao.Properties.Number)
                .limit(1)
                .list();
            }
            // These last two steps ignore the device entirely and run only when no row matches the
            // serial at all, preferring opened shifts.
            if(resultList.isEmpty()){
                resultList=shiftDao.queryBuilder()
                .where(ShiftDao.Properties.Open_timestamp.notEq(TIMESTAMP_NONE))
                .orderDesc(ShiftDao.Properties.Number)
                .limit(1)
                .list();
            }
            if(resultList.isEmpty()){
                resultList=shiftDao.queryBuilder()
                .orderDesc(ShiftDao.Properties.Number)
                .limit(1)
                .list();
            }
            if(!resultList.isEmpty()){
                result=resultList.get(0);
            }else{
                result=null;
            }
            // Empties the session's cached entities before the database is released.
            daoSession.clear();
        } catch (Exception e) {
            // A failing query leaves result null, so callers cannot tell an error from an empty
            // table.
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    public static void saveList(List<Shift> list){
        daoHelper.saveList(list);
    }

    public static Shift getByHash(long hash){

        // SHIFT_HASH_CURRENT (-1) is redirected to getCurrentOrLast. Every other value, including
        // SHIFT_HASH_ABSENT, is matched literally against the stored hash and gives null when
        // nothing matches. Unlike most lookups here, this one does not filter by serial.
        if(hash==SHIFT_HASH_CURRENT){
            return getCurrentOrLast();
        }
        Shift result=null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession= database.getDaoSession();
            List<Shift> resultList=daoSession.getShiftDao().queryBuilder()
            .where(ShiftDao.Properties.Shift_hash.eq(hash))
            .limit(1).list();
            if(!resultList.isEmpty()){
                result=resultList.get(0);
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }

        return result;
    }

    /**
     * Finds this device's shifts that touched the given calendar day, newest created first. A null
     * date gives an empty list, but a day with no matches or a failed query gives null.
     */
    public static List<Shift> getByDate(Date date){
        if(date == null){
            return Collections.emptyList();
        }
        long startTimestamp=TimeUtil.getStartOfDayLong(date);
        long endTimestamp=TimeUtil.getEndOfDayLong(date);
        List<Shift> result=null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession= database.getDaoSession();
            ShiftDao shiftDao= daoSession.getShiftDao();
            // With day bounds S and E from TimeUtil, a shift qualifies if its open-to-close span
            // overlaps [S, E], if it opened by E and is still open, or if it was never opened but
            // was created within the day. Example: opened at S minus two hours and closed at S
            // plus one hour matches the first branch; closed at S minus one hour matches none. The
            // notEq checks keep never-opened rows, whose zero open time is below E, out of the
            // first two branches.
            List<Shift> resultList=shiftDao.queryBuilder()
                    .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
                    .whereOr(
                            //start_timestamp≤Endtimestamp&&&((start_timestamp≠0&&end_timestamp≥Starttimestamp)
                            shiftDao.queryBuilder().and(
                                    ShiftDao.Properties.Open_timestamp.le(endTimestamp),
                                    ShiftDao.Properties.Open_timestamp.notEq(TIMESTAMP_NONE),
                                    ShiftDao.Properties.Close_timestamp.ge(startTimestamp)
                            ),//||
                            //(start_timestamp≤Endtimestamp&&&start_timestamp≠0&&end_timestamp=0))
                            shiftDao.queryBuilder().and(
                                    ShiftDao.Properties.Open_timestamp.le(endTimestamp),
                                    ShiftDao.Properties.Open_timestamp.notEq(TIMESTAMP_NONE),
                                    ShiftDao.Properties.Close_timestamp.eq(TIMESTAMP_NONE)
                            ),//||
                            //(start_timestamp=0&&&create_at≤Endtimestamp&&create_at≥Starttimestamp)
                            shiftDao.queryBuilder().and(
                                    ShiftDao.Properties.Open_timestamp.eq(TIMESTAMP_NONE),
                                    ShiftDao.Properties.Create_timestamp.le(endTimestamp),
                                    ShiftDao.Properties.Create_timestamp.ge(startTimestamp)
                            )
                    )
                    .orderDesc(ShiftDao.Properties.Create_timestamp)
                    .list();
            if(!resultList.isEmpty()){
                result=resultList;
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Returns this device's shift with the given number; when several share it, the most recently
     * opened wins. The fiscal storage number is not part of the filter.
     */
    public static Shift getByNumber(long shift_number){
        Shift result=null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession= database.getDaoSession();
            List<Shift> resultList=daoSession.getShiftDao().queryBuilder()
            .where(ShiftDao.Properties.Number.eq(shift_number))
            .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
            .orderDesc(ShiftDao.Properties.Open_timestamp)
            .limit(1).list();

            if(!resultList.isEmpty()){
                result=resultList.get(0);
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;

    }

    /**
     * Lists this device's shifts whose open time falls in the inclusive range, newest opened
     * first. A null start becomes 0, so never-opened rows with a zero open time are included too;
     * a null end becomes the current time.
     */
    public static List<Shift> getForDateRange(Date dateFrom, Date dateTo){
        long dateFrom_ts = dateFrom != null ? dateFrom.getTime() : TIMESTAMP_NONE;
        long dateTo_ts = dateTo != null ? dateTo.getTime() : TimeUtil.getCurrentTimestamp();

        // When nothing matches or the query fails, this returns the shared immutable empty list,
        // so callers must not add to it.
        List<Shift> result= Collections.emptyList();
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession= database.getDaoSession();
            List<Shift> resultList=daoSession.getShiftDao().queryBuilder()
                    .where(ShiftDao.Properties.Open_timestamp.between(dateFrom_ts, dateTo_ts))
                    .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
                    .orderDesc(ShiftDao.Properties.Open_timestamp)
                    .list();

            if(!resultList.isEmpty()){
                result=resultList;
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Finds this device's shifts stored with an empty fiscal storage number; the SQL equality
     * matches the empty string only, not rows where the column is NULL.
     */
    public static List<Shift> getWithEmptyFiscalStorageNumber(){
        List<Shift> result= Collections.emptyList();
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession= database.getDaoSession();
            List<Shift> resultList=daoSession.getShiftDao().queryBuilder()
                    .where(ShiftDao.Properties.Device_serial.eq(PrinterStorage.getInstance().getSerial()))
                    .where(ShiftDao.Properties.Device_fiscal_storage_number.eq(""))
                    .orderDesc(ShiftDao.Properties.Open_timestamp)
                    .list();

            if(!resultList.isEmpty()){
                result=resultList;
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Collects every shift with a zero sync time, on any device serial; an empty result means
     * nothing is pending or the query failed.
     */
    public static List<Shift> getListForUploading(){
        List<Shift> result= Collections.emptyList();
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession= database.getDaoSession();
            List<Shift> resultList=daoSession.getShiftDao().queryBuilder()
            .where(ShiftDao.Properties.Sync_timestamp.eq(TIMESTAMP_NONE))
            .list();

            if(!resultList.isEmpty()){
                result=resultList;
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Deletes every shift with a non-zero sync time, one loaded entity at a time, while the
     * session that loaded them is still open.
     */
    public static void deleteSynced(){
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession daoSession= database.getDaoSession();
            List<Shift> shiftList= daoSession.getShiftDao().queryBuilder()
                    .where(ShiftDao.Properties.Sync_timestamp.notEq(TIMESTAMP_NONE))
                    .list();
            if(!shiftList.isEmpty()){
                for(Shift shift:shiftList){
                    shift.delete();
                }
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
    }

    /**
     * Splits all stored shifts in one pass: rows with a sync time are deleted and rows without one
     * are returned. If a step throws, the list holds only the unsynced rows seen before the
     * failure.
     */
    public static List<Shift> getUnsyncedAndClearSynced(){
        List<Shift> result=new ArrayList<>();
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession daoSession= database.getDaoSession();
            List<Shift> shiftList= daoSession.getShiftDao().queryBuilder()
            .list();
            if(!shiftList.isEmpty()){
                for(Shift shift:shiftList){
                    if(shift.getSync_timestamp()!=TIMESTAMP_NONE){
                        shift.delete();
                    }else{
                        result.add(shift);
                    }
                }
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Looks up a shift hash for an explicit serial instead of PrinterStorage's; among rows with
     * the same number, the most recently opened wins.
     */
    public static long getHashByNumberAndSerial(long shift_number, String serial) {
        List<Shift> resultList=Collections.emptyList();
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession= database.getDaoSession();
            resultList=daoSession.getShiftDao().queryBuilder()
            .where(ShiftDao.Properties.Number.eq(shift_number))
            .where(ShiftDao.Properties.Device_serial.eq(serial))
            .orderDesc(ShiftDao.Properties.Open_timestamp)
            .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        // Returns 0, not SHIFT_HASH_ABSENT, when nothing matches or the query fails.
        return resultList.isEmpty()?0: resultList.get(0).getShift_hash();
    }


}
