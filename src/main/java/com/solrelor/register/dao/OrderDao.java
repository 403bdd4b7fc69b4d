/*
 * Maps Order objects to rows of the SQLite table "ORDER" for greenDAO's AbstractDao, keyed by a
 * long id. AbstractDao calls bindValues to write an entity into an insert or update statement. It
 * calls readKey and readEntity to turn cursor rows back into objects, and updateKeyAfterInsert
 * with the new row id. Four orderings must stay in step: the Properties ordinals, the column order
 * in createTable, the 1-based bind indexes and the cursor offsets. Ordinal n is bind index n+1 and
 * cursor column offset+n. Only refund_reason may be NULL; every other column is declared NOT NULL.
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
 * DAO for table "ORDER".
 */
public class OrderDao extends AbstractDao<Order, Long> {

    /**
     * The name is always double-quoted in the SQL below, since ORDER is an SQL keyword and would
     * not parse bare.
     */
    public static final String TABLENAME = "ORDER";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, by the fourth argument true. Adding a
         * column means appending the next ordinal here and matching it in createTable, in both
         * bindValues methods and in both readEntity methods.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Store_id = new Property(1, long.class, "store_id", false, "STORE_ID");
        public final static Property Staff_id = new Property(2, long.class, "staff_id", false, "STAFF_ID");
        public final static Property Document_number = new Property(3, String.class, "document_number", false, "DOCUMENT_NUMBER");
        public final static Property Document_date = new Property(4, String.class, "document_date", false, "DOCUMENT_DATE");
        public final static Property Document_time = new Property(5, String.class, "document_time", false, "DOCUMENT_TIME");
        public final static Property Payment_status_id = new Property(6, long.class, "payment_status_id", false, "PAYMENT_STATUS_ID");
        public final static Property Processing_status_id = new Property(7, long.class, "processing_status_id", false, "PROCESSING_STATUS_ID");
        public final static Property Delivery_type_id = new Property(8, long.class, "delivery_type_id", false, "DELIVERY_TYPE_ID");
        public final static Property Delivery_address = new Property(9, String.class, "delivery_address", false, "DELIVERY_ADDRESS");
        public final static Property Order_description = new Property(10, String.class, "order_description", false, "ORDER_DESCRIPTION");
        public final static Property Contractor_email = new Property(11, String.class, "contractor_email", false, "CONTRACTOR_EMAIL");
        public final static Property Contractor_name = new Property(12, String.class, "contractor_name", false, "CONTRACTOR_NAME");
        public final static Property Contractor_phone = new Property(13, String.class, "contractor_phone", false, "CONTRACTOR_PHONE");
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
        /**
         * Stored as REAL and read with getDouble, so the prepayment is kept as a binary floating
         * point value rather than an exact decimal.
         */
        public final static Property Prepayment_amount = new Property(15, double.class, "prepayment_amount", false, "PREPAYMENT_AMOUNT");
        public final static Property Document_date_time_long = new Property(16, long.class, "document_date_time_long", false, "DOCUMENT_DATE_TIME_LONG");
        public final static Property Timestamp = new Property(17, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Currency_id = new Property(18, long.class, "currency_id", false, "CURRENCY_ID");
        public final static Property Delivery_date_time_long = new Property(19, long.class, "delivery_date_time_long", false, "DELIVERY_DATE_TIME_LONG");
        /**
         * The only int-typed property; it is read with getInt, while every other integer column
         * uses getLong.
         */
        public final static Property Fiscal_denied_status = new Property(20, int.class, "fiscal_denied_status", false, "FISCAL_DENIED_STATUS");
        /**
         * Worked mapping for the last property: ordinal 21 becomes bind index 22 and cursor column
         * offset+21, and it is the one column created without NOT NULL.
         */
        public final static Property Refund_reason = new Property(21, String.class, "refund_reason", false, "REFUND_REASON");
    }


