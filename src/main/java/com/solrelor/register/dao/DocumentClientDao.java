/*
 * Maps DocumentClient objects to rows of the DOCUMENT_CLIENT table for greenDAO. Properties gives
 * each column an ordinal, createTable and dropTable manage the schema, and bindValues writes an
 * entity's fields into statement parameters. readEntity reads fields back from a cursor at offset
 * plus the same ordinal. The key is DOCUMENT_HASH, which updateKeyAfterInsert sets from the SQLite
 * rowid. Property ordinals, the CREATE TABLE column order, bind indices (ordinal + 1) and cursor
 * offsets must all agree, or values land in the wrong fields.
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
 * DAO for table "DOCUMENT_CLIENT".
*/
public class DocumentClientDao extends AbstractDao<DocumentClient, Long> {

    /**
     * Same name as the quoted identifier used in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "DOCUMENT_CLIENT";

    /**
     * Properties of entity DocumentClient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true, so readKey and getKey both use this
         * column as the entity key.
         */
        public final static Property Document_hash = new Property(0, long.class, "document_hash", true, "DOCUMENT_HASH");
        /**
         * Despite its name, this is not the key (the flag is false); it is an ordinary NOT NULL
         * integer column at ordinal 1.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property External_id = new Property(5, String.class, "external_id", false, "EXTERNAL_ID");
        /**
         * The only floating-point column, stored as REAL and bound with bindDouble at index 7.
         */
        public final static Property Discount = new Property(6, double.class, "discount", false, "DISCOUNT");
        public final static Property Birthday = new Property(7, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Company_type_id = new Property(8, int.class, "company_type_id", false, "COMPANY_TYPE_ID");
        public final static Property Company_name = new Property(9, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Company_address = new Property(10, String.class, "company_address", false, "COMPANY_ADDRESS");
        public final static Property Company_tin = new Property(11, String.class, "company_tin", false, "COMPANY_TIN");
        public final static Property Card_loyalty = new Property(12, String.class, "card_loyalty", false, "CARD_LOYALTY");
    }


    public DocumentClientDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists does nothing; when it is
        // false, the statement fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, so each String field of an entity must be non-null by the time
        // it is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_CLIENT\" (" +
                "\"DOCUMENT_HASH\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: document_hash
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"PHONE\" TEXT NOT NULL ," + // 2: phone
                "\"EMAIL\" TEXT NOT NULL ," + // 3: email
                "\"DESCRIPTION\" TEXT NOT NULL ," + // 4: description
                "\"EXTERNAL_ID\" TEXT NOT NULL ," + // 5: external_id
                "\"DISCOUNT\" REAL NOT NULL ," + // 6: discount
                "\"BIRTHDAY\" TEXT NOT NULL ," + // 7: birthday
                "\"COMPANY_TYPE_ID\" INTEGER NOT NULL ," + // 8: company_type_id
                "\"COMPANY_NAME\" TEXT NOT NULL ," + // 9: company_name
                "\"COMPANY_ADDRESS\" TEXT NOT NULL ," + // 10: company_address
                "\"COMPANY_TIN\" TEXT NOT NULL ," + // 11: company_tin
                "\"CARD_LOYALTY\" TEXT NOT NULL );"); // 12: card_loyalty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes the statement fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_CLIENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentClient entity) {
        // greenDAO reuses prepared statements, so old bindings are cleared first to keep no value
        // from a previous entity.
        stmt.clearBindings();
 
        // Bind indices are 1-based, so each index is the Property ordinal plus one. The key is
        // bound explicitly, so an insert stores the entity's own document_hash.
        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindLong(2, entity.getId());
        stmt.bindString(3, entity.getPhone());
        stmt.bindString(4, entity.getEmail());
        stmt.bindString(5, entity.getDescription());
        stmt.bindString(6, entity.getExternal_id());
        stmt.bindDouble(7, entity.getDiscount());
        stmt.bindString(8, entity.getBirthday());
        stmt.bindLong(9, entity.getCompany_type_id());
        stmt.bindString(10, entity.getCompany_name());
        stmt.bindString(11, entity.getCompany_address());
        stmt.bindString(12, entity.getCompany_tin());
        stmt.bindString(13, entity.getCard_loyalty());
    }

    /**
     * Same binding as the DatabaseStatement overload but on the raw Android statement; both
     * overloads must change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentClient entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindLong(2, entity.getId());
        stmt.bindString(3, entity.getPhone());
        stmt.bindString(4, entity.getEmail());
        stmt.bindString(5, entity.getDescription());
        stmt.bindString(6, entity.getExternal_id());
        stmt.bindDouble(7, entity.getDiscount());
        stmt.bindString(8, entity.getBirthday());
        stmt.bindLong(9, entity.getCompany_type_id());
        stmt.bindString(10, entity.getCompany_name());
        stmt.bindString(11, entity.getCompany_address());
        stmt.bindString(12, entity.getCompany_tin());
        stmt.bindString(13, entity.getCard_loyalty());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets rows be read from wider result sets where this entity's columns do not
        // start at 0. With offset 13, for example, the key comes from cursor column 13.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DocumentClient readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 12, so reordering columns means
        // reordering these arguments too.
        DocumentClient entity = new DocumentClient(
            cursor.getLong(offset + 0), // document_hash
            cursor.getLong(offset + 1), // id
            cursor.getString(offset + 2), // phone
            cursor.getString(offset + 3), // email
            cursor.getString(offset + 4), // description
            cursor.getString(offset + 5), // external_id
            cursor.getDouble(offset + 6), // discount
            cursor.getString(offset + 7), // birthday
            cursor.getInt(offset + 8), // company_type_id
            cursor.getString(offset + 9), // company_name
            cursor.getString(offset + 10), // company_address
            cursor.getString(offset + 11), // company_tin
            cursor.getString(offset + 12) // card_loyalty
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocumentClient entity, int offset) {
        // Overwrites all fields of an existing instance in place rather than building a new one,
        // using the same offsets as the constructor path.
        entity.setDocument_hash(cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setPhone(cursor.getString(offset + 2));
        entity.setEmail(cursor.getString(offset + 3));
        entity.setDescription(cursor.getString(offset + 4));
        entity.setExternal_id(cursor.getString(offset + 5));
        entity.setDiscount(cursor.getDouble(offset + 6));
        entity.setBirthday(cursor.getString(offset + 7));
        entity.setCompany_type_id(cursor.getInt(offset + 8));
        entity.setCompany_name(cursor.getString(offset + 9));
        entity.setCompany_address(cursor.getString(offset + 10));
        entity.setCompany_tin(cursor.getString(offset + 11));
        entity.setCard_loyalty(cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DocumentClient entity, long rowId) {
        // DOCUMENT_HASH is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid.
        // Inserting a hash of 5 therefore yields rowId 5, so the entity keeps its value.
        entity.setDocument_hash(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DocumentClient entity) {
        // A null entity yields a null key; otherwise the primitive long hash is boxed to a Long.
        if(entity != null) {
            return entity.getDocument_hash();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DocumentClient entity) {
        // Any call throws. The key is a primitive long and so is never null, which leaves nothing
        // to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates that locate rows by their DOCUMENT_HASH
        // key.
        return true;
    }
    
}
