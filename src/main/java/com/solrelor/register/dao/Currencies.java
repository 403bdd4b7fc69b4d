/*
 * Queries and maintains the Currency table through greenDAO, and maps a stored currency to the
 * payment SDK's currency enum. Each read opens an AppDatabase, runs one query, clears the session
 * and releases the database in finally. Failures are printed and turned into a fallback value (-1,
 * null, 0 or an empty list) instead of being thrown. Bulk save and delete go through the shared
 * mDaoHelper.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.components.storages.AccountStorage;

import ibox.pro.sdk.external.PaymentController;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class Currencies {

    protected static DaoHelper<Currency, Long> mDaoHelper = new DaoHelper<Currency, Long>() {
        @Override
        public AbstractDao<Currency, Long> getDao(DaoSession daoSession) {
            return daoSession.getCurrencyDao();
        }
    };


    public static long getMaxTimestamp() {
        // -1 is returned when no row has a non-null timestamp or when the query fails.
        long result = -1L;

        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            List<Currency> list = daoSession.getCurrencyDao().queryBuilder()
                    .where(CurrencyDao.Properties.Timestamp.isNotNull())
                    .orderDesc(CurrencyDao.Properties.Timestamp)
                    .limit(1)
                    .list();
            if(!list.isEmpty())
                result = list.get(0).getTimestamp();
            daoSession.clear();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result;
    }


    public static Currency getById(long id) {
        AppDatabase db = new AppDatabase(false);
        Currency result = null;
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getCurrencyDao().queryBuilder()
                    .where(CurrencyDao.Properties.Id.eq(id))
                    .unique();
            daoSession.clear();

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result;
    }


    public static Currency getByCurrencyCode3(String currencyAbbreviatedCode3) {
        // A null or empty code skips the database entirely and gives null.
        if(TextUtils.isEmpty(currencyAbbreviatedCode3)) {
            return null;
        }

        Currency result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getCurrencyDao().queryBuilder()
                    .where(CurrencyDao.Properties.Currency_code.eq(currencyAbbreviatedCode3.toUpperCase()))
                    .unique();
            daoSession.clear();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }

        return result;
    }


    public static void saveList(Iterable<Currency> list) {
        mDaoHelper.saveList(list);
    }


    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }


    public static List<Currency> getList() {
        List<Currency> result = null;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getCurrencyDao().queryBuilder().list();
            daoSession.clear();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        // A failed query leaves result null; the fallback is an immutable empty list, so callers
        // must not add to it.
        if(result == null)
            result = Collections.emptyList();
        return result;
    }


    /**
     * Количество записей
     */
    public static long getCount() {
        long result = 0L;
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            // Counts rows in SQL without loading them; a failed query also returns 0.
            result = daoSession.getCurrencyDao().queryBuilder().count();
            daoSession.clear();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result;
    }


    public static PaymentController.Currency getIboxCurrency(Currency currency) {
        // A null argument is replaced by the account's currency from AccountStorage.
        if(currency == null)
            currency = AccountStorage.getCurrency();

        for (PaymentController.Currency value : PaymentController.Currency.values()) {
            // The stored ISO text is compared, ignoring case, with the enum's numeric code turned
            // into a string, e.g. an ISO value "840" matches a constant whose getCode() returns
            // 840; the first match wins.
            if(currency.getIso().equalsIgnoreCase(String.valueOf(value.getCode()))) {
                return value;
            }
        }

        // RUB is returned when no constant matches.
        return PaymentController.Currency.RUB;
    }
}
