/*
 * Maps Staff objects to rows of the STAFF table and back for greenDAO. Each Properties ordinal is
 * also the column's position in createTable, its bind index minus one in both bindValues overloads
 * and its cursor index past offset in readKey and readEntity, so these must change together. Every
 * column but SROLES_ID may hold NULL: a null field is left unbound after clearBindings and is read
 * back as null. The ID column is nullable, so a new entity without an id gets its key from SQLite,
 * and updateKeyAfterInsert copies that row id back into the entity.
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
 * greenDAO mapping for STAFF, the cashiers of the store.
 */
public class StaffDao extends AbstractDao<Staff, Long> {

    public static final String TABLENAME = "STAFF";

    /**
     * Properties of entity Staff.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a boxed Long and the only primary key property; being nullable is what lets hasKey
         * tell unsaved staff from stored ones.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Login = new Property(2, String.class, "login", false, "LOGIN");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Hash = new Property(4, String.class, "hash", false, "HASH");
        public final static Property Color_id = new Property(5, Long.class, "color_id", false, "COLOR_ID");
        public final static Property Personal_id = new Property(6, String.class, "personal_id", false, "PERSONAL_ID");
        public final static Property IsPinCodeChecked = new Property(7, Boolean.class, "isPinCodeChecked", false, "IS_PIN_CODE_CHECKED");
        /**
         * Primitive int, so it always has a value; it maps to the one NOT NULL column and is bound
         * and read without null checks.
         */
        public final static Property Sroles_id = new Property(8, int.class, "sroles_id", false, "SROLES_ID");
    }


    public StaffDao(DaoConfig config) {
        super(config);
    }

    public StaffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "STAFF", so calling
        // it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it an alias of the row
        // id, so inserting a NULL id lets SQLite pick the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"STAFF\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERNAME\" TEXT ," + // 1: username
                "\"LOGIN\" TEXT ," + // 2: login
                "\"PASSWORD\" TEXT ," + // 3: password
                "\"HASH\" TEXT ," + // 4: hash
                "\"COLOR_ID\" INTEGER ," + // 5: color_id
                "\"PERSONAL_ID\" TEXT ," + // 6: personal_id
                "\"IS_PIN_CODE_CHECKED\" INTEGER ," + // 7: isPinCodeChecked
                "\"SROLES_ID\" INTEGER NOT NULL );"); // 8: sroles_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STAFF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Staff entity) {
        // Clearing first matters because a statement may be reused: a null field skips its bind
        // below, and without this it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the ID column; leaving it unbound for new staff makes the insert take a
            // fresh row id.
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(3, login);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(5, hash);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(6, color_id);
        }

        String personal_id = entity.getPersonal_id();
        if (personal_id != null) {
            stmt.bindString(7, personal_id);
        }

        Boolean isPinCodeChecked = entity.getIsPinCodeChecked();
        if (isPinCodeChecked != null) {
            // The Boolean is stored as 1 or 0; null stays unbound so the column keeps NULL, a
            // third state that readEntity preserves.
            stmt.bindLong(8, isPinCodeChecked ? 1L: 0L);
        }
        // sroles_id is bound unconditionally, matching its NOT NULL column.
        stmt.bindLong(9, entity.getSroles_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Staff entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; any
        // column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(3, login);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(5, hash);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(6, color_id);
        }

        String personal_id = entity.getPersonal_id();
        if (personal_id != null) {
            stmt.bindString(7, personal_id);
        }

        Boolean isPinCodeChecked = entity.getIsPinCodeChecked();
        if (isPinCodeChecked != null) {
            stmt.bindLong(8, isPinCodeChecked ? 1L: 0L);
        }
        stmt.bindLong(9, entity.getSroles_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset; a NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Staff readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so a query that places STAFF
        // columns after other tables' columns passes their start as offset; with offset 3,
        // username is read from column 4.
        Staff entity = new Staff( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // login
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hash
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // color_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personal_id
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isPinCodeChecked
            cursor.getInt(offset + 8) // sroles_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Staff entity, int offset) {
        // Fills an existing instance from the same columns and with the same null rules as the
        // constructor-based readEntity, for reloading an entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHash(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColor_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPersonal_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getShort != 0 turns any nonzero stored value into true; a NULL column yields null, not
        // false.
        entity.setIsPinCodeChecked(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSroles_id(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Staff entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so the entity in memory carries the same
        // key as its row; with ID aliasing the row id the two are equal.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Staff entity) {
        // Tolerates a null entity by returning null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Staff entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; true once an id is
        // set or copied back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
