/*
 * Maps ProductModifier objects to the PRODUCT_MODIFIER table for greenDAO, keyed by
 * product_modifier_id. Writes go through bindValues, which places fields at statement positions 1
 * to 7. Reads go through readKey and readEntity, which take columns at cursor offset plus 0 to 6.
 * Both follow the column order of createTable and the Properties ordinals. After an insert, the
 * row id greenDAO passes in is copied into the entity as its key.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/*
* dao object for product_modifier entity
* */
public class ProductModifierDao extends AbstractDao<ProductModifier, Long> {

    public static final String TABLENAME = "PRODUCT_MODIFIER";

    /**
    * Properties of entity PRODUCT_MODIFIER.
    * Can use for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the cursor offsets used by readEntity, and statement positions are
         * one higher, so reordering here needs matching edits in both the bind and the read
         * methods.
         */
        public final static Property Product_modifier_id = new Property(0, long.class, "product_modifier_id", true, "PRODUCT_MODIFIER_ID");
        public final static Property Product_id = new Property(1, long.class, "product_id", false, "PRODUCT_ID");
        public final static Property Modifier_id = new Property(2, long.class, "modifier_id", false, "MODIFIER_ID");
        public final static Property Count = new Property(3, Double.class, "count", false, "COUNT");
        public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
        public final static Property Remain_id = new Property(5, long.class, "remain_id", false, "REMAIN_ID");
        public final static Property Timestamp = new Property(6, Long.class, "timestamp", false, "TIMESTAMP");
    };


    public ProductModifierDao(DaoConfig config) {
        super(config);
    }

    public ProductModifierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COUNT, BARCODE and TIMESTAMP may hold NULL, matching the boxed fields of the
        // entity; the key is an INTEGER PRIMARY KEY, so in SQLite it is the row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_MODIFIER\" (" + //
                "\"PRODUCT_MODIFIER_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: product_modifier_id
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 1: product_id
                "\"MODIFIER_ID\" INTEGER NOT NULL ," + // 2: modifier_id
                "\"COUNT\" REAL," + // 3: count
                "\"BARCODE\" TEXT," + // 4: barcode
                "\"REMAIN_ID\" INTEGER NOT NULL ," + // 5: remain_id
                "\"TIMESTAMP\" INTEGER);"); // 6: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_MODIFIER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductModifier entity) {
        // Clearing first matters when a statement is reused: a null count, barcode or timestamp is
        // simply not bound, so its parameter stays NULL instead of keeping the previous entity's
        // value. For example, an entity with count 2.5 followed by one with a null count stores
        // 2.5 and then NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProduct_modifier_id());
        stmt.bindLong(2, entity.getProduct_id());
        stmt.bindLong(3, entity.getModifier_id());
 
        Double count = entity.getCount();
        if (count != null) {
            stmt.bindDouble(4, count);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
        stmt.bindLong(6, entity.getRemain_id());
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(7, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductModifier entity) {
        // This is the same binding as the DatabaseStatement overload, for the platform
        // SQLiteStatement, and the two must be kept identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProduct_modifier_id());
        stmt.bindLong(2, entity.getProduct_id());
        stmt.bindLong(3, entity.getModifier_id());
 
        Double count = entity.getCount();
        if (count != null) {
            stmt.bindDouble(4, count);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
        stmt.bindLong(6, entity.getRemain_id());
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(7, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset plus 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductModifier readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so a NULL becomes a null field, while the
        // NOT NULL columns are read straight into primitives.
        ProductModifier entity = new ProductModifier( //
            cursor.getLong(offset + 0), // product_modifier_id
            cursor.getLong(offset + 1), // product_id
            cursor.getLong(offset + 2), // modifier_id
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // barcode
            cursor.getLong(offset + 5), // remain_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductModifier entity, int offset) {
        // Refills an existing entity in place, reading the same offsets in the same order as the
        // constructing overload.
        entity.setProduct_modifier_id(cursor.getLong(offset + 0));
        entity.setProduct_id(cursor.getLong(offset + 1));
        entity.setModifier_id(cursor.getLong(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setBarcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemain_id(cursor.getLong(offset + 5));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProductModifier entity, long rowId) {
        // Because the key column is the row id, rowId is the key: an insert that yields rowId 42
        // leaves the entity with product_modifier_id 42.
        entity.setProduct_modifier_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductModifier entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed, so a key of 0
        // comes back as 0, not null.
        if(entity != null) {
            return entity.getProduct_modifier_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProductModifier entity) {
        // Every call throws, since the key is a primitive long and so always has a value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against rows of this table.
        return true;
    }
    
}
