/*
 * Stores and queries the print queue as PrintingItem rows through greenDAO, turning a
 * PrinterCommand into a row whose parameters are held as Gson JSON. create only builds an unsaved
 * entity, so add must follow to give it an id. Each query method opens its own AppDatabase, works
 * through the session's PrintingItemDao, clears the session and releases the database in finally.
 * Failures are logged and never thrown, so callers get null, an empty list or false. deleteAll,
 * saveList and PrintingItem.update go through the shared mDaoHelper.
 */
package com.solrelor.register.dao;

import com.google.gson.Gson;
import com.solrelor.register.components.enums.Priority;
import com.solrelor.register.drivers.PrinterCommandType;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.enums.PrintingItemState;
import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class PrintingCollection {
    /**
     * Shared helper that supplies PrintingItemDao from a session; it is protected static so
     * PrintingItem.update in the same package can reach it without an instance.
     */
    protected static DaoHelper<PrintingItem, Long> mDaoHelper = new DaoHelper<PrintingItem, Long>() {
        @Override
        public AbstractDao<PrintingItem, Long> getDao(DaoSession daoSession) {
            return daoSession.getPrintingItemDao();
        }
    };

    /**
     * Builds an unsaved row: the id is null so insert takes the next autoincrement key, the
     * printed time is 0 and the message is empty. Null operation data becomes "" rather than null
     * because OPERATION_PARAMS is declared NOT NULL.
     */
    public static PrintingItem create(PrinterCommand command, PrintingItemState state, Date timeAdd, Priority priority) {
        int commandTypeCode = command.getPrintCommandType().getCode();
        OperationParams ops = command.getOperationData();
        String opsJson = "";

        if (ops != null) {
            opsJson = new Gson().toJson(ops);
        }

        int statusCode = state.getCode();
        long timeAddLong = timeAdd.getTime();
        long timePrintedLong = 0;
        String message = "";
        int priorityCode = priority.getCode();

        return new PrintingItem(null, commandTypeCode, opsJson,
                statusCode, timeAddLong, timePrintedLong, message, priorityCode);
    }

    /**
     * Deletes every row whose status is not WAIT, so items in PROCESS or any other state are
     * dropped and waiting ones remain queued.
     */
    public static void leaveOnlyWaitItems() {
        AppDatabase database = new AppDatabase(false);

        try {
            DaoSession session = database.getDaoSession();

            PrintingItemDao printingItemDao = session.getPrintingItemDao();

            printingItemDao.queryBuilder()
                    .where(PrintingItemDao.Properties.Status.notEq(PrintingItemState.WAIT.getCode()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // The bulk delete leaves already loaded entities in the identity scope, so clearing
            // the session stops stale cached items being returned later.
            session.clear();
        }
        catch (Exception ex) {
            AppLogger.error("ex = " + ex);
            ex.printStackTrace();
        } finally {
            database.release();
        }
    }

    /**
     * Inserts the item and returns the same object with its new id, or null if the insert throws,
     * in which case the id is left unchanged.
     */
    public static PrintingItem add(PrintingItem toAdd) {
        AppDatabase database = new AppDatabase(true);
        long id = 0;

        try {
            DaoSession session = database.getDaoSession();
            PrintingItemDao printingItemDao = session.getPrintingItemDao();

            id = printingItemDao.insert(toAdd);
            session.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.log("insert ex = " + ex.getMessage());
            return null;
        } finally {
            database.release();
        }

        // insert already writes the key back through updateKeyAfterInsert; this sets the same row
        // id again.
        toAdd.setId(id);

        return toAdd;
    }

    /**
     * Returns items in PROCESS or WAIT, with higher priority codes first and newer items first
     * within one priority. For example, rows (priority 2, t=100), (1, t=300) and (2, t=200) come
     * back as t=200, t=100, t=300. SQLite sorts NULL lowest, so rows with no priority come last.
     * Returns an empty list when the query fails.
     */
    public static List<PrintingItem> getList() {
        AppDatabase database = new AppDatabase(false);
        List<PrintingItem> result = null;

        try {
            DaoSession session = database.getDaoSession();
            result = session.getPrintingItemDao().queryBuilder()
                    .where(PrintingItemDao.Properties.Status.in(PrintingItemState.PROCESS.getCode(), PrintingItemState.WAIT.getCode()))
                    .orderDesc(PrintingItemDao.Properties.Priority, PrintingItemDao.Properties.Time_add_long).list();

            session.clear();
        }
        catch (Exception ex) {
            AppLogger.error("ex = " + ex);
            ex.printStackTrace();
        } finally {
            database.release();
        }

        return result == null ? Collections.emptyList() : result;
    }

    /**
     * Only REPORT_RECEIPT rows in PROCESS or WAIT are matched, and only when their stored JSON
     * equals this command's JSON string exactly, so parameters that serialize differently do not
     * match. Null operation data matches rows created with "".
     */
    public static boolean existsInQueue(PrinterCommand command) {
        OperationParams ops = command.getOperationData();
        String opsJson = "";

        if (ops != null) {
            opsJson = new Gson().toJson(ops);
        }

        AppDatabase database = new AppDatabase(false);

        long count = 0;

        try {
            DaoSession session = database.getDaoSession();
            PrintingItemDao printingItemDao = session.getPrintingItemDao();

            count = printingItemDao.queryBuilder()
                    .where(PrintingItemDao.Properties.Status.in(PrintingItemState.PROCESS.getCode(), PrintingItemState.WAIT.getCode()))
                    .where(PrintingItemDao.Properties.Command_type.eq(PrinterCommandType.REPORT_RECEIPT.getCode()))
                    .where(PrintingItemDao.Properties.Operation_params.eq(opsJson))
                    .count();

            session.clear();
        }
        catch (Exception ex) {
            AppLogger.error("ex = " + ex);
            ex.printStackTrace();
        } finally {
            database.release();
        }

        // Any matching row is enough; a query failure leaves count at 0 and returns false.
        return count > 0;
    }

    /**
     * Limited to REPORT_RECEIPT rows with the given priority code in PROCESS or WAIT, newest
     * first; returns an empty list when the query fails.
     */
    public static List<PrintingItem> getPriorityList(Priority priority) {
        AppDatabase database = new AppDatabase(false);
        List<PrintingItem> result = null;

        try {
            DaoSession session = database.getDaoSession();
            result = session.getPrintingItemDao().queryBuilder()
                    .where(PrintingItemDao.Properties.Priority.eq(priority.getCode()))
                    .where(PrintingItemDao.Properties.Command_type.in(PrinterCommandType.REPORT_RECEIPT.getCode()))
                    .where(PrintingItemDao.Properties.Status.in(PrintingItemState.PROCESS.getCode(), PrintingItemState.WAIT.getCode()))
                    .orderDesc(PrintingItemDao.Properties.Time_add_long).list();

            session.clear();
        }
        catch (Exception ex) {
            AppLogger.error("ex = " + ex);
            ex.printStackTrace();
        } finally {
            database.release();
        }

        return result == null ? Collections.emptyList() : result;
    }

    /** Удалить все элементы очереди печати */
    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    public static void saveList(List<PrintingItem> list) {
        mDaoHelper.saveList(list);
    }
}
