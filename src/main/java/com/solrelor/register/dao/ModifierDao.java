/*
 * Maps Modifier objects to the MODIFIER table through greenDAO, with id, name and parent_id at
 * positions 0, 1 and 2. The id is a primitive long on a NOT NULL primary key, so it is always
 * bound and read back directly, and the database never has to choose one. Only name may be NULL:
 * bindValues skips it when null, and readEntity turns a NULL back into null.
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
 * greenDAO mapping for MODIFIER, the product variants (level 3 groups of the catalog).
 */
public class ModifierDao extends AbstractDao<Modifier, Long> {

    public static final String TABLENAME = "MODIFIER";

    /**
     * Properties of entity Modifier.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Parent_id = new Property(2, long.class, "parent_id", false, "PARENT_ID");
    }


    public ModifierDao(DaoConfig config) {
        super(config);
    }

    public ModifierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODIFIER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"PARENT_ID\" INTEGER NOT NULL );"); // 2: parent_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODIFIER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Modifier entity) {
        // Clearing first keeps a null name from inheriting the previous entity's value in slot 2
        // of a reused statement.
        stmt.clearBindings();
        // The primitive id is bound unconditionally, so a Modifier made with the no-arg
        // constructor and never given an id is written with ID 0.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getParent_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Modifier entity) {
        // Mirrors the DatabaseStatement overload slot for slot; both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getParent_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The ID column is NOT NULL, so the key is read straight as a long with no null check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Modifier readEntity(Cursor cursor, int offset) {
        // Reads each value at offset plus its position; only the name is checked with isNull,
        // since the other two columns are NOT NULL.
        Modifier entity = new Modifier( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2) // parent_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Modifier entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Modifier entity, long rowId) {
        // Because the id was bound, rowId equals it: a Modifier with id 42 gets rowId 42, and
        // setId leaves the value unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Modifier entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Modifier entity) {
        // Always throws, because a primitive id has no unset state to report; callers must not ask
        // this DAO whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
