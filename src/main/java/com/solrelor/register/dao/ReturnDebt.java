/*
 * Entity for one RETURN_DEBT row: a document hash, a return date as a long, and an amount.
 * Persistence goes through a shared static DaoHelper that gets ReturnDebtDao from whatever session
 * it is handed. getByDocumentHash opens its own AppDatabase for a filtered, ordered query.
 */
package com.solrelor.register.dao;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class ReturnDebt {

    /**
     * Shared by every instance and the static methods. It only supplies the DAO; delete, saveList
     * and getList come from DaoHelper.
     */
    protected static DaoHelper<ReturnDebt, Void> mDaoHelper
            = new DaoHelper<ReturnDebt, Void>() {
        @Override
        public AbstractDao<ReturnDebt, Void> getDao(DaoSession daoSession) {
            return daoSession.getReturnDebtDao();
        }
    };

    private long document_hash;

    private long returnDate;

    private double amount;

    public ReturnDebt() {
    }

    public ReturnDebt(long document_hash, long returnDate, double amount) {
        this.document_hash = document_hash;
        this.returnDate = returnDate;
        this.amount = amount;
    }

    public long getDocument_hash() {
        return document_hash;
    }

    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }


    public long getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(long returnDate) {
        this.returnDate = returnDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void delete() {
        mDaoHelper.delete(this);
    }

    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    /**
     * Synchronized on the class, so concurrent saveList calls run one after another. The other
     * methods are not synchronized.
     */
    public static synchronized void saveList(Iterable<ReturnDebt> entities) {
        mDaoHelper.saveList(entities);
    }

    public static List<ReturnDebt> getList() {
        return mDaoHelper.getList();
    }

    /**
     * Returns the debts for one document, newest return date first. Any exception is printed and
     * an empty list is returned.
     */
    public static List<ReturnDebt> getByDocumentHash(long hash) {
        List<ReturnDebt> list = null;
        AppDatabase appDatabase = new AppDatabase(false);
        try {
            DaoSession daoSession = appDatabase.getDaoSession();
            ReturnDebtDao returnDebtDao = daoSession.getReturnDebtDao();
            QueryBuilder<ReturnDebt> debtQueryBuilder = returnDebtDao.queryBuilder();

            list = debtQueryBuilder.where(ReturnDebtDao.Properties.Document_hash.eq(hash))
                    .orderDesc(ReturnDebtDao.Properties.ReturnDate)
                    .list();

            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The AppDatabase is released in the finally block, so it is released whether the
            // query succeeds or throws.
            appDatabase.release();
        }

        return list == null ? Collections.<ReturnDebt>emptyList() : list;
    }

    @Override
    public String toString() {
        // Returns only the return date as a number. For example, a returnDate of 42 gives "42".
        return "" + getReturnDate();
    }
}
