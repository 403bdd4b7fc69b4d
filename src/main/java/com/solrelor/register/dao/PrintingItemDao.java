/*
 * Maps PrintingItem to the PRINTING_ITEM SQLite table for greenDAO: it creates and drops the
 * table, binds fields to statement parameters and reads cursor rows back into entities. Positions
 * must stay in step everywhere: Properties ordinal n is column n of the table, cursor column
 * offset+n and statement parameter n+1. Changing a column means editing createTable, both
 * bindValues overloads, both readEntity methods and Properties together.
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
 * DAO for table "PRINTING_ITEM".
*/
public class PrintingItemDao extends AbstractDao<PrintingItem, Long> {

    public static final String TABLENAME = "PRINTING_ITEM";

    /**
     * Properties of entity PrintingItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, whether it is the primary key and the SQL
         * column name; queries in PrintingCollection build their conditions from these.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Command_type = new Property(1, int.class, "command_type", false, "COMMAND_TYPE");
        public final static Property Operation_params = new Property(2, String.class, "operation_params", false, "OPERATION_PARAMS");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Time_add_long = new Property(4, Long.class, "time_add_long", false, "TIME_ADD_LONG");
        public final static Property Time_printed_long = new Property(5, Long.class, "time_printed_long", false, "TIME_PRINTED_LONG");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Priority = new Property(7, Integer.class, "priority", false, "PRIORITY");
    }


    public PrintingItemDao(DaoConfig config) {
        super(config);
    }
    
    public PrintingItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is harmless when the table already exists; without it
        // that case fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTING_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"COMMAND_TYPE\" INTEGER NOT NULL ," + // 1: command_type
                "\"OPERATION_PARAMS\" TEXT NOT NULL ," + // 2: operation_params
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"TIME_ADD_LONG\" INTEGER," + // 4: time_add_long
                "\"TIME_PRINTED_LONG\" INTEGER," + // 5: time_printed_long
                "\"MESSAGE\" TEXT," + // 6: message
                "\"PRIORITY\" INTEGER);"); // 7: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTING_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintingItem entity) {
        // Clearing first makes every parameter skipped below, such as a null time or message, bind
        // as SQL NULL instead of keeping a value from the statement's last use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the next autoincrement key
            // on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCommand_type());
        // Bound without a null check, matching the NOT NULL column.
        stmt.bindString(3, entity.getOperation_params());
        stmt.bindLong(4, entity.getStatus());
 
        Long time_add_long = entity.getTime_add_long();
        if (time_add_long != null) {
            stmt.bindLong(5, time_add_long);
        }
 
        Long time_printed_long = entity.getTime_printed_long();
        if (time_printed_long != null) {
            stmt.bindLong(6, time_printed_long);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(8, priority);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintingItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCommand_type());
        stmt.bindString(3, entity.getOperation_params());
        stmt.bindLong(4, entity.getStatus());
 
        Long time_add_long = entity.getTime_add_long();
        if (time_add_long != null) {
            stmt.bindLong(5, time_add_long);
        }
 
        Long time_printed_long = entity.getTime_printed_long();
        if (time_printed_long != null) {
            stmt.bindLong(6, time_printed_long);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(8, priority);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, so offset lets the
        // entity be read from a cursor that holds other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrintingItem readEntity(Cursor cursor, int offset) {
        // Column offset+n maps to constructor argument n; nullable columns are checked with isNull
        // first, because getLong and getInt would otherwise turn NULL into 0.
        PrintingItem entity = new PrintingItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // command_type
            cursor.getString(offset + 2), // operation_params
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time_add_long
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // time_printed_long
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // priority
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrintingItem entity, int offset) {
        // Refills an existing instance in place, using the same column order and null handling as
        // the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommand_type(cursor.getInt(offset + 1));
        entity.setOperation_params(cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setTime_add_long(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTime_printed_long(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPriority(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrintingItem entity, long rowId) {
        // Puts the SQLite row id returned by insert into the entity so the caller sees its key
        // without a reload.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrintingItem entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PrintingItem entity) {
        // A null id marks an entity that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this entity, such as PrintingItem.update through the shared
        // helper.
        return true;
    }
    
}
