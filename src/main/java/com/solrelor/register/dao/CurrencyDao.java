/*
 * Maps Currency to the CURRENCY table for greenDAO. The key is the server's id, a primitive long
 * in the first column, bound on every insert so the stored row keeps that id. The eight other
 * columns are nullable: each is left unbound when null and read back as null. Reading a row either
 * builds a new Currency from all nine columns or refills an existing one.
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
 * greenDAO mapping for CURRENCY. The id is the server's currency id.
 */
public class CurrencyDao extends AbstractDao<Currency, Long> {

    public static final String TABLENAME = "CURRENCY";

    /**
     * Properties of entity Currency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id property is primitive and marked as the key. Ordinals double as cursor offsets,
         * from 0 for the id to 8 for iso.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name_short = new Property(2, String.class, "name_short", false, "NAME_SHORT");
        public final static Property Currency_code = new Property(3, String.class, "currency_code", false, "CURRENCY_CODE");
        public final static Property Currency_code_short = new Property(4, String.class, "currency_code_short", false, "CURRENCY_CODE_SHORT");
        /**
         * Timestamp is a boxed Long, so a currency may have none, unlike the id.
         */
        public final static Property Timestamp = new Property(5, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Prno = new Property(6, String.class, "prno", false, "PRNO");
        public final static Property Currency_symbol = new Property(7, String.class, "currency_symbol", false, "CURRENCY_SYMBOL");
        public final static Property Iso = new Property(8, String.class, "iso", false, "ISO");
    }


    public CurrencyDao(DaoConfig config) {
        super(config);
    }

    public CurrencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY NOT NULL makes the server id SQLite's row id, so a plain insert
        // of a second currency with the same id fails, while insertOrReplace replaces the older
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENCY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"NAME_SHORT\" TEXT ," + // 2: name_short
                "\"CURRENCY_CODE\" TEXT ," + // 3: currency_code
                "\"CURRENCY_CODE_SHORT\" TEXT ," + // 4: currency_code_short
                "\"TIMESTAMP\" INTEGER ," + // 5: timestamp
                "\"PRNO\" TEXT ," + // 6: prno
                "\"CURRENCY_SYMBOL\" TEXT ," + // 7: currency_symbol
                "\"ISO\" TEXT );"); // 8: iso
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Currency entity) {
        stmt.clearBindings();
        // The id is bound on every statement, so an insert stores the server's id rather than
        // taking a new one; a primitive has no null case.
        stmt.bindLong(1, entity.getId());

        // Each nullable column is bound only when set. Because clearBindings runs first, a skipped
        // column is stored as NULL rather than keeping the previous statement's value.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String name_short = entity.getName_short();
        if (name_short != null) {
            stmt.bindString(3, name_short);
        }

        String currency_code = entity.getCurrency_code();
        if (currency_code != null) {
            stmt.bindString(4, currency_code);
        }

        String currency_code_short = entity.getCurrency_code_short();
        if (currency_code_short != null) {
            stmt.bindString(5, currency_code_short);
        }

        // The timestamp is bound as an integer; the other nullable columns are bound as text.
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp);
        }

        String prno = entity.getPrno();
        if (prno != null) {
            stmt.bindString(7, prno);
        }

        String currency_symbol = entity.getCurrency_symbol();
        if (currency_symbol != null) {
            stmt.bindString(8, currency_symbol);
        }

        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(9, iso);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Currency entity) {
        // Same bindings as the method above, for the platform's statement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String name_short = entity.getName_short();
        if (name_short != null) {
            stmt.bindString(3, name_short);
        }

        String currency_code = entity.getCurrency_code();
        if (currency_code != null) {
            stmt.bindString(4, currency_code);
        }

        String currency_code_short = entity.getCurrency_code_short();
        if (currency_code_short != null) {
            stmt.bindString(5, currency_code_short);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(6, timestamp);
        }

        String prno = entity.getPrno();
        if (prno != null) {
            stmt.bindString(7, prno);
        }

        String currency_symbol = entity.getCurrency_symbol();
        if (currency_symbol != null) {
            stmt.bindString(8, currency_symbol);
        }

        String iso = entity.getIso();
        if (iso != null) {
            stmt.bindString(9, iso);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because the column is NOT NULL, so the key is always present.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Currency readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before it is read, so a missing timestamp
        // comes back as null rather than as a number.
        Currency entity = new Currency( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_short
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currency_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currency_code_short
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // timestamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // prno
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // currency_symbol
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // iso
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Currency entity, int offset) {
        // Refills an existing instance in place with the same null handling as the method above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_short(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrency_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrency_code_short(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPrno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCurrency_symbol(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIso(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Currency entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the id itself, so with the id bound this writes
        // back the same value, e.g. 978 stays 978.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Currency entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Currency entity) {
        // greenDAO's "has a key" check is not offered here, since the id is a primitive and every
        // currency carries one; calling it throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored currencies can be rewritten in place by their id.
        return true;
    }

}
