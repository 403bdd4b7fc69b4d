/*
 * Maps Group to the GROUP table for greenDAO, with an index on the timestamp. Every column except
 * the id is NOT NULL. Binding turns the two flags into 1 or 0 and fills a missing colour or
 * timestamp, and reading turns the columns back into numbers and booleans, so a null colour saved
 * comes back as 0, not null. A null id is left for SQLite to assign and is written back after
 * insert.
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
 * greenDAO mapping for GROUP, the catalog categories. GROUP is an SQL keyword, so the table name is always quoted.
 * The app saves its favourites and unknown groups with no colour or timestamp: those store 0.
 */
public class GroupDao extends AbstractDao<Group, Long> {

    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as cursor offsets; here the key comes first, at 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Colour and timestamp are boxed Longs in the entity even though their columns are NOT
         * NULL; see the binding below.
         */
        public final static Property Color_id = new Property(2, Long.class, "color_id", false, "COLOR_ID");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Active = new Property(4, boolean.class, "active", false, "ACTIVE");
        public final static Property Visible = new Property(5, boolean.class, "visible", false, "VISIBLE");
        public final static Property ListPosition = new Property(6, int.class, "listPosition", false, "LIST_POSITION");
    }


    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY without NOT NULL stands for SQLite's row id, so an insert with no
        // id takes the next one. IF NOT EXISTS applies to the index as well as the table.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"COLOR_ID\" INTEGER NOT NULL ," + // 2: color_id
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 3: timestamp
                "\"ACTIVE\" INTEGER NOT NULL ," + // 4: active
                "\"VISIBLE\" INTEGER NOT NULL ," + // 5: visible
                "\"LIST_POSITION\" INTEGER NOT NULL );"); // 6: listPosition
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GROUP_TIMESTAMP ON \"GROUP\"" +
                " (\"TIMESTAMP\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Clearing first means a null id is stored as NULL rather than a value left from the
        // previous statement, and SQLite then assigns the id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The name is bound without a null check and its column is NOT NULL, so a group needs a
        // name before it is saved.
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getColor_id() == null ? 0L : entity.getColor_id());
        stmt.bindLong(4, entity.getTimestamp() == null ? 0L : entity.getTimestamp());
        // Flags are stored as 1 for true and 0 for false.
        stmt.bindLong(5, entity.getActive() ? 1L: 0L);
        stmt.bindLong(6, entity.getVisible() ? 1L: 0L);
        stmt.bindLong(7, entity.getListPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        // Same bindings as the method above, for the platform's statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getColor_id() == null ? 0L : entity.getColor_id());
        stmt.bindLong(4, entity.getTimestamp() == null ? 0L : entity.getTimestamp());
        stmt.bindLong(5, entity.getActive() ? 1L: 0L);
        stmt.bindLong(6, entity.getVisible() ? 1L: 0L);
        stmt.bindLong(7, entity.getListPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id column lacks NOT NULL, so a null key is possible here.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Flags are read with getShort, and any non-zero value means true. Colour and timestamp
        // come back as the stored number, which is 0 where null was saved.
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // color_id
            cursor.getLong(offset + 3), // timestamp
            cursor.getShort(offset + 4) != 0, // active
            cursor.getShort(offset + 5) != 0, // visible
            cursor.getInt(offset + 6) // listPosition
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Refills an existing instance in place with the same conversions as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setColor_id(cursor.getLong(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setActive(cursor.getShort(offset + 4) != 0);
        entity.setVisible(cursor.getShort(offset + 5) != 0);
        entity.setListPosition(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // Writes the SQLite row id back as the id, so the entity carries the key it was stored
        // under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Group entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Group entity) {
        // A null id marks a group that has not yet been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored groups can be rewritten in place by their id.
        return true;
    }

}
