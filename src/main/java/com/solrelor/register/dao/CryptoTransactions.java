/*
 * Gives static access to CRYPTO_TRANSACTION rows keyed by document hash. Hash 0 marks the
 * transaction of the document still being formed: createAndInsertEmptyCryptoTransaction writes a
 * zeroed record under 0, and getForCurrentDocument reads it back. Lookups and targeted deletes
 * open and release their own AppDatabase and print any errors. Bulk work and the entity's own save
 * calls use the shared daoHelper.
 */
package com.solrelor.register.dao;

import com.solrelor.register.ibox.products.CryptoPaymentMethod;

import org.greenrobot.greendao.AbstractDao;

public class CryptoTransactions {

    /**
     * Package-private so that CryptoTransaction can reach it for insertOrReplace, update and
     * delete.
     */
    static DaoHelper<CryptoTransaction, Long> daoHelper = new DaoHelper<CryptoTransaction, Long>() {
        @Override
        public AbstractDao<CryptoTransaction, Long> getDao(DaoSession daoSession) {
            return daoSession.getCryptoTransactionDao();
        }
    };


    /**
     * Получение транзакции с временным ключом для текущего формируемого документа
     */
    public static CryptoTransaction getForCurrentDocument() {
        return getByDocumentHash(0L);
    }


    public static CryptoTransaction getByDocumentHash(long hash) {
        AppDatabase db = new AppDatabase(false);
        CryptoTransaction result = null;
        try {
            DaoSession daoSession = db.getDaoSession();
            result = daoSession.getCryptoTransactionDao().queryBuilder()
                    .where(CryptoTransactionDao.Properties.Document_hash.eq(hash))
                    .unique();
            daoSession.clear();

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
        return result;
    }


    public static void deleteByDocumentHash(long hash) {
        AppDatabase db = new AppDatabase(false);
        try {
            DaoSession daoSession = db.getDaoSession();
            daoSession.getCryptoTransactionDao().queryBuilder()
                    .where(CryptoTransactionDao.Properties.Document_hash.eq(hash))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.clear();

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.release();
        }
    }


    /**
     * Text fields get empty strings instead of null because their columns are NOT NULL;
     * insertOrReplace overwrites any earlier draft under hash 0, and method must be non-null.
     */
    public static void createAndInsertEmptyCryptoTransaction(CryptoPaymentMethod method) {
        new CryptoTransaction.Builder()
                .document_hash(0)
                .crypto_currency_id(method.getId())
                .crypto_currency_code(method.getShortCode())
                .crypto_currency_name(method.getTitle())
                .amount_fiat(0)
                .amount_crypto(0)
                .amount_crypto_fee(0)
                .amount_crypto_total(0)
                .crypto_currency_rate(0)
                .crypto_wallet_number("")
                .crypto_wallet_qr_prefix("")
                .confirmation_number("")
                .build().insertOrReplace();
    }


    public synchronized static void saveList(Iterable<CryptoTransaction> list) {
        daoHelper.saveList(list);
    }


    public static void deleteAll() {
        daoHelper.deleteAll();
    }

}
