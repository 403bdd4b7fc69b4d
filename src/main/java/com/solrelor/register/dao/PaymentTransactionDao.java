/*
 * Maps PaymentTransaction objects to rows of the PAYMENT_TRANSACTION SQLite table for greenDAO,
 * keyed by the long id. The Properties ordinals, the column order in createTable, the statement
 * bind indexes and the cursor offsets all describe the same fifteen columns in one order. The
 * column at ordinal n is bound at index n+1 and read at offset+n. greenDAO calls bindValues when
 * writing and calls readKey and readEntity when loading rows, so any change to a column has to be
 * made in all of these places together.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PaymentTransactionDao extends AbstractDao<PaymentTransaction, Long> {

    public static final String TABLENAME = "PAYMENT_TRANSACTION";


    /**
     * Each Property pairs an ordinal with the Java field name, a primary-key flag and the column
     * name; the queries in PaymentTransactions build their conditions from these, for example
     * Document_hash.eq(hash).
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and its column is the value readKey and getKey
         * return.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Transaction_id = new Property(1, String.class, "transaction_id", false, "TRANSACTION_ID");
        public final static Property Document_hash = new Property(2, long.class, "document_hash", false, "DOCUMENT_HASH");
        public final static Property Date_time = new Property(3, String.class, "date_time", false, "DATE_TIME");
        public final static Property Card_type = new Property(4, String.class, "card_type", false, "CARD_TYPE");
        public final static Property Card_number = new Property(5, String.class, "card_number", false, "CARD_NUMBER");
        public final static Property CanReturn = new Property(6, boolean.class, "canReturn", false, "CAN_RETURN");
        public final static Property CanCancel = new Property(7, boolean.class, "canCancel", false, "CAN_CANCEL");
        public final static Property Currency_id = new Property(8, String.class, "currency_id", false, "CURRENCY_ID");
        public final static Property Rrn = new Property(9, String.class, "rrn", false, "RRN");
        public final static Property Qr = new Property(10, String.class, "qr", false, "QR");
        public final static Property Link = new Property(11, String.class, "link", false, "LINK");
        public final static Property Deadline = new Property(12, String.class, "deadline", false, "DEADLINE");
        public final static Property Primary_transaction = new Property(13, boolean.class, "primary_transaction", false, "PRIMARY_TRANSACTION");
        public final static Property SkipFiscalization = new Property(14, boolean.class, "skipFiscalization", false, "SKIP_FISCALIZATION");
    }


    public PaymentTransactionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session that exposes this DAO through getPaymentTransactionDao, which is how
     * PaymentTransactions reaches it for queries.
     */
    public PaymentTransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when
        // the table is already there; without it, creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns match the fields that bindValues binds without a null check.
        // TRANSACTION_ID is UNIQUE, so a second row with an existing transaction id breaks the
        // constraint. ID, declared INTEGER PRIMARY KEY, is SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMENT_TRANSACTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"TRANSACTION_ID\" TEXT NOT NULL UNIQUE ," + // 1: transaction_id
                "\"DOCUMENT_HASH\" INTEGER NOT NULL ," + // 2: document_hash
                "\"DATE_TIME\" TEXT," + // 3: date_time
                "\"CARD_TYPE\" TEXT," + // 4: card_type
                "\"CARD_NUMBER\" TEXT," + // 5: card_number
                "\"CAN_RETURN\" INTEGER NOT NULL ," + // 6: canReturn
                "\"CAN_CANCEL\" INTEGER NOT NULL ," + // 7: canCancel
                "\"CURRENCY_ID\" TEXT," + // 8: currency_id
                "\"RRN\" TEXT," + // 9: rrn
                "\"QR\" TEXT NOT NULL ," + // 10: qr
                "\"LINK\" TEXT NOT NULL ," + // 11: link
                "\"DEADLINE\" TEXT NOT NULL ," + // 12: deadline
                "\"PRIMARY_TRANSACTION\" INTEGER NOT NULL ," + // 13: primary_transaction
                "\"SKIP_FISCALIZATION\" INTEGER NOT NULL );"); // 14: skipFiscalization
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMENT_TRANSACTION\"";
        db.execSQL(sql);
    }

    /**
     * Used through greenDAO's DatabaseStatement wrapper; the SQLiteStatement overload below binds
     * the same values in the same order, and the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymentTransaction entity) {
        // greenDAO reuses prepared statements, so clearing first stops a value bound for an
        // earlier entity from staying in a column whose field is now null; a skipped bind then
        // stores SQL NULL.
        stmt.clearBindings();

        // The id goes to index 1, one above its ordinal 0, because statement parameters count from
        // 1.
        stmt.bindLong(1, entity.getId());
        // Bound without a null check, which matches its NOT NULL column, so transaction_id must be
        // set before any write.
        stmt.bindString(2, entity.getTransaction_id());
        stmt.bindLong(3, entity.getDocument_hash());
 
        String date_time = entity.getDate_time();
        // Nullable text columns are bound only when the value is non-null; otherwise they stay
        // NULL after clearBindings.
        if (date_time != null) {
            stmt.bindString(4, date_time);
        }
 
        String card_type = entity.getCard_type();
        if (card_type != null) {
            stmt.bindString(5, card_type);
        }
 
        String card_number = entity.getCard_number();
        if (card_number != null) {
            stmt.bindString(6, card_number);
        }
        // Booleans are stored as 1 or 0. readEntity turns them back by testing for non-zero, and
        // the queries in PaymentTransactions compare them with eq(0) and eq(1).
        stmt.bindLong(7, entity.getCanReturn() ? 1L: 0L);
        stmt.bindLong(8, entity.getCanCancel() ? 1L: 0L);
 
        String currency_id = entity.getCurrency_id();
        if (currency_id != null) {
            stmt.bindString(9, currency_id);
        }
 
        String rrn = entity.getRrn();
        if (rrn != null) {
            stmt.bindString(10, rrn);
        }
        // qr, link and deadline are bound without a null check, which matches their NOT NULL
        // columns.
        stmt.bindString(11, entity.getQr());
        stmt.bindString(12, entity.getLink());
        stmt.bindString(13, entity.getDeadline());
        stmt.bindLong(14, entity.getPrimary_transaction() ? 1L: 0L);
        stmt.bindLong(15, entity.getSkipFiscalization() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement form, for a raw SQLiteStatement; keep the indexes
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaymentTransaction entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getTransaction_id());
        stmt.bindLong(3, entity.getDocument_hash());
 
        String date_time = entity.getDate_time();
        if (date_time != null) {
            stmt.bindString(4, date_time);
        }
 
        String card_type = entity.getCard_type();
        if (card_type != null) {
            stmt.bindString(5, card_type);
        }
 
        String card_number = entity.getCard_number();
        if (card_number != null) {
            stmt.bindString(6, card_number);
        }
        stmt.bindLong(7, entity.getCanReturn() ? 1L: 0L);
        stmt.bindLong(8, entity.getCanCancel() ? 1L: 0L);
 
        String currency_id = entity.getCurrency_id();
        if (currency_id != null) {
            stmt.bindString(9, currency_id);
        }
 
        String rrn = entity.getRrn();
        if (rrn != null) {
            stmt.bindString(10, rrn);
        }
        stmt.bindString(11, entity.getQr());
        stmt.bindString(12, entity.getLink());
        stmt.bindString(13, entity.getDeadline());
        stmt.bindLong(14, entity.getPrimary_transaction() ? 1L: 0L);
        stmt.bindLong(15, entity.getSkipFiscalization() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the ID column at the row's starting offset, read as a long.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PaymentTransaction readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the fifteen-argument constructor, whose parameter order equals
        // the column order. Columns that allow NULL are checked with isNull and yield null, while
        // NOT NULL columns are read directly.
        PaymentTransaction entity = new PaymentTransaction( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // transaction_id
            cursor.getLong(offset + 2), // document_hash
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // card_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // card_number
            cursor.getShort(offset + 6) != 0, // canReturn
            cursor.getShort(offset + 7) != 0, // canCancel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currency_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rrn
            cursor.getString(offset + 10), // qr
            cursor.getString(offset + 11), // link
            cursor.getString(offset + 12), // deadline
            cursor.getShort(offset + 13) != 0, // primary_transaction
            cursor.getShort(offset + 14) != 0 // skipFiscalization
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaymentTransaction entity, int offset) {
        // Fills an existing entity in place with the same offsets and null rules as the
        // constructor form, so the two readers must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTransaction_id(cursor.getString(offset + 1));
        entity.setDocument_hash(cursor.getLong(offset + 2));
        entity.setDate_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCard_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCard_number(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCanReturn(cursor.getShort(offset + 6) != 0);
        entity.setCanCancel(cursor.getShort(offset + 7) != 0);
        entity.setCurrency_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRrn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQr(cursor.getString(offset + 10));
        entity.setLink(cursor.getString(offset + 11));
        entity.setDeadline(cursor.getString(offset + 12));
        entity.setPrimary_transaction(cursor.getShort(offset + 13) != 0);
        entity.setSkipFiscalization(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PaymentTransaction entity, long rowId) {
        // Because ID is an INTEGER PRIMARY KEY, SQLite uses it as the rowid, so the new rowid is
        // the stored id and is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PaymentTransaction entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override 
    public boolean hasKey(PaymentTransaction entity) {
        // Every call throws UnsupportedOperationException; getKey is the way to read an entity's
        // key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this entity type, such as the ones
        // PaymentTransaction.update starts.
        return true;
    }
    
}
