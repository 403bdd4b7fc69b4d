/*
 * Maps ProductImage objects to rows of the PRODUCT_IMAGE table for greenDAO. The Properties
 * indexes, the CREATE TABLE columns, the bind positions and the cursor offsets all follow the same
 * order: id, uri, size, productId. An insert leaves the id unbound when it is null so SQLite
 * assigns one, and updateKeyAfterInsert then copies the new row id onto the object.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProductImageDao extends AbstractDao<ProductImage, Long>  {

    public static final String TABLENAME = "PRODUCT_IMAGE";

    /**
     * Properties of entity ProductImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property index must equal the column's position in the table and its offset in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uri = new Property(1, String.class, "uri", false, "URI");
        public final static Property Size = new Property(2, int.class, "size", false, "SIZE");
        public final static Property ProductId = new Property(3, long.class, "productId", false, "PRODUCT_ID");
    }


    public ProductImageDao(DaoConfig config) {
        super(config);
    }
    
    public ProductImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists the statement does nothing on an existing table; without it, a second
        // call fails.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_IMAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"URI\" TEXT NOT NULL ," + // 1: uri
                "\"SIZE\" INTEGER NOT NULL ," + // 2: size
                "\"PRODUCT_ID\" INTEGER NOT NULL );"); // 3: productId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductImage entity) {
        // Clearing first stops an id bound for an earlier entity on this reused statement from
        // leaking into the current insert when the current id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uri must not be null: the column is NOT NULL, and bindString rejects null.
        stmt.bindString(2, entity.getUri());
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getProductId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductImage entity) {
        // Repeats the binding above for the platform statement type; the two overloads must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUri());
        stmt.bindLong(3, entity.getSize());
        stmt.bindLong(4, entity.getProductId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductImage readEntity(Cursor cursor, int offset) {
        ProductImage entity = new ProductImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // uri
            cursor.getInt(offset + 2), // size
            cursor.getLong(offset + 3) // productId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductImage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUri(cursor.getString(offset + 1));
        entity.setSize(cursor.getInt(offset + 2));
        entity.setProductId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProductImage entity, long rowId) {
        // Stores the row id SQLite assigned on the entity, so later updates and hasKey see it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductImage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProductImage entity) {
        // Unlike getKey, this method expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
