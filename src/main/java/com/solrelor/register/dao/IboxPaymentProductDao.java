/*
 * Maps IboxPaymentProduct objects to and from the IBOX_PAYMENT_PRODUCT SQLite table for greenDAO.
 * The Properties ordinals, the CREATE TABLE column order, the bind slots in bindValues and the
 * cursor positions in readEntity all describe the same five columns in the same order. On insert,
 * bindValues leaves the ID slot unbound when the entity's id is 0, so SQLite assigns a key, and
 * updateKeyAfterInsert then copies that row id back into the entity.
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
 * DAO for table "IBOX_PAYMENT_PRODUCT".
*/
public class IboxPaymentProductDao extends AbstractDao<IboxPaymentProduct, Long> {

    public static final String TABLENAME = "IBOX_PAYMENT_PRODUCT";

    /**
     * Properties of entity IboxPaymentProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 4 are the column order. readEntity adds them to the cursor offset, and
         * bindValues binds each one at ordinal plus one. Reordering a column means changing all
         * three places together.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Is_enabled = new Property(3, boolean.class, "is_enabled", false, "IS_ENABLED");
        public final static Property Product_json = new Property(4, String.class, "product_json", false, "PRODUCT_JSON");
    }


    public IboxPaymentProductDao(DaoConfig config) {
        super(config);
    }
    
    public IboxPaymentProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create succeeds on a database that already has the table.
        // With false, SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IBOX_PAYMENT_PRODUCT\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE ," + // 0: id
                "\"CODE\" TEXT NOT NULL ," + // 1: code
                "\"TITLE\" TEXT NOT NULL ," + // 2: title
                "\"IS_ENABLED\" INTEGER NOT NULL ," + // 3: is_enabled
                "\"PRODUCT_JSON\" TEXT NOT NULL );"); // 4: product_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IBOX_PAYMENT_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IboxPaymentProduct entity) {
        // Clearing first means an ID slot that is left unbound stays null, rather than holding a
        // value from an earlier bind on the same statement.
        stmt.clearBindings();
        // An id of 0 means it was never set; the slot is left null so a key is generated.
        long id = entity.getId();
        if (id != 0) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCode());
        stmt.bindString(3, entity.getTitle());
        // The flag is stored as INTEGER 1 or 0. readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(4, entity.getIs_enabled() ? 1L: 0L);
        stmt.bindString(5, entity.getProduct_json());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IboxPaymentProduct entity) {
        // Binds the same slots as the DatabaseStatement overload above, for the platform statement
        // type. Both must stay in step.
        stmt.clearBindings();
        long id = entity.getId();
        if (id != 0) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCode());
        stmt.bindString(3, entity.getTitle());
        stmt.bindLong(4, entity.getIs_enabled() ? 1L: 0L);
        stmt.bindString(5, entity.getProduct_json());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IboxPaymentProduct readEntity(Cursor cursor, int offset) {
        // The offset lets this table's columns start partway through a row. With offset 3, code is
        // read from column 4 and is_enabled from column 6.
        IboxPaymentProduct entity = new IboxPaymentProduct(
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // code
            cursor.getString(offset + 2), // title
            cursor.getShort(offset + 3) != 0, // is_enabled
            cursor.getString(offset + 4) // product_json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IboxPaymentProduct entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCode(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setIs_enabled(cursor.getShort(offset + 3) != 0);
        entity.setProduct_json(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IboxPaymentProduct entity, long rowId) {
        // Writes the SQLite row id back, so an entity inserted with id 0 carries its generated key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IboxPaymentProduct entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so an unsaved
        // entity reports 0 rather than null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(IboxPaymentProduct entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
