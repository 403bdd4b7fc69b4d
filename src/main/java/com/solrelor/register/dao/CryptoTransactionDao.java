/*
 * Maps CryptoTransaction objects to the CRYPTO_TRANSACTION SQLite table for greenDAO. Properties
 * gives each field an ordinal, a column name and a key flag. createTable lays the columns out in
 * that order, bindValues fills statement parameters 1 to 12 in the same order, and readEntity
 * reads cursor columns offset+0 to offset+11 back. The document hash is the primary key, so reads,
 * updates and deletes by key all go through it, and every column is NOT NULL.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CRYPTO_TRANSACTION".
 */
public class CryptoTransactionDao extends AbstractDao<CryptoTransaction, Long> {

    /**
     * Must stay equal to the quoted table name written out in createTable and dropTable, which do
     * not use this constant.
     */
    public static final String TABLENAME = "CRYPTO_TRANSACTION";

    /**
     * Properties of entity CryptoTransaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; each ordinal equals the cursor offset
         * readEntity adds and is one less than the bind index, e.g. Amount_fiat is ordinal 4,
         * cursor offset+4, parameter 5.
         */
        public final static Property Document_hash = new Property(0, long.class, "document_hash", true, "DOCUMENT_HASH");
        public final static Property Crypto_currency_id = new Property(1, int.class, "crypto_currency_id", false, "CRYPTO_CURRENCY_ID");
        public final static Property Crypto_currency_code = new Property(2, String.class, "crypto_currency_code", false, "CRYPTO_CURRENCY_CODE");
        public final static Property Crypto_currency_name = new Property(3, String.class, "crypto_currency_name", false, "CRYPTO_CURRENCY_NAME");
        public final static Property Amount_fiat = new Property(4, double.class, "amount_fiat", false, "AMOUNT_FIAT");
        public final static Property Amount_crypto = new Property(5, double.class, "amount_crypto", false, "AMOUNT_CRYPTO");
        public final static Property Amount_crypto_fee = new Property(6, double.class, "amount_crypto_fee", false, "AMOUNT_CRYPTO_FEE");
        public final static Property Amount_crypto_total = new Property(7, double.class, "amount_crypto_total", false, "AMOUNT_CRYPTO_TOTAL");
        public final static Property Crypto_currency_rate = new Property(8, double.class, "crypto_currency_rate", false, "CRYPTO_CURRENCY_RATE");
        public final static Property Crypto_wallet_number = new Property(9, String.class, "crypto_wallet_number", false, "CRYPTO_WALLET_NUMBER");
        public final static Property Crypto_wallet_qr_prefix = new Property(10, String.class, "crypto_wallet_qr_prefix", false, "CRYPTO_WALLET_QR_PREFIX");
        public final static Property Confirmation_number = new Property(11, String.class, "confirmation_number", false, "CONFIRMATION_NUMBER");
    }


    public CryptoTransactionDao(DaoConfig config) {
        super(config);
    }
    
    public CryptoTransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "CRYPTO_TRANSACTION" (...), so running it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CRYPTO_TRANSACTION\" (" + //
                "\"DOCUMENT_HASH\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: document_hash
                "\"CRYPTO_CURRENCY_ID\" INTEGER NOT NULL ," + // 1: crypto_currency_id
                "\"CRYPTO_CURRENCY_CODE\" TEXT NOT NULL ," + // 2: crypto_currency_code
                "\"CRYPTO_CURRENCY_NAME\" TEXT NOT NULL ," + // 3: crypto_currency_name
                "\"AMOUNT_FIAT\" REAL NOT NULL ," + // 4: amount_fiat
                "\"AMOUNT_CRYPTO\" REAL NOT NULL ," + // 5: amount_crypto
                "\"AMOUNT_CRYPTO_FEE\" REAL NOT NULL ," + // 6: amount_crypto_fee
                "\"AMOUNT_CRYPTO_TOTAL\" REAL NOT NULL ," + // 7: amount_crypto_total
                "\"CRYPTO_CURRENCY_RATE\" REAL NOT NULL ," + // 8: crypto_currency_rate
                "\"CRYPTO_WALLET_NUMBER\" TEXT NOT NULL ," + // 9: crypto_wallet_number
                "\"CRYPTO_WALLET_QR_PREFIX\" TEXT NOT NULL ," + // 10: crypto_wallet_qr_prefix
                "\"CONFIRMATION_NUMBER\" TEXT NOT NULL );"); // 11: confirmation_number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this is DROP TABLE IF EXISTS "CRYPTO_TRANSACTION", so a missing table
        // is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRYPTO_TRANSACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CryptoTransaction entity) {
        // Clearing first keeps no value from an earlier use of a reused statement; all twelve
        // parameters are then rebound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindLong(2, entity.getCrypto_currency_id());
        // Parameter indexes are 1-based, one more than the matching Properties ordinal.
        stmt.bindString(3, entity.getCrypto_currency_code());
        stmt.bindString(4, entity.getCrypto_currency_name());
        stmt.bindDouble(5, entity.getAmount_fiat());
        stmt.bindDouble(6, entity.getAmount_crypto());
        stmt.bindDouble(7, entity.getAmount_crypto_fee());
        stmt.bindDouble(8, entity.getAmount_crypto_total());
        stmt.bindDouble(9, entity.getCrypto_currency_rate());
        stmt.bindString(10, entity.getCrypto_wallet_number());
        stmt.bindString(11, entity.getCrypto_wallet_qr_prefix());
        stmt.bindString(12, entity.getConfirmation_number());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CryptoTransaction entity) {
        // Binds the same values as the DatabaseStatement overload for the raw Android statement;
        // both overloads must change together when a column changes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindLong(2, entity.getCrypto_currency_id());
        // Android's bindString rejects null, so an entity whose text fields were never set fails
        // here on insert or update.
        stmt.bindString(3, entity.getCrypto_currency_code());
        stmt.bindString(4, entity.getCrypto_currency_name());
        stmt.bindDouble(5, entity.getAmount_fiat());
        stmt.bindDouble(6, entity.getAmount_crypto());
        stmt.bindDouble(7, entity.getAmount_crypto_fee());
        stmt.bindDouble(8, entity.getAmount_crypto_total());
        stmt.bindDouble(9, entity.getCrypto_currency_rate());
        stmt.bindString(10, entity.getCrypto_wallet_number());
        stmt.bindString(11, entity.getCrypto_wallet_qr_prefix());
        stmt.bindString(12, entity.getConfirmation_number());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, matching Document_hash's ordinal; the offset lets greenDAO
        // read an entity that starts partway through a wider row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CryptoTransaction readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which equals column order; the NOT NULL
        // columns mean rows written by this DAO give no null strings here.
        CryptoTransaction entity = new CryptoTransaction( //
            cursor.getLong(offset + 0), // document_hash
            cursor.getInt(offset + 1), // crypto_currency_id
            cursor.getString(offset + 2), // crypto_currency_code
            cursor.getString(offset + 3), // crypto_currency_name
            cursor.getDouble(offset + 4), // amount_fiat
            cursor.getDouble(offset + 5), // amount_crypto
            cursor.getDouble(offset + 6), // amount_crypto_fee
            cursor.getDouble(offset + 7), // amount_crypto_total
            cursor.getDouble(offset + 8), // crypto_currency_rate
            cursor.getString(offset + 9), // crypto_wallet_number
            cursor.getString(offset + 10), // crypto_wallet_qr_prefix
            cursor.getString(offset + 11) // confirmation_number
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CryptoTransaction entity, int offset) {
        // Refreshes an existing object in place, overwriting all twelve fields including the key.
        entity.setDocument_hash(cursor.getLong(offset + 0));
        entity.setCrypto_currency_id(cursor.getInt(offset + 1));
        entity.setCrypto_currency_code(cursor.getString(offset + 2));
        entity.setCrypto_currency_name(cursor.getString(offset + 3));
        entity.setAmount_fiat(cursor.getDouble(offset + 4));
        entity.setAmount_crypto(cursor.getDouble(offset + 5));
        entity.setAmount_crypto_fee(cursor.getDouble(offset + 6));
        entity.setAmount_crypto_total(cursor.getDouble(offset + 7));
        entity.setCrypto_currency_rate(cursor.getDouble(offset + 8));
        entity.setCrypto_wallet_number(cursor.getString(offset + 9));
        entity.setCrypto_wallet_qr_prefix(cursor.getString(offset + 10));
        entity.setConfirmation_number(cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CryptoTransaction entity, long rowId) {
        // Because the hash column aliases the rowid, the row id SQLite reports equals the hash
        // that was bound, so a normal insert leaves the key unchanged.
        entity.setDocument_hash(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CryptoTransaction entity) {
        // A null entity gives no key; otherwise the primitive hash is boxed, so a non-null entity
        // never yields null and a fresh one yields 0.
        if(entity != null) {
            return entity.getDocument_hash();
        } else {
            return null;
        }
    }
 
    @Override
    public boolean hasKey(CryptoTransaction entity) {
        // Throws whatever the entity is; since getKey never returns null for a real entity, key
        // presence is not tracked separately.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to apply update() to rows that already exist.
        return true;
    }
    
}
