/*
 * Maps Measure objects to rows of the MEASURE table through greenDAO's AbstractDao. Properties
 * gives each column its position, and createTable builds the table in that same order. The two
 * bindValues methods write an entity into statement slots one above those positions, and the two
 * readEntity methods read a cursor row back by offset plus position. The id is a nullable Long on
 * an INTEGER PRIMARY KEY column, so inserting a Measure without an id lets SQLite pick one, which
 * updateKeyAfterInsert then copies back onto the entity. Adding or moving a column means changing
 * Properties, createTable, both bindValues and both readEntity together.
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
 * greenDAO mapping for MEASURE, the units of measure.
 */
public class MeasureDao extends AbstractDao<Measure, Long> {

    public static final String TABLENAME = "MEASURE";

    /**
     * Properties of entity Measure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position that readEntity uses as offset plus
         * that number; only Id is marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Measure_short_name = new Property(1, String.class, "measure_short_name", false, "MEASURE_SHORT_NAME");
        public final static Property Measure_full_name = new Property(2, String.class, "measure_full_name", false, "MEASURE_FULL_NAME");
        /**
         * The two int properties map to NOT NULL columns and are always bound, while the String
         * properties may be stored as NULL.
         */
        public final static Property Fraction_digits_number = new Property(3, int.class, "fraction_digits_number", false, "FRACTION_DIGITS_NUMBER");
        public final static Property Localization_key_short_name = new Property(4, String.class, "localization_key_short_name", false, "LOCALIZATION_KEY_SHORT_NAME");
        public final static Property Localization_key_full_name = new Property(5, String.class, "localization_key_full_name", false, "LOCALIZATION_KEY_FULL_NAME");
        public final static Property Fiscal_value = new Property(6, int.class, "fiscal_value", false, "FISCAL_VALUE");
        public final static Property Fiscal_descr = new Property(7, String.class, "fiscal_descr", false, "FISCAL_DESCR");
        public final static Property Fiscal_print = new Property(8, String.class, "fiscal_print", false, "FISCAL_PRINT");
    }


    public MeasureDao(DaoConfig config) {
        super(config);
    }

    public MeasureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed. With ifNotExists true the statement starts
        // CREATE TABLE IF NOT EXISTS "MEASURE"; with false it starts CREATE TABLE "MEASURE" and
        // fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEASURE_SHORT_NAME\" TEXT ," + // 1: measure_short_name
                "\"MEASURE_FULL_NAME\" TEXT ," + // 2: measure_full_name
                "\"FRACTION_DIGITS_NUMBER\" INTEGER NOT NULL ," + // 3: fraction_digits_number
                "\"LOCALIZATION_KEY_SHORT_NAME\" TEXT ," + // 4: localization_key_short_name
                "\"LOCALIZATION_KEY_FULL_NAME\" TEXT ," + // 5: localization_key_full_name
                "\"FISCAL_VALUE\" INTEGER NOT NULL ," + // 6: fiscal_value
                "\"FISCAL_DESCR\" TEXT ," + // 7: fiscal_descr
                "\"FISCAL_PRINT\" TEXT );"); // 8: fiscal_print
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "MEASURE", so a missing table is not
        // an error; with false SQLite fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Measure entity) {
        // Clearing first matters because null fields below are skipped rather than bound; a reused
        // statement would otherwise keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, which makes SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String measure_short_name = entity.getMeasure_short_name();
        if (measure_short_name != null) {
            stmt.bindString(2, measure_short_name);
        }

        String measure_full_name = entity.getMeasure_full_name();
        if (measure_full_name != null) {
            stmt.bindString(3, measure_full_name);
        }
        // Statement slots are numbered from 1, one above the Property positions, so
        // fraction_digits_number at position 3 goes to slot 4.
        stmt.bindLong(4, entity.getFraction_digits_number());

        String localization_key_short_name = entity.getLocalization_key_short_name();
        if (localization_key_short_name != null) {
            stmt.bindString(5, localization_key_short_name);
        }

        String localization_key_full_name = entity.getLocalization_key_full_name();
        if (localization_key_full_name != null) {
            stmt.bindString(6, localization_key_full_name);
        }
        stmt.bindLong(7, entity.getFiscal_value());

        String fiscal_descr = entity.getFiscal_descr();
        if (fiscal_descr != null) {
            stmt.bindString(8, fiscal_descr);
        }

        String fiscal_print = entity.getFiscal_print();
        if (fiscal_print != null) {
            stmt.bindString(9, fiscal_print);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Measure entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type.
        // The two must stay identical, or rows would differ depending on which statement type
        // greenDAO uses.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String measure_short_name = entity.getMeasure_short_name();
        if (measure_short_name != null) {
            stmt.bindString(2, measure_short_name);
        }

        String measure_full_name = entity.getMeasure_full_name();
        if (measure_full_name != null) {
            stmt.bindString(3, measure_full_name);
        }
        stmt.bindLong(4, entity.getFraction_digits_number());

        String localization_key_short_name = entity.getLocalization_key_short_name();
        if (localization_key_short_name != null) {
            stmt.bindString(5, localization_key_short_name);
        }

        String localization_key_full_name = entity.getLocalization_key_full_name();
        if (localization_key_full_name != null) {
            stmt.bindString(6, localization_key_full_name);
        }
        stmt.bindLong(7, entity.getFiscal_value());

        String fiscal_descr = entity.getFiscal_descr();
        if (fiscal_descr != null) {
            stmt.bindString(8, fiscal_descr);
        }

        String fiscal_print = entity.getFiscal_print();
        if (fiscal_print != null) {
            stmt.bindString(9, fiscal_print);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block; a NULL there comes back as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Measure readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // rows that carry other columns before them; each value sits at offset plus its Property
        // position. Nullable text columns are checked with isNull so they come back as null, while
        // the two NOT NULL int columns are read directly.
        Measure entity = new Measure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // measure_short_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measure_full_name
            cursor.getInt(offset + 3), // fraction_digits_number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localization_key_short_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localization_key_full_name
            cursor.getInt(offset + 6), // fiscal_value
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fiscal_descr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // fiscal_print
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Measure entity, int offset) {
        // Refills an existing instance in column order instead of creating a new one; every field
        // is overwritten, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeasure_short_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasure_full_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFraction_digits_number(cursor.getInt(offset + 3));
        entity.setLocalization_key_short_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalization_key_full_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFiscal_value(cursor.getInt(offset + 6));
        entity.setFiscal_descr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFiscal_print(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Measure entity, long rowId) {
        // rowId is the key SQLite used for the new row. Storing it on the entity means a Measure
        // inserted with a null id comes out of the insert holding its real key: if SQLite assigns
        // 12, getId() then returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Measure entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Measure entity) {
        // With a nullable id, null means the entity has no key yet, because neither the caller nor
        // an insert has given it one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations for this entity type.
        return true;
    }

}
