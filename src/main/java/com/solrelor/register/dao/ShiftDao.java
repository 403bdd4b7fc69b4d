/*
 * Maps Shift objects to the SHIFT table for greenDAO's AbstractDao, keyed by the nullable
 * shift_hash. createTable and dropTable manage the schema, and bindValues copies an entity into an
 * insert or update statement. The readEntity and readKey methods turn cursor rows back into
 * objects. Three orderings must stay in step: the Property ordinals, the column order in
 * createTable, and the positions used when binding and reading. Bind positions are one-based while
 * cursor offsets are zero-based, so column n is bound at n+1 and read at offset+n.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("SpellCheckingInspection")
public class ShiftDao extends AbstractDao<Shift, Long> {

    public static final String TABLENAME = "SHIFT";

    /**
     * Column metadata for queries; each entry gives the ordinal, Java type, field name,
     * primary-key flag and column name. Only Shift_hash is flagged as the key.
     */
    public static class Properties {
        public final static Property Shift_hash = new Property(0, Long.class, "shift_hash", true, "SHIFT_HASH");
        public final static Property Number = new Property(1, long.class, "number", false, "NUMBER");
        public final static Property Create_timestamp = new Property(2, long.class, "create_timestamp", false, "CREATE_TIMESTAMP");
        public final static Property Open_timestamp = new Property(3, long.class, "open_timestamp", false, "OPEN_TIMESTAMP");
        public final static Property Close_timestamp = new Property(4, long.class, "close_timestamp", false, "CLOSE_TIMESTAMP");
        public final static Property Staff_id = new Property(5, long.class, "staff_id", false, "STAFF_ID");
        public final static Property Device_name = new Property(6, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property Device_serial = new Property(7, String.class, "device_serial", false, "DEVICE_SERIAL");
        public final static Property Device_fiscal_storage_number = new Property(8, String.class, "device_fiscal_storage_number", false, "DEVICE_FISCAL_STORAGE_NUMBER");
        public final static Property Start_cash = new Property(9, double.class, "start_cash", false, "START_CASH");
        public final static Property Sync_timestamp = new Property(10, long.class, "sync_timestamp", false, "SYNC_TIMESTAMP");
    }


    public ShiftDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware form; the single-argument constructor above works without a session.
     */
    public ShiftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds against an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SHIFT_HASH is an INTEGER PRIMARY KEY, so SQLite assigns the row id when it is inserted
        // as NULL. Every other column is NOT NULL, so the three device strings must be set before
        // a Shift is saved.
        db.execSQL("CREATE TABLE " + constraint + "\"SHIFT\" (" + //
                "\"SHIFT_HASH\" INTEGER PRIMARY KEY UNIQUE ," + // 0: shift_hash
                "\"NUMBER\" INTEGER NOT NULL ," + // 1: number
                "\"CREATE_TIMESTAMP\" INTEGER NOT NULL ," + // 2: create_timestamp
                "\"OPEN_TIMESTAMP\" INTEGER NOT NULL ," + // 3: open_timestamp
                "\"CLOSE_TIMESTAMP\" INTEGER NOT NULL ," + // 4: close_timestamp
                "\"STAFF_ID\" INTEGER NOT NULL ," + // 5: staff_id
                "\"DEVICE_NAME\" TEXT NOT NULL ," + // 6: device_name
                "\"DEVICE_SERIAL\" TEXT NOT NULL ," + // 7: device_serial
                "\"DEVICE_FISCAL_STORAGE_NUMBER\" TEXT NOT NULL ," + // 8: device_fiscal_storage_number
                "\"START_CASH\" REAL NOT NULL ," + // 9: start_cash
                "\"SYNC_TIMESTAMP\" INTEGER NOT NULL );"); // 10: sync_timestamp
    }

    @SuppressWarnings("SameParameterValue")
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHIFT\"";
        db.execSQL(sql);
    }


    /**
     * Clears earlier bindings first, so a null shift_hash leaves parameter 1 NULL instead of
     * reusing the previous entity's key, and SQLite then generates the key on insert. Example:
     * binding a saved Shift with hash 42 and then a new one with a null hash sends NULL, not 42.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Shift entity) {
        stmt.clearBindings();

        Long shift_hash = entity.getShift_hash();
        if (shift_hash != null) {
            stmt.bindLong(1, shift_hash);
        }
        stmt.bindLong(2, entity.getNumber());
        stmt.bindLong(3, entity.getCreate_timestamp());
        stmt.bindLong(4, entity.getOpen_timestamp());
        stmt.bindLong(5, entity.getClose_timestamp());
        stmt.bindLong(6, entity.getStaff_id());
        stmt.bindString(7, entity.getDevice_name());
        stmt.bindString(8, entity.getDevice_serial());
        stmt.bindString(9, entity.getDevice_fiscal_storage_number());
        stmt.bindDouble(10, entity.getStart_cash());
        stmt.bindLong(11, entity.getSync_timestamp());
    }

    /**
     * Same binding as the Database overload, but for a raw Android SQLiteStatement; the two must
     * be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Shift entity) {
        stmt.clearBindings();

        Long shift_hash = entity.getShift_hash();
        if (shift_hash != null) {
            stmt.bindLong(1, shift_hash);
        }
        stmt.bindLong(2, entity.getNumber());
        stmt.bindLong(3, entity.getCreate_timestamp());
        stmt.bindLong(4, entity.getOpen_timestamp());
        stmt.bindLong(5, entity.getClose_timestamp());
        stmt.bindLong(6, entity.getStaff_id());
        stmt.bindString(7, entity.getDevice_name());
        stmt.bindString(8, entity.getDevice_serial());
        stmt.bindString(9, entity.getDevice_fiscal_storage_number());
        stmt.bindDouble(10, entity.getStart_cash());
        stmt.bindLong(11, entity.getSync_timestamp());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "UnnecessaryLocalVariable"})
    @Override
    public Shift readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of SHIFT_HASH, and the other ten columns follow at fixed
        // distances from it, in constructor order.
        Shift entity = new Shift( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // shift_hash
                cursor.getLong(offset + 1), // number
                cursor.getLong(offset + 2), // create_timestamp
                cursor.getLong(offset + 3), // open_timestamp
                cursor.getLong(offset + 4), // close_timestamp
                cursor.getLong(offset + 5), // staff_id
                cursor.getString(offset + 6), // device_name
                cursor.getString(offset + 7), // device_serial
                cursor.getString(offset + 8), // device_fiscal_storage_number
                cursor.getDouble(offset + 9), // start_cash
                cursor.getLong(offset + 10) // sync_timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Shift entity, int offset) {
        // Fills an existing instance in place using the same layout as the constructor-based
        // readEntity, so changes to one must be mirrored in the other.
        entity.setShift_hash(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.getLong(offset + 1));
        entity.setCreate_timestamp(cursor.getLong(offset + 2));
        entity.setOpen_timestamp(cursor.getLong(offset + 3));
        entity.setClose_timestamp(cursor.getLong(offset + 4));
        entity.setStaff_id(cursor.getLong(offset + 5));
        entity.setDevice_name(cursor.getString(offset + 6));
        entity.setDevice_serial(cursor.getString(offset + 7));
        entity.setDevice_fiscal_storage_number(cursor.getString(offset + 8));
        entity.setStart_cash(cursor.getDouble(offset + 9));
        entity.setSync_timestamp(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Shift entity, long rowId) {
        // After an insert, stores SQLite's row id as shift_hash, so a shift inserted with a null
        // key comes back with the generated one. When a key was bound, the row id equals that key.
        entity.setShift_hash(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Shift entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getShift_hash();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Shift entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null Shift.
        return entity.getShift_hash() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run update statements for Shift rows.
        return true;
    }

}
