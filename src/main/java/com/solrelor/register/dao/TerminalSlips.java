/*
 * Reads and deletes TerminalSlip rows through greenDAO, keyed mostly by a document hash and a
 * primary flag stored as 1 or 0. The bulk list, save and delete-all calls go through the shared
 * mDaoHelper. The per-document and per-id methods each open their own AppDatabase, query the
 * TerminalSlip DAO, clear the session and release the database in a finally block. Every lookup
 * logs and swallows exceptions, so callers get null or an empty list instead of an error.
 */
package com.solrelor.register.dao;

import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class TerminalSlips {

    /**
     * Shared helper bound to the TerminalSlip DAO of whichever session it is given; getList,
     * saveList and deleteAll depend on it.
     */
    protected static DaoHelper<TerminalSlip, Long> mDaoHelper = new DaoHelper<TerminalSlip, Long>() {
        @Override
        public AbstractDao<TerminalSlip, Long> getDao(DaoSession session) {
            return session.getTerminalSlipDao();
        }
    };

    /**
     * @return коллекцию всех объектов
     */
    public static List<TerminalSlip> getList() {
        return mDaoHelper.getList();
    }

    /**
     * Сохранить коллекцию объектов
     *
     * @param products TerminalSlip
     */
    public static synchronized void saveList(Iterable<TerminalSlip> products) {
        mDaoHelper.saveList(products);
    }


    public static List<TerminalSlip> getByDocumentHash(long documentHash) {
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession session = database.getDaoSession();
            // greenDAO's list returns every row whose document hash matches; clearing the session
            // afterwards drops these entities from its identity cache.
            List<TerminalSlip> items = session.getTerminalSlipDao().queryBuilder().where(TerminalSlipDao.Properties.Document_hash
                    .eq(documentHash)).list();
            session.clear();
            return items != null ? items : Collections.emptyList();
        } catch (Exception ex) {
            AppLogger.error(ex, TerminalSlip.class.getCanonicalName());
            ex.printStackTrace();
        } finally {
            database.release();
        }
        // Reached only after an exception. Collections.emptyList is immutable, so callers must not
        // add to either empty result.
        return Collections.emptyList();


    }

    public static void deleteByDocumentHash(long documentHash) {
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession session = database.getDaoSession();
            // Deletes straight in SQL without detaching cached entities, which is why the session
            // is cleared right after.
            session.getDao(TerminalSlip.class).queryBuilder()
                    .where(TerminalSlipDao.Properties.Document_hash.eq(documentHash))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            session.clear();


        } catch (Exception e) {
            // Failures are logged; the caller gets no sign that nothing was deleted.
            AppLogger.error(e, TerminalSlip.class.getCanonicalName());
            e.printStackTrace();
        } finally {
            database.release();
        }
    }

    /**
     * Удалить все объекты из таблицы
     */
    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    public static TerminalSlip getById(long idTerminalSlip) {
        AppDatabase database = new AppDatabase(false);
        TerminalSlip value = null;
            try {
                DaoSession session = database.getDaoSession();
                TerminalSlipDao dao = session.getTerminalSlipDao();
                // Looks the slip up by id alone, whatever its primary flag.
                QueryBuilder<TerminalSlip> ordersQueryBuilder = dao.queryBuilder()
                        .where(TerminalSlipDao.Properties.Id.eq(idTerminalSlip));
                // unique returns null when no row has this id; the id column is the primary key,
                // so at most one row can match.
                value = ordersQueryBuilder.unique();
                session.clear();
            } catch (Exception ex) {
                AppLogger.error(ex, TerminalSlip.class.getCanonicalName());
                ex.printStackTrace();
            } finally {
            database.release();
        }
        return value;
    }

    public static TerminalSlip getSecondary(long document_hash) {
        AppDatabase database = new AppDatabase(false);
        TerminalSlip value = null;
        try {
            DaoSession session = database.getDaoSession();
            TerminalSlipDao dao = session.getTerminalSlipDao();
            QueryBuilder<TerminalSlip> ordersQueryBuilder = dao.queryBuilder()
                    .where(TerminalSlipDao.Properties.Document_hash.eq(document_hash))
                    .where(TerminalSlipDao.Properties.Primary_terminal_slip.eq(0));
            // Matches the slip with flag 0 for this document. With no match the result is null;
            // with more than one, greenDAO's unique throws, which is logged and also gives null.
            value = ordersQueryBuilder.unique();
            session.clear();
        } catch (Exception ex) {
            AppLogger.error(ex, TerminalSlip.class.getCanonicalName());
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return value;
    }

    public static TerminalSlip getTerminalSlipByDocument(long document_hash, boolean primary) {
        AppDatabase database = new AppDatabase(false);
        TerminalSlip value = null;
        try {
            DaoSession session = database.getDaoSession();
            TerminalSlipDao dao = session.getTerminalSlipDao();
            // Example: for hash 42 and primary true, it first seeks the row with hash 42 and flag
            // 1, and if none exists it falls back to any row with hash 42.
            QueryBuilder<TerminalSlip> ordersQueryBuilder = dao.queryBuilder()
                    .where(TerminalSlipDao.Properties.Document_hash.eq(document_hash))
                    .where(TerminalSlipDao.Properties.Primary_terminal_slip.eq(primary ? 1 : 0));
            value = ordersQueryBuilder.unique();
            if (value == null) {
                // The fallback ignores the flag, so it returns a row only when exactly one slip
                // carries this hash; two or more make unique throw, and the method returns null.
                ordersQueryBuilder = dao.queryBuilder()
                        .where(TerminalSlipDao.Properties.Document_hash.eq(document_hash));
                value = ordersQueryBuilder.unique();
            }
            session.clear();
        } catch (Exception ex) {
            AppLogger.error(ex, TerminalSlip.class.getCanonicalName());
            ex.printStackTrace();
        } finally {
            database.release();
        }
        return value;
    }
}
