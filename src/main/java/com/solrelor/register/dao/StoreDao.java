/*
 * Maps Store objects to rows of the STORE table and back for greenDAO, with each Properties
 * ordinal giving its column's position in createTable, its bind index minus one and its cursor
 * index past offset. Unlike staff, the id is a primitive long on a NOT NULL primary key, so it is
 * always bound and always read, and the caller supplies each store's key. ALLOW is the other NOT
 * NULL column, stored as 1 or 0; the four text columns may be NULL and are left unbound or read
 * back as null.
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
 * greenDAO mapping for STORE.
 */
public class StoreDao extends AbstractDao<Store, Long> {

    public static final String TABLENAME = "STORE";

    /**
     * Properties of entity Store.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primitive long.class id: a store always has a key, which is why readKey needs no null
         * check and hasKey is not supported.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Store_name_full = new Property(1, String.class, "store_name_full", false, "STORE_NAME_FULL");
        public final static Property Store_name_short = new Property(2, String.class, "store_name_short", false, "STORE_NAME_SHORT");
        public final static Property Store_description = new Property(3, String.class, "store_description", false, "STORE_DESCRIPTION");
        public final static Property Store_address = new Property(4, String.class, "store_address", false, "STORE_ADDRESS");
        /**
         * Primitive boolean, so allow is never null and maps to a NOT NULL column.
         */
        public final static Property Allow = new Property(5, boolean.class, "allow", false, "ALLOW");
    }


    public StoreDao(DaoConfig config) {
        super(config);
    }

    public StoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY NOT NULL, which in SQLite still aliases the row id, so the
        // bound id becomes the row id and inserting an id that already exists fails as a duplicate
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"STORE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"STORE_NAME_FULL\" TEXT ," + // 1: store_name_full
                "\"STORE_NAME_SHORT\" TEXT ," + // 2: store_name_short
                "\"STORE_DESCRIPTION\" TEXT ," + // 3: store_description
                "\"STORE_ADDRESS\" TEXT ," + // 4: store_address
                "\"ALLOW\" INTEGER NOT NULL );"); // 5: allow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Store entity) {
        // Bindings are cleared so an unbound null text field becomes NULL rather than the previous
        // store's value; the id, unlike the texts, is bound unconditionally.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String store_name_full = entity.getStore_name_full();
        if (store_name_full != null) {
            stmt.bindString(2, store_name_full);
        }

        String store_name_short = entity.getStore_name_short();
        if (store_name_short != null) {
            stmt.bindString(3, store_name_short);
        }

        String store_description = entity.getStore_description();
        if (store_description != null) {
            stmt.bindString(4, store_description);
        }

        String store_address = entity.getStore_address();
        if (store_address != null) {
            stmt.bindString(5, store_address);
        }
        // allow is written as 1 for true and 0 for false.
        stmt.bindLong(6, entity.getAllow() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Store entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; keep the two in
        // step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String store_name_full = entity.getStore_name_full();
        if (store_name_full != null) {
            stmt.bindString(2, store_name_full);
        }

        String store_name_short = entity.getStore_name_short();
        if (store_name_short != null) {
            stmt.bindString(3, store_name_short);
        }

        String store_description = entity.getStore_description();
        if (store_description != null) {
            stmt.bindString(4, store_description);
        }

        String store_address = entity.getStore_address();
        if (store_address != null) {
            stmt.bindString(5, store_address);
        }
        stmt.bindLong(6, entity.getAllow() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without isNull because the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Store readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 allow comes from column
        // 5, and any nonzero value there reads as true.
        Store entity = new Store( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // store_name_full
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // store_name_short
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // store_description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // store_address
            cursor.getShort(offset + 5) != 0 // allow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Store entity, int offset) {
        // Refreshes an existing Store in place with the same column order and null rules as the
        // constructor form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setStore_name_full(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStore_name_short(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStore_description(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStore_address(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAllow(cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Store entity, long rowId) {
        // For this table the row id equals the id that was bound, so writing it back leaves the
        // entity's key as it was.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Store entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Store entity) {
        // Always throws: with a primitive id every store counts as keyed, so there is no unset
        // state to report; read the key with getKey instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
