/*
 * Maps Transaction entities to and from the quoted TRANSACTION table for greenDAO, with one column
 * per entry in Properties. createTable and dropTable manage the schema, and the two bindValues
 * methods write an entity's fields into an insert or update statement. The readEntity methods
 * rebuild or refill an entity from a cursor row. All of these depend on one fixed column order:
 * for every field, the Property ordinal, the cursor offset, the DDL column position and the bind
 * index minus one must agree. Four columns are nullable and are left unbound when null; all the
 * others must be set.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TransactionDao extends AbstractDao<Transaction, Long> {

    /**
     * TRANSACTION is an SQL keyword, which is why every statement below wraps the table name in
     * double quotes.
     */
    public static final String TABLENAME = "TRANSACTION";

    /**
     * Properties of entity Transaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only key, and the ordinal is also the cursor offset read back in
         * readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Document_hash = new Property(1, long.class, "document_hash", false, "DOCUMENT_HASH");
        /**
         * Document number and date time are Strings kept as TEXT NOT NULL; no format for the date
         * time is enforced here.
         */
        public final static Property Document_number = new Property(2, String.class, "document_number", false, "DOCUMENT_NUMBER");
        public final static Property Document_date_time = new Property(3, String.class, "document_date_time", false, "DOCUMENT_DATE_TIME");
        public final static Property Container = new Property(4, String.class, "container", false, "CONTAINER");
        public final static Property Product_id = new Property(5, long.class, "product_id", false, "PRODUCT_ID");
        public final static Property Product_name = new Property(6, String.class, "product_name", false, "PRODUCT_NAME");
        public final static Property Count = new Property(7, double.class, "count", false, "COUNT");
        public final static Property Modifier_id = new Property(8, long.class, "modifier_id", false, "MODIFIER_ID");
        /**
         * Double rather than double marks stnds as nullable, matching the REAL column without NOT
         * NULL; Timestamp uses Long for the same reason.
         */
        public final static Property Stnds = new Property(9, Double.class, "stnds", false, "STNDS");
        public final static Property Initial_price = new Property(10, double.class, "initial_price", false, "INITIAL_PRICE");
        public final static Property Price = new Property(11, double.class, "price", false, "PRICE");
        public final static Property MeasureId = new Property(12, long.class, "measureId", false, "MEASURE_ID");
        public final static Property Timestamp = new Property(13, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Currency_id = new Property(14, long.class, "currency_id", false, "CURRENCY_ID");
        public final static Property Product_type = new Property(15, String.class, "product_type", false, "PRODUCT_TYPE");
        public final static Property Marking_tag = new Property(16, String.class, "marking_tag", false, "MARKING_TAG");
        /**
         * Stored as an INTEGER column holding 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Price_changed_range = new Property(17, boolean.class, "price_changed_range", false, "PRICE_CHANGED_RANGE");
        /**
         * Sppr id, marking type, tax type and estimated marking type are Java ints stored in
         * INTEGER columns and read back with getInt.
         */
        public final static Property Sppr_id = new Property(18, int.class, "sppr_id", false, "SPPR_ID");
        public final static Property Prepayment_price = new Property(19, double.class, "prepayment_price", false, "PREPAYMENT_PRICE");
        public final static Property Marking_type = new Property(20, int.class, "marking_type", false, "MARKING_TYPE");
        public final static Property Order_id = new Property(21, long.class, "order_id", false, "ORDER_ID");
        public final static Property Sort_number = new Property(22, long.class, "sort_number", false, "SORT_NUMBER");
        public final static Property Tax_type = new Property(23, int.class, "tax_type", false, "TAX_TYPE");
        public final static Property Estimated_marking_type = new Property(24, int.class, "estimated_marking_type", false, "ESTIMATED_MARKING_TYPE");
        public final static Property Marking_raw = new Property(25, String.class, "marking_raw", false, "MARKING_RAW");
    }


    /**
     * Builds the DAO from a config alone, without a session.
     */
    public TransactionDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also passes the owning DaoSession to the base class.
     */
    public TransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains the IF NOT EXISTS clause, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid; only CONTAINER, STNDS,
        // TIMESTAMP and MARKING_TAG may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSACTION\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"DOCUMENT_HASH\" INTEGER NOT NULL ," + // 1: document_hash
                "\"DOCUMENT_NUMBER\" TEXT NOT NULL ," + // 2: document_number
                "\"DOCUMENT_DATE_TIME\" TEXT NOT NULL ," + // 3: document_date_time
                "\"CONTAINER\" TEXT," + // 4: container
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 5: product_id
                "\"PRODUCT_NAME\" TEXT NOT NULL ," + // 6: product_name
                "\"COUNT\" REAL NOT NULL ," + // 7: count
                "\"MODIFIER_ID\" INTEGER NOT NULL ," + // 8: modifier_id
                "\"STNDS\" REAL," + // 9: stnds
                "\"INITIAL_PRICE\" REAL NOT NULL ," + // 10: initial_price
                "\"PRICE\" REAL NOT NULL ," + // 11: price
                "\"MEASURE_ID\" INTEGER NOT NULL ," + // 12: measureId
                "\"TIMESTAMP\" INTEGER," + // 13: timestamp
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 14: currency_id
                "\"PRODUCT_TYPE\" TEXT NOT NULL ," + // 15: product_type
                "\"MARKING_TAG\" TEXT," + // 16: marking_tag
                "\"PRICE_CHANGED_RANGE\" INTEGER NOT NULL ," + // 17: price_changed_range
                "\"SPPR_ID\" INTEGER NOT NULL ," + // 18: sppr_id
                "\"PREPAYMENT_PRICE\" REAL NOT NULL ," + // 19: prepayment_price
                "\"MARKING_TYPE\" INTEGER NOT NULL ," + // 20: marking_type
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 21: order_id
                "\"SORT_NUMBER\" INTEGER NOT NULL ," + // 22: sort_number
                "\"TAX_TYPE\" INTEGER NOT NULL ," + // 23: tax_type
                "\"ESTIMATED_MARKING_TYPE\" INTEGER NOT NULL ," + // 24: estimated_marking_type
                "\"MARKING_RAW\" TEXT NOT NULL );"); // 25: marking_raw
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Transaction entity) {
        // Clearing first matters because the statement is reused: a nullable column whose value is
        // null is left unbound and written as NULL, instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();
        // The id is bound from the entity even on insert, so the row takes the entity's own id
        // rather than one chosen by SQLite.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDocument_hash());
        // Non-null String columns are bound directly, and Android's bindString rejects null.
        // Document number, date time, product name, product type and marking raw must therefore be
        // set before saving.
        stmt.bindString(3, entity.getDocument_number());
        stmt.bindString(4, entity.getDocument_date_time());

        // Container is nullable: when it is null, nothing is bound at index 5, and the earlier
        // clearBindings leaves that column NULL.
        String container = entity.getContainer();
        if (container != null) {
            stmt.bindString(5, container);
        }
        stmt.bindLong(6, entity.getProduct_id());
        stmt.bindString(7, entity.getProduct_name());
        stmt.bindDouble(8, entity.getCount());
        stmt.bindLong(9, entity.getModifier_id());

        // Unboxed only when present, since passing a null Double to bindDouble would throw on
        // auto-unboxing.
        Double stnds = entity.getStnds();
        if (stnds != null) {
            stmt.bindDouble(10, stnds);
        }
        stmt.bindDouble(11, entity.getInitial_price());
        stmt.bindDouble(12, entity.getPrice());
        stmt.bindLong(13, entity.getMeasureId());

        // Same pattern for the optional timestamp: a null Long leaves index 14 NULL.
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(14, timestamp);
        }
        stmt.bindLong(15, entity.getCurrency_id());
        stmt.bindString(16, entity.getProduct_type());

        String marking_tag = entity.getMarking_tag();
        if (marking_tag != null) {
            stmt.bindString(17, marking_tag);
        }
        // The boolean is written as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(18, entity.getPrice_changed_range() ? 1L : 0L);
        stmt.bindLong(19, entity.getSppr_id());
        stmt.bindDouble(20, entity.getPrepayment_price());
        stmt.bindLong(21, entity.getMarking_type());
        stmt.bindLong(22, entity.getOrder_id());
        stmt.bindLong(23, entity.getSort_number());
        stmt.bindLong(24, entity.getTax_type());
        stmt.bindLong(25, entity.getEstimated_marking_type());
        // Index 26 is the last placeholder, matching the 26 columns from ID to MARKING_RAW.
        stmt.bindString(26, entity.getMarking_raw());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Transaction entity) {
        // Same bindings as the DatabaseStatement overload above, on a raw Android SQLiteStatement;
        // a change to one must be copied to the other to keep the columns aligned.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDocument_hash());
        stmt.bindString(3, entity.getDocument_number());
        stmt.bindString(4, entity.getDocument_date_time());

        String container = entity.getContainer();
        if (container != null) {
            stmt.bindString(5, container);
        }
        stmt.bindLong(6, entity.getProduct_id());
        stmt.bindString(7, entity.getProduct_name());
        stmt.bindDouble(8, entity.getCount());
        stmt.bindLong(9, entity.getModifier_id());

        Double stnds = entity.getStnds();
        if (stnds != null) {
            stmt.bindDouble(10, stnds);
        }
        stmt.bindDouble(11, entity.getInitial_price());
        stmt.bindDouble(12, entity.getPrice());
        stmt.bindLong(13, entity.getMeasureId());

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(14, timestamp);
        }
        stmt.bindLong(15, entity.getCurrency_id());
        stmt.bindString(16, entity.getProduct_type());

        String marking_tag = entity.getMarking_tag();
        if (marking_tag != null) {
            stmt.bindString(17, marking_tag);
        }
        stmt.bindLong(18, entity.getPrice_changed_range() ? 1L : 0L);
        stmt.bindLong(19, entity.getSppr_id());
        stmt.bindDouble(20, entity.getPrepayment_price());
        stmt.bindLong(21, entity.getMarking_type());
        stmt.bindLong(22, entity.getOrder_id());
        stmt.bindLong(23, entity.getSort_number());
        stmt.bindLong(24, entity.getTax_type());
        stmt.bindLong(25, entity.getEstimated_marking_type());
        stmt.bindString(26, entity.getMarking_raw());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 is the ID column; offset lets the row start later in the cursor, as in a joined
        // query.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Transaction readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because getDouble and getLong would turn
        // a NULL into 0 and lose the difference from a stored zero.
        Transaction entity = new Transaction(
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // document_hash
                cursor.getString(offset + 2), // document_number
                cursor.getString(offset + 3), // document_date_time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // container
                cursor.getLong(offset + 5), // product_id
                cursor.getString(offset + 6), // product_name
                cursor.getDouble(offset + 7), // count
                cursor.getLong(offset + 8), // modifier_id
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // stnds
                cursor.getDouble(offset + 10), // initial_price
                cursor.getDouble(offset + 11), // price
                cursor.getLong(offset + 12), // measureId
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // timestamp
                cursor.getLong(offset + 14), // currency_id
                cursor.getString(offset + 15), // product_type
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // marking_tag
                cursor.getShort(offset + 17) != 0, // price_changed_range
                cursor.getInt(offset + 18), // sppr_id
                cursor.getDouble(offset + 19), // prepayment_price
                cursor.getInt(offset + 20), // marking_type
                cursor.getLong(offset + 21), // order_id
                cursor.getLong(offset + 22), // sort_number
                cursor.getInt(offset + 23), // tax_type
                cursor.getInt(offset + 24), // estimated_marking_type
                cursor.getString(offset + 25) // marking_raw
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Transaction entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor form, so
        // both readers must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDocument_hash(cursor.getLong(offset + 1));
        entity.setDocument_number(cursor.getString(offset + 2));
        entity.setDocument_date_time(cursor.getString(offset + 3));
        entity.setContainer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProduct_id(cursor.getLong(offset + 5));
        entity.setProduct_name(cursor.getString(offset + 6));
        entity.setCount(cursor.getDouble(offset + 7));
        entity.setModifier_id(cursor.getLong(offset + 8));
        entity.setStnds(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setInitial_price(cursor.getDouble(offset + 10));
        entity.setPrice(cursor.getDouble(offset + 11));
        entity.setMeasureId(cursor.getLong(offset + 12));
        entity.setTimestamp(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCurrency_id(cursor.getLong(offset + 14));
        entity.setProduct_type(cursor.getString(offset + 15));
        entity.setMarking_tag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPrice_changed_range(cursor.getShort(offset + 17) != 0);
        entity.setSppr_id(cursor.getInt(offset + 18));
        entity.setPrepayment_price(cursor.getDouble(offset + 19));
        entity.setMarking_type(cursor.getInt(offset + 20));
        entity.setOrder_id(cursor.getLong(offset + 21));
        entity.setSort_number(cursor.getLong(offset + 22));
        entity.setTax_type(cursor.getInt(offset + 23));
        entity.setEstimated_marking_type(cursor.getInt(offset + 24));
        // Null columns become null fields here too, so a refilled entity loses any earlier value
        // in them.
        entity.setMarking_raw(cursor.getString(offset + 25));
     }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Transaction entity, long rowId) {
        // Since ID is an INTEGER PRIMARY KEY, the rowId SQLite returns is the ID value itself, so
        // copying it back keeps the entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Transaction entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed, so a non-null
        // entity never yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Transaction entity) {
        // Every call throws, without looking at the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @see org.greenrobot.greendao.AbstractDao#isEntityUpdateable() */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing Transaction rows through this DAO.
        return true;
    }

}
