/*
 * Maps LogEntry objects to the LOG_ENTRY table for greenDAO: it creates and drops the table, binds
 * an entity's five fields to statement parameters and rebuilds entities from cursor rows. The
 * column order is shared by the Properties ordinals, the CREATE TABLE text, the bind positions and
 * the cursor offsets. Adding or moving a column therefore means changing all of them together.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogEntryDao extends AbstractDao<LogEntry, Long> {

    public static final String TABLENAME = "LOG_ENTRY";

    /**
     * Properties of entity LogEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position: Level has ordinal 3, is bound at parameter 4 and is
         * read from cursor column offset + 3.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Create_timestamp = new Property(1, long.class, "create_timestamp", false, "CREATE_TIMESTAMP");
        public final static Property Upload_timestamp = new Property(2, long.class, "upload_timestamp", false, "UPLOAD_TIMESTAMP");
        public final static Property Level = new Property(3, long.class, "level", false, "LEVEL");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    }


    public LogEntryDao(DaoConfig config) {
        super(config);
    }
    
    public LogEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LOG_ENTRY"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTRY\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE ," + // 0: id
                "\"CREATE_TIMESTAMP\" INTEGER NOT NULL ," + // 1: create_timestamp
                "\"UPLOAD_TIMESTAMP\" INTEGER NOT NULL ," + // 2: upload_timestamp
                "\"LEVEL\" INTEGER NOT NULL ," + // 3: level
                "\"DATA\" TEXT NOT NULL );"); // 4: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEntry entity) {
        // Both bindValues overloads must bind the same values in the same order. The id is bound
        // unconditionally because it is a primitive. Data must be non-null, since bindString
        // rejects null and the DATA column is NOT NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCreate_timestamp());
        stmt.bindLong(3, entity.getUpload_timestamp());
        stmt.bindLong(4, entity.getLevel());
        stmt.bindString(5, entity.getData());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEntry entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCreate_timestamp());
        stmt.bindLong(3, entity.getUpload_timestamp());
        stmt.bindLong(4, entity.getLevel());
        stmt.bindString(5, entity.getData());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because the key is a primitive long and the ID column is NOT
        // NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogEntry readEntity(Cursor cursor, int offset) {
        LogEntry entity = new LogEntry(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // create_timestamp
            cursor.getLong(offset + 2), // upload_timestamp
            cursor.getLong(offset + 3), // level
            cursor.getString(offset + 4) // data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogEntry entity, int offset) {
        // Refills an existing instance instead of allocating a new one; offset is where this
        // entity's columns start in the cursor row.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCreate_timestamp(cursor.getLong(offset + 1));
        entity.setUpload_timestamp(cursor.getLong(offset + 2));
        entity.setLevel(cursor.getLong(offset + 3));
        entity.setData(cursor.getString(offset + 4));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogEntry entity, long rowId) {
        // Copies the row id that SQLite assigned back into the entity, so later updates address
        // the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LogEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogEntry entity) {
        // Any call that asks whether an entity has a key fails with UnsupportedOperationException
        // instead of returning a value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
