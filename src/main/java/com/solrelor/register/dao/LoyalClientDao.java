/*
 * Maps LoyalClient objects to the LOYAL_CLIENT table for greenDAO: it creates and drops the table,
 * binds seventeen fields to statement parameters and rebuilds entities from cursor rows. The key
 * is a nullable Long, so a null id is left unbound and SQLite assigns one on insert.
 * updateKeyAfterInsert then writes that id back, and hasKey reports whether the entity has one.
 * Every other column is NOT NULL, and the Properties ordinals, CREATE TABLE text, 1-based bind
 * positions and cursor offsets share one column order, so all four must change together.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LoyalClientDao extends AbstractDao<LoyalClient, Long> {

    public static final String TABLENAME = "LOYAL_CLIENT";

    /**
     * Properties of entity LoyalClient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id uses Long.class rather than long because the entity's key can be null before its
         * first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Company_name = new Property(1, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property External_id = new Property(5, String.class, "external_id", false, "EXTERNAL_ID");
        /**
         * Discount is the only floating-point column; it is stored as REAL, bound with bindDouble
         * and read with getDouble.
         */
        public final static Property Discount = new Property(6, double.class, "discount", false, "DISCOUNT");
        public final static Property Birthday = new Property(7, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Date = new Property(8, String.class, "date", false, "DATE");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
        /**
         * IsDel, Company_type_id and Color are Java ints stored in INTEGER columns; they are bound
         * with bindLong and read back with getInt.
         */
        public final static Property IsDel = new Property(10, int.class, "isDel", false, "IS_DEL");
        public final static Property Company_type_id = new Property(11, int.class, "company_type_id", false, "COMPANY_TYPE_ID");
        public final static Property Company_address = new Property(12, String.class, "company_address", false, "COMPANY_ADDRESS");
        public final static Property Company_tin = new Property(13, String.class, "company_tin", false, "COMPANY_TIN");
        public final static Property Color = new Property(14, int.class, "color", false, "COLOR");
        public final static Property Card_loyalty = new Property(15, String.class, "card_loyalty", false, "CARD_LOYALTY");
        /**
         * Timestamp is the last column: ordinal 16, bind parameter 17 and cursor column offset +
         * 16.
         */
        public final static Property Timestamp = new Property(16, long.class, "timestamp", false, "TIMESTAMP");
    }


    public LoyalClientDao(DaoConfig config) {
        super(config);
    }
    
    public LoyalClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOYAL_CLIENT\" (" +
                "\"ID\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"COMPANY_NAME\" TEXT NOT NULL ," + // 1: company_name
                "\"PHONE\" TEXT NOT NULL ," + // 2: phone
                "\"EMAIL\" TEXT NOT NULL ," + // 3: email
                "\"DESCRIPTION\" TEXT NOT NULL ," + // 4: description
                "\"EXTERNAL_ID\" TEXT NOT NULL ," + // 5: external_id
                "\"DISCOUNT\" REAL NOT NULL ," + // 6: discount
                "\"BIRTHDAY\" TEXT NOT NULL ," + // 7: birthday
                "\"DATE\" TEXT NOT NULL ," + // 8: date
                "\"TIME\" TEXT NOT NULL ," + // 9: time
                "\"IS_DEL\" INTEGER NOT NULL ," + // 10: isDel
                "\"COMPANY_TYPE_ID\" INTEGER NOT NULL ," + // 11: company_type_id
                "\"COMPANY_ADDRESS\" TEXT NOT NULL ," + // 12: company_address
                "\"COMPANY_TIN\" TEXT NOT NULL ," + // 13: company_tin
                "\"COLOR\" INTEGER NOT NULL ," + // 14: color
                "\"CARD_LOYALTY\" TEXT NOT NULL ," + // 15: card_loyalty
                "\"TIMESTAMP\" INTEGER NOT NULL );"); // 16: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true, so in that case dropping a missing table
        // succeeds without error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOYAL_CLIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoyalClient entity) {
        // clearBindings first resets every parameter to NULL. When id is null, parameter 1
        // therefore stays NULL, and the INTEGER PRIMARY KEY column gets a new id from SQLite.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Every string field must be non-null, because each column is NOT NULL and bindString does
        // not accept null.
        stmt.bindString(2, entity.getCompany_name());
        stmt.bindString(3, entity.getPhone());
        stmt.bindString(4, entity.getEmail());
        stmt.bindString(5, entity.getDescription());
        stmt.bindString(6, entity.getExternal_id());
        stmt.bindDouble(7, entity.getDiscount());
        stmt.bindString(8, entity.getBirthday());
        stmt.bindString(9, entity.getDate());
        stmt.bindString(10, entity.getTime());
        stmt.bindLong(11, entity.getIsDel());
        stmt.bindLong(12, entity.getCompany_type_id());
        stmt.bindString(13, entity.getCompany_address());
        stmt.bindString(14, entity.getCompany_tin());
        stmt.bindLong(15, entity.getColor());
        stmt.bindString(16, entity.getCard_loyalty());
        stmt.bindLong(17, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoyalClient entity) {
        // Must stay identical to the DatabaseStatement overload; the two differ only in the
        // statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getCompany_name());
        stmt.bindString(3, entity.getPhone());
        stmt.bindString(4, entity.getEmail());
        stmt.bindString(5, entity.getDescription());
        stmt.bindString(6, entity.getExternal_id());
        stmt.bindDouble(7, entity.getDiscount());
        stmt.bindString(8, entity.getBirthday());
        stmt.bindString(9, entity.getDate());
        stmt.bindString(10, entity.getTime());
        stmt.bindLong(11, entity.getIsDel());
        stmt.bindLong(12, entity.getCompany_type_id());
        stmt.bindString(13, entity.getCompany_address());
        stmt.bindString(14, entity.getCompany_tin());
        stmt.bindLong(15, entity.getColor());
        stmt.bindString(16, entity.getCard_loyalty());
        stmt.bindLong(17, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL key comes back as null instead of whatever getLong
        // returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoyalClient readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 17 columns starting at offset; the arguments follow column
        // order 0 to 16.
        LoyalClient entity = new LoyalClient(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // company_name
            cursor.getString(offset + 2), // phone
            cursor.getString(offset + 3), // email
            cursor.getString(offset + 4), // description
            cursor.getString(offset + 5), // external_id
            cursor.getDouble(offset + 6), // discount
            cursor.getString(offset + 7), // birthday
            cursor.getString(offset + 8), // date
            cursor.getString(offset + 9), // time
            cursor.getInt(offset + 10), // isDel
            cursor.getInt(offset + 11), // company_type_id
            cursor.getString(offset + 12), // company_address
            cursor.getString(offset + 13), // company_tin
            cursor.getInt(offset + 14), // color
            cursor.getString(offset + 15), // card_loyalty
            cursor.getLong(offset + 16) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoyalClient entity, int offset) {
        // Refills an existing instance in place, handling the id the same way as readKey.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompany_name(cursor.getString(offset + 1));
        entity.setPhone(cursor.getString(offset + 2));
        entity.setEmail(cursor.getString(offset + 3));
        entity.setDescription(cursor.getString(offset + 4));
        entity.setExternal_id(cursor.getString(offset + 5));
        entity.setDiscount(cursor.getDouble(offset + 6));
        entity.setBirthday(cursor.getString(offset + 7));
        entity.setDate(cursor.getString(offset + 8));
        entity.setTime(cursor.getString(offset + 9));
        entity.setIsDel(cursor.getInt(offset + 10));
        entity.setCompany_type_id(cursor.getInt(offset + 11));
        entity.setCompany_address(cursor.getString(offset + 12));
        entity.setCompany_tin(cursor.getString(offset + 13));
        entity.setColor(cursor.getInt(offset + 14));
        entity.setCard_loyalty(cursor.getString(offset + 15));
        entity.setTimestamp(cursor.getLong(offset + 16));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LoyalClient entity, long rowId) {
        // Stores the SQLite row id in the entity, so an id that was null becomes the assigned key
        // and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoyalClient entity) {
        // Returns null both for a null entity and for an entity whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoyalClient entity) {
        // True once the entity has an id, whether the caller set it or it was written back after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
