/*
 * Maps DrawerOperation entities to the DRAWER_OPERATION table for greenDAO, with eleven columns.
 * Three places share one column order: the Properties ordinals 0 to 10, the CREATE TABLE
 * statement, and the binding and reading methods. bindValues writes fields to one-based statement
 * parameters 1 to 11, and readEntity reads cursor columns offset+0 to offset+10. Adding or
 * reordering a column means changing all of these together. The key is a nullable Long ID: null
 * means not yet stored, and updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DrawerOperationDao extends AbstractDao<DrawerOperation, Long> {

    public static final String TABLENAME = "DRAWER_OPERATION";

    /**
     * Properties of entity DrawerOperation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; it is a boxed Long so an entity can
         * carry a null id before insertion.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Money amounts are kept as double here and as REAL in SQLite, so they are stored as
         * floating point.
         */
        public final static Property Amount = new Property(3, double.class, "amount", false, "AMOUNT");
        public final static Property Recipient = new Property(4, String.class, "recipient", false, "RECIPIENT");
        public final static Property Reason = new Property(5, int.class, "reason", false, "REASON");
        public final static Property Reason_description = new Property(6, String.class, "reason_description", false, "REASON_DESCRIPTION");
        public final static Property Shift_hash = new Property(7, long.class, "shift_hash", false, "SHIFT_HASH");
        public final static Property Shift_number = new Property(8, long.class, "shift_number", false, "SHIFT_NUMBER");
        public final static Property Device_serial = new Property(9, String.class, "device_serial", false, "DEVICE_SERIAL");
        public final static Property Sync_timestamp = new Property(10, long.class, "sync_timestamp", false, "SYNC_TIMESTAMP");
    }


    public DrawerOperationDao(DaoConfig config) {
        super(config);
    }

    /**
     * Takes the session as well, for DAOs created through a DaoSession rather than from a bare
     * config.
     */
    public DrawerOperationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "DRAWER_OPERATION", so running it on an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except ID is NOT NULL, so the three TEXT fields (recipient, reason
        // description, device serial) must be non-null on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAWER_OPERATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"AMOUNT\" REAL NOT NULL ," + // 3: amount
                "\"RECIPIENT\" TEXT NOT NULL ," + // 4: recipient
                "\"REASON\" INTEGER NOT NULL ," + // 5: reason
                "\"REASON_DESCRIPTION\" TEXT NOT NULL ," + // 6: reason_description
                "\"SHIFT_HASH\" INTEGER NOT NULL ," + // 7: shift_hash
                "\"SHIFT_NUMBER\" INTEGER NOT NULL ," + // 8: shift_number
                "\"DEVICE_SERIAL\" TEXT NOT NULL ," + // 9: device_serial
                "\"SYNC_TIMESTAMP\" INTEGER NOT NULL );"); // 10: sync_timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAWER_OPERATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrawerOperation entity) {
        // Resets every parameter to NULL first, so a null id leaves parameter 1 as NULL instead of
        // a value from an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, ID stays NULL and SQLite assigns the rowid itself, because ID is an
        // INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is the property ordinal plus one; for example, Type has ordinal 1 and
        // binds to parameter 2.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTimestamp());
        stmt.bindDouble(4, entity.getAmount());
        stmt.bindString(5, entity.getRecipient());
        stmt.bindLong(6, entity.getReason());
        stmt.bindString(7, entity.getReason_description());
        stmt.bindLong(8, entity.getShift_hash());
        stmt.bindLong(9, entity.getShift_number());
        stmt.bindString(10, entity.getDevice_serial());
        stmt.bindLong(11, entity.getSync_timestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrawerOperation entity) {
        // Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; keep
        // the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTimestamp());
        stmt.bindDouble(4, entity.getAmount());
        stmt.bindString(5, entity.getRecipient());
        stmt.bindLong(6, entity.getReason());
        stmt.bindString(7, entity.getReason_description());
        stmt.bindLong(8, entity.getShift_hash());
        stmt.bindLong(9, entity.getShift_number());
        stmt.bindString(10, entity.getDevice_serial());
        stmt.bindLong(11, entity.getSync_timestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway into a wider row; the isNull check
        // returns null rather than a number for a missing key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DrawerOperation readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // only id is checked for SQL NULL.
        DrawerOperation entity = new DrawerOperation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // timestamp
            cursor.getDouble(offset + 3), // amount
            cursor.getString(offset + 4), // recipient
            cursor.getInt(offset + 5), // reason
            cursor.getString(offset + 6), // reason_description
            cursor.getLong(offset + 7), // shift_hash
            cursor.getLong(offset + 8), // shift_number
            cursor.getString(offset + 9), // device_serial
            cursor.getLong(offset + 10) // sync_timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DrawerOperation entity, int offset) {
        // Refills an existing entity instead of allocating one, using the same column-to-field
        // order as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setAmount(cursor.getDouble(offset + 3));
        entity.setRecipient(cursor.getString(offset + 4));
        entity.setReason(cursor.getInt(offset + 5));
        entity.setReason_description(cursor.getString(offset + 6));
        entity.setShift_hash(cursor.getLong(offset + 7));
        entity.setShift_number(cursor.getLong(offset + 8));
        entity.setDevice_serial(cursor.getString(offset + 9));
        entity.setSync_timestamp(cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DrawerOperation entity, long rowId) {
        // Gives the freshly inserted entity its key so that later updates and deletes can find its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DrawerOperation entity) {
        // Returns null for a null entity as well as for one that has never been stored.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrawerOperation entity) {
        // True once an id is present, for example after an insert or after being read from a
        // cursor.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that stored drawer operations may be updated in place.
        return true;
    }
    
}
