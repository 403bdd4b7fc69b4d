/*
 * Maps Client to the CLIENT table for greenDAO. The columns run document hash, name, contact, then
 * id, so the key is the last column: statement index 4 and cursor offset 3. A null name or contact
 * is left unbound and read back as null. The id SQLite assigns is written back into the entity
 * after insert, and whether an id is set tells a new client from a stored one.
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
 * greenDAO mapping for CLIENT, the credit clients, keyed by ID.
 */
public class ClientDao extends AbstractDao<Client, Long> {

    public static final String TABLENAME = "CLIENT";

    /**
     * Properties of entity Client.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's place in the table and also the cursor offset used below;
         * the id comes last, at 3.
         */
        public final static Property Document_hash = new Property(0, long.class, "document_hash", false, "DOCUMENT_HASH");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Contact = new Property(2, String.class, "contact", false, "CONTACT");
        public final static Property Id = new Property(3, Long.class, "id", true, "ID");
    }


    public ClientDao(DaoConfig config) {
        super(config);
    }

    public ClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY without NOT NULL, so it stands for SQLite's row id, and an
        // insert without an id takes the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT\" (" + //
                "\"DOCUMENT_HASH\" INTEGER NOT NULL ," + // 0: document_hash
                "\"NAME\" TEXT ," + // 1: name
                "\"CONTACT\" TEXT ," + // 2: contact
                "\"ID\" INTEGER PRIMARY KEY );"); // 3: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Client entity) {
        stmt.clearBindings();
        // Statement indexes start at 1 and follow the column order. The hash is a primitive and is
        // bound on every statement.
        stmt.bindLong(1, entity.getDocument_hash());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(3, contact);
        }

        // A null id is left unbound so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Client entity) {
        // Same bindings as the method above, for the platform's statement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDocument_hash());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(3, contact);
        }

        // A null id is left unbound so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits after the three data columns; a NULL there gives a null key.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public Client readEntity(Cursor cursor, int offset) {
        // The constructor takes only the three data columns, so the id is set afterwards.
        Client entity = new Client( //
            cursor.getLong(offset + 0), // document_hash
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // contact
        );
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Client entity, int offset) {
        // Refills an existing instance in place, column by column, with the same null handling as
        // the method above.
        entity.setDocument_hash(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContact(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Client entity, long rowId) {
        // ID is the row id, so a later update of this instance targets the row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Client entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Client entity) {
        // A null id means the client has never been inserted, so greenDAO inserts it rather than
        // updating it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored clients can be rewritten in place, as Client.update does when a document hash is
        // bound.
        return true;
    }

}