    public OrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form hands the DaoSession to AbstractDao, which session-level operations rely on; the
     * single-argument form passes no session.
     */
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ORDER" (...), so
        // it does nothing when the table is already present instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, which in SQLite makes it the alias of the row id. Text
        // columns other than REFUND_REASON are NOT NULL, so an insert carrying a null string for
        // them is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"STORE_ID\" INTEGER NOT NULL ," + // 1: store_id
                "\"STAFF_ID\" INTEGER NOT NULL ," + // 2: staff_id
                "\"DOCUMENT_NUMBER\" TEXT NOT NULL ," + // 3: document_number
                "\"DOCUMENT_DATE\" TEXT NOT NULL ," + // 4: document_date
                "\"DOCUMENT_TIME\" TEXT NOT NULL ," + // 5: document_time
                "\"PAYMENT_STATUS_ID\" INTEGER NOT NULL ," + // 6: payment_status_id
                "\"PROCESSING_STATUS_ID\" INTEGER NOT NULL ," + // 7: processing_status_id
                "\"DELIVERY_TYPE_ID\" INTEGER NOT NULL ," + // 8: delivery_type_id
                "\"DELIVERY_ADDRESS\" TEXT NOT NULL ," + // 9: delivery_address
                "\"ORDER_DESCRIPTION\" TEXT NOT NULL ," + // 10: order_description
                "\"CONTRACTOR_EMAIL\" TEXT NOT NULL ," + // 11: contractor_email
                "\"CONTRACTOR_NAME\" TEXT NOT NULL ," + // 12: contractor_name
                "\"CONTRACTOR_PHONE\" TEXT NOT NULL ," + // 13: contractor_phone
                "\"TYPE\" TEXT NOT NULL ," + // 14: type
                "\"PREPAYMENT_AMOUNT\" REAL NOT NULL ," + // 15: prepayment_amount
                "\"DOCUMENT_DATE_TIME_LONG\" INTEGER NOT NULL ," + // 16: document_date_time_long
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 17: timestamp
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 18: currency_id
                "\"DELIVERY_DATE_TIME_LONG\" INTEGER NOT NULL ," + // 19: delivery_date_time_long
                "\"FISCAL_DENIED_STATUS\" INTEGER NOT NULL ," + // 20: fiscal_denied_status
                "\"REFUND_REASON\" TEXT);"); // 21: refund_reason
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table does not exist; with true a missing
        // table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        // Clearing first resets every parameter to NULL. When refund_reason is null, index 22 is
        // left unbound and stores NULL, rather than a value left from an earlier entity bound on
        // the same reused statement.
        stmt.clearBindings();
        // Parameters are 1-based, so each index is the property ordinal plus one: Id, ordinal 0,
        // goes to index 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getStore_id());
        stmt.bindLong(3, entity.getStaff_id());
        // The text getters feed NOT NULL columns and are bound without a null check, so callers
        // must fill these fields before saving.
        stmt.bindString(4, entity.getDocument_number());
        stmt.bindString(5, entity.getDocument_date());
        stmt.bindString(6, entity.getDocument_time());
        stmt.bindLong(7, entity.getPayment_status_id());
        stmt.bindLong(8, entity.getProcessing_status_id());
        stmt.bindLong(9, entity.getDelivery_type_id());
        stmt.bindString(10, entity.getDelivery_address());
        stmt.bindString(11, entity.getOrder_description());
        stmt.bindString(12, entity.getContractor_email());
        stmt.bindString(13, entity.getContractor_name());
        stmt.bindString(14, entity.getContractor_phone());
        stmt.bindString(15, entity.getType());
        stmt.bindDouble(16, entity.getPrepayment_amount());
        stmt.bindLong(17, entity.getDocument_date_time_long());
        stmt.bindLong(18, entity.getTimestamp());
        stmt.bindLong(19, entity.getCurrency_id());
        stmt.bindLong(20, entity.getDelivery_date_time_long());
        stmt.bindLong(21, entity.getFiscal_denied_status());
 
        // Only this nullable column is guarded; skipping the bind leaves the NULL set by
        // clearBindings.
        String refund_reason = entity.getRefund_reason();
        if (refund_reason != null) {
            stmt.bindString(22, refund_reason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        // The same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement;
        // both must change together or the two paths write different rows.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getStore_id());
        stmt.bindLong(3, entity.getStaff_id());
        stmt.bindString(4, entity.getDocument_number());
        stmt.bindString(5, entity.getDocument_date());
        stmt.bindString(6, entity.getDocument_time());
        stmt.bindLong(7, entity.getPayment_status_id());
        stmt.bindLong(8, entity.getProcessing_status_id());
        stmt.bindLong(9, entity.getDelivery_type_id());
        stmt.bindString(10, entity.getDelivery_address());
        stmt.bindString(11, entity.getOrder_description());
        stmt.bindString(12, entity.getContractor_email());
        stmt.bindString(13, entity.getContractor_name());
        stmt.bindString(14, entity.getContractor_phone());
        stmt.bindString(15, entity.getType());
        stmt.bindDouble(16, entity.getPrepayment_amount());
        stmt.bindLong(17, entity.getDocument_date_time_long());
        stmt.bindLong(18, entity.getTimestamp());
        stmt.bindLong(19, entity.getCurrency_id());
        stmt.bindLong(20, entity.getDelivery_date_time_long());
        stmt.bindLong(21, entity.getFiscal_denied_status());
 
        String refund_reason = entity.getRefund_reason();
        if (refund_reason != null) {
            stmt.bindString(22, refund_reason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where the Order columns begin in the cursor, so the key is simply the first of
        // them.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Builds a new Order by passing the columns to the constructor in ordinal order. For
        // example, with offset 3 the id comes from column 3 and refund_reason from column 24.
        Order entity = new Order( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // store_id
            cursor.getLong(offset + 2), // staff_id
            cursor.getString(offset + 3), // document_number
            cursor.getString(offset + 4), // document_date
            cursor.getString(offset + 5), // document_time
            cursor.getLong(offset + 6), // payment_status_id
            cursor.getLong(offset + 7), // processing_status_id
            cursor.getLong(offset + 8), // delivery_type_id
            cursor.getString(offset + 9), // delivery_address
            cursor.getString(offset + 10), // order_description
            cursor.getString(offset + 11), // contractor_email
            cursor.getString(offset + 12), // contractor_name
            cursor.getString(offset + 13), // contractor_phone
            cursor.getString(offset + 14), // type
            cursor.getDouble(offset + 15), // prepayment_amount
            cursor.getLong(offset + 16), // document_date_time_long
            cursor.getLong(offset + 17), // timestamp
            cursor.getLong(offset + 18), // currency_id
            cursor.getLong(offset + 19), // delivery_date_time_long
            cursor.getInt(offset + 20), // fiscal_denied_status
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // refund_reason
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity, so the two must be kept identical.
        entity.setId(cursor.getLong(offset + 0));
        entity.setStore_id(cursor.getLong(offset + 1));
        entity.setStaff_id(cursor.getLong(offset + 2));
        entity.setDocument_number(cursor.getString(offset + 3));
        entity.setDocument_date(cursor.getString(offset + 4));
        entity.setDocument_time(cursor.getString(offset + 5));
        entity.setPayment_status_id(cursor.getLong(offset + 6));
        entity.setProcessing_status_id(cursor.getLong(offset + 7));
        entity.setDelivery_type_id(cursor.getLong(offset + 8));
        entity.setDelivery_address(cursor.getString(offset + 9));
        entity.setOrder_description(cursor.getString(offset + 10));
        entity.setContractor_email(cursor.getString(offset + 11));
        entity.setContractor_name(cursor.getString(offset + 12));
        entity.setContractor_phone(cursor.getString(offset + 13));
        entity.setType(cursor.getString(offset + 14));
        entity.setPrepayment_amount(cursor.getDouble(offset + 15));
        entity.setDocument_date_time_long(cursor.getLong(offset + 16));
        entity.setTimestamp(cursor.getLong(offset + 17));
        entity.setCurrency_id(cursor.getLong(offset + 18));
        entity.setDelivery_date_time_long(cursor.getLong(offset + 19));
        entity.setFiscal_denied_status(cursor.getInt(offset + 20));
        // The isNull check maps a NULL refund reason to null explicitly rather than depending on
        // what getString yields for NULL.
        entity.setRefund_reason(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Order entity, long rowId) {
        // Because ID aliases the SQLite row id, the row id returned by the insert is the order's
        // ID. Writing it back leaves the entity holding its own key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Order entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Order entity) {
        // Throws for any argument, so callers of this DAO cannot use hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that Order objects may be written to after loading, as readEntity into
        // an existing entity and updateKeyAfterInsert both do.
        return true;
    }
    
}
