/*
 * Maps Document entities to the DOCUMENT SQLite table for greenDAO. createTable and dropTable
 * manage the schema, the two bindValues overloads copy an entity's 35 fields into a prepared
 * statement for insert or update, and the two readEntity overloads turn a cursor row back into an
 * entity. Every field has one position that must agree in four places: its column order in
 * createTable, its 1-based bind index, its 0-based cursor offset and its Property ordinal. The key
 * is DOCUMENT_HASH, which readKey and getKey read and updateKeyAfterInsert writes back. NOT NULL
 * columns are always bound and read directly, while nullable ones are bound only when non-null and
 * read back as null when the cursor column is NULL.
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
 * The Long key type matches the DOCUMENT_HASH column, and AbstractDao calls the overrides below
 * when it inserts, updates and loads Document rows.
 */
public class DocumentDao extends AbstractDao<Document, Long> {

    /**
     * createTable and dropTable spell the table name out themselves rather than reading this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DOCUMENT";

    public DocumentDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the configuration-only constructor, except that it also hands the DaoSession to
     * AbstractDao.
     */
    public DocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "DOCUMENT"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here sets the field order everywhere else: column n is bound at index n+1
        // and read at offset+n. For example, PARENT_DOCUMENT_HASH is column 8, is bound at 9 and
        // is read at offset+8. Because DOCUMENT_HASH is INTEGER PRIMARY KEY, SQLite uses it as the
        // rowid of the row.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT\" (" + //
                "\"DOCUMENT_HASH\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: document_hash
                "\"DOCUMENT_NUMBER\" TEXT NOT NULL ," + // 1: document_number
                "\"DOCUMENT_DATE_TIME\" TEXT NOT NULL ," + // 2: document_date_time
                "\"DOCUMENT_DATE_TIME_LONG\" INTEGER NOT NULL ," + // 3: document_date_time_long
                "\"DEPOSIT\" REAL NOT NULL ," + // 4: deposit
                "\"PAY_TYPE\" INTEGER NOT NULL ," + // 5: payType
                "\"OPERATION_ID_REMOTE\" INTEGER NOT NULL ," + // 6: operation_id_remote
                "\"OPERATION_ID_LOCAL\" INTEGER NOT NULL ," + // 7: operation_id_local
                "\"PARENT_DOCUMENT_HASH\" INTEGER," + // 8: parent_document_hash
                "\"DATE\" TEXT," + // 9: date
                "\"TIME\" TEXT," + // 10: time
                "\"RETURNED_DATE\" INTEGER," + // 11: returnedDate
                "\"REMIND\" INTEGER," + // 12: remind
                "\"LOGIN\" TEXT," + // 13: login
                "\"STORE_ID\" INTEGER," + // 14: store_id
                "\"TIMESTAMP\" INTEGER," + // 15: timestamp
                "\"MSUT_ID\" INTEGER NOT NULL ," + // 16: msutId
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 17: currency_id
                "\"CLIENT_EMAIL\" TEXT," + // 18: client_email
                "\"USERNAME\" TEXT NOT NULL ," + // 19: username
                "\"PAYMENT_STATUS\" INTEGER NOT NULL ," + // 20: payment_status
                "\"USER_PERSONAL_ID\" TEXT NOT NULL ," + // 21: user_personal_id
                "\"IBOX_ID\" INTEGER NOT NULL ," + // 22: ibox_id
                "\"PAYMENT_PROPERTY_TYPE\" INTEGER NOT NULL ," + // 23: payment_property_type
                "\"PREPAYMENT_AMOUNT\" REAL NOT NULL ," + // 24: prepayment_amount
                "\"FIRST_DOCUMENT_HASH\" INTEGER NOT NULL ," + // 25: first_document_hash
                "\"SECOND_DOCUMENT_HASH\" INTEGER NOT NULL ," + // 26: second_document_hash
                "\"TAXATION\" INTEGER," + // 27: taxation
                "\"MZ_ID\" TEXT," + // 28: mz_id
                "\"SOURCE_ID\" TEXT NOT NULL ," + // 29: source_id
                "\"TAX_TYPE\" INTEGER NOT NULL ," + // 30: tax_type
                "\"RECEIPT_PHONE\" TEXT," + // 31: receipt_phone
                "\"SERVER_PAYMENT_PLACE\" TEXT NOT NULL ," + // 32: server_payment_place
                "\"ADD_DETAIL_NAME\" TEXT NOT NULL ," + // 33: add_detail_name
                "\"ADD_DETAIL_VALUE\" TEXT NOT NULL );"); // 34: add_detail_value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL throws an SQLException instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Document entity) {
        // The statement is reused from one entity to the next, so the bindings are cleared first.
        // Without this, a nullable field skipped below would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        // Bind indices are 1-based, one above the column's position in createTable.
        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindString(2, entity.getDocument_number());
        stmt.bindString(3, entity.getDocument_date_time());
        stmt.bindLong(4, entity.getDocument_date_time_long());
        stmt.bindDouble(5, entity.getDeposit());
        stmt.bindLong(6, entity.getPayType());
        stmt.bindLong(7, entity.getOperation_id_remote());
        stmt.bindLong(8, entity.getOperation_id_local());
 
        Long parent_document_hash = entity.getParent_document_hash();
        // Nullable columns are bound only when a value is present. A skipped index stays NULL
        // because clearBindings ran first.
        if (parent_document_hash != null) {
            stmt.bindLong(9, parent_document_hash);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
 
        Long returnedDate = entity.getReturnedDate();
        if (returnedDate != null) {
            stmt.bindLong(12, returnedDate);
        }
 
        Boolean remind = entity.getRemind();
        if (remind != null) {
            // The Boolean is stored as 1 or 0, and readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(13, remind ? 1L: 0L);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(14, login);
        }
 
        Long store_id = entity.getStore_id();
        if (store_id != null) {
            stmt.bindLong(15, store_id);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(16, timestamp);
        }
        // msutId and currency_id are NOT NULL columns, so they are bound unconditionally, like the
        // first eight.
        stmt.bindLong(17, entity.getMsutId());
        stmt.bindLong(18, entity.getCurrency_id());
 
        String client_email = entity.getClient_email();
        if (client_email != null) {
            stmt.bindString(19, client_email);
        }
        stmt.bindString(20, entity.getUsername());
        stmt.bindLong(21, entity.getPayment_status());
        stmt.bindString(22, entity.getUser_personal_id());
        stmt.bindLong(23, entity.getIbox_id());
        stmt.bindLong(24, entity.getPayment_property_type());
        stmt.bindDouble(25, entity.getPrepayment_amount());
        stmt.bindLong(26, entity.getFirst_document_hash());
        stmt.bindLong(27, entity.getSecond_document_hash());
 
        Integer taxation = entity.getTaxation();
        if (taxation != null) {
            // The Integer widens to long for bindLong, and readEntity narrows it back with getInt.
            stmt.bindLong(28, taxation);
        }
 
        String mz_id = entity.getMz_id();
        if (mz_id != null) {
            stmt.bindString(29, mz_id);
        }
        stmt.bindString(30, entity.getSource_id());
        stmt.bindLong(31, entity.getTax_type());
 
        String receipt_phone = entity.getReceipt_phone();
        if (receipt_phone != null) {
            stmt.bindString(32, receipt_phone);
        }
        stmt.bindString(33, entity.getServer_payment_place());
        stmt.bindString(34, entity.getAdd_detail_name());
        // Index 35 is the last of the 35 parameters and matches column 34, add_detail_value.
        stmt.bindString(35, entity.getAdd_detail_value());
    }

    /**
     * Binds the same fields as the DatabaseStatement overload, but onto a raw Android
     * SQLiteStatement. The two must change together, or inserts made through each path will write
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Document entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDocument_hash());
        // Android's SQLiteStatement.bindString throws IllegalArgumentException on null. So every
        // NOT NULL text getter bound here without a check must return non-null before an insert or
        // update.
        stmt.bindString(2, entity.getDocument_number());
        stmt.bindString(3, entity.getDocument_date_time());
        stmt.bindLong(4, entity.getDocument_date_time_long());
        stmt.bindDouble(5, entity.getDeposit());
        stmt.bindLong(6, entity.getPayType());
        stmt.bindLong(7, entity.getOperation_id_remote());
        stmt.bindLong(8, entity.getOperation_id_local());
 
        Long parent_document_hash = entity.getParent_document_hash();
        if (parent_document_hash != null) {
            stmt.bindLong(9, parent_document_hash);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(11, time);
        }
 
        Long returnedDate = entity.getReturnedDate();
        if (returnedDate != null) {
            stmt.bindLong(12, returnedDate);
        }
 
        Boolean remind = entity.getRemind();
        if (remind != null) {
            stmt.bindLong(13, remind ? 1L: 0L);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(14, login);
        }
 
        Long store_id = entity.getStore_id();
        if (store_id != null) {
            stmt.bindLong(15, store_id);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(16, timestamp);
        }
        stmt.bindLong(17, entity.getMsutId());
        stmt.bindLong(18, entity.getCurrency_id());
 
        String client_email = entity.getClient_email();
        if (client_email != null) {
            stmt.bindString(19, client_email);
        }
        stmt.bindString(20, entity.getUsername());
        stmt.bindLong(21, entity.getPayment_status());
        stmt.bindString(22, entity.getUser_personal_id());
        stmt.bindLong(23, entity.getIbox_id());
        stmt.bindLong(24, entity.getPayment_property_type());
        stmt.bindDouble(25, entity.getPrepayment_amount());
        stmt.bindLong(26, entity.getFirst_document_hash());
        stmt.bindLong(27, entity.getSecond_document_hash());
 
        Integer taxation = entity.getTaxation();
        if (taxation != null) {
            stmt.bindLong(28, taxation);
        }
 
        String mz_id = entity.getMz_id();
        if (mz_id != null) {
            stmt.bindString(29, mz_id);
        }
        stmt.bindString(30, entity.getSource_id());
        stmt.bindLong(31, entity.getTax_type());
 
        String receipt_phone = entity.getReceipt_phone();
        if (receipt_phone != null) {
            stmt.bindString(32, receipt_phone);
        }
        stmt.bindString(33, entity.getServer_payment_place());
        stmt.bindString(34, entity.getAdd_detail_name());
        stmt.bindString(35, entity.getAdd_detail_value());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, hence offset+0. The offset lets
        // the entity's columns start in the middle of a wider cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Document readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which must match column order. Nullable columns are
        // tested with isNull first, so a SQL NULL becomes a null object; NOT NULL columns are read
        // directly with the getter matching the field's type.
        Document entity = new Document( //
            cursor.getLong(offset + 0), // document_hash
            cursor.getString(offset + 1), // document_number
            cursor.getString(offset + 2), // document_date_time
            cursor.getLong(offset + 3), // document_date_time_long
            cursor.getDouble(offset + 4), // deposit
            cursor.getInt(offset + 5), // payType
            cursor.getInt(offset + 6), // operation_id_remote
            cursor.getInt(offset + 7), // operation_id_local
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // parent_document_hash
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // returnedDate
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // remind
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // login
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // store_id
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // timestamp
            cursor.getLong(offset + 16), // msutId
            cursor.getLong(offset + 17), // currency_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // client_email
            cursor.getString(offset + 19), // username
            cursor.getInt(offset + 20), // payment_status
            cursor.getString(offset + 21), // user_personal_id
            cursor.getInt(offset + 22), // ibox_id
            cursor.getInt(offset + 23), // payment_property_type
            cursor.getDouble(offset + 24), // prepayment_amount
            cursor.getLong(offset + 25), // first_document_hash
            cursor.getLong(offset + 26), // second_document_hash
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // taxation
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mz_id
            cursor.getString(offset + 29), // source_id
            cursor.getInt(offset + 30), // tax_type
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // receipt_phone
            cursor.getString(offset + 32), // server_payment_place
            cursor.getString(offset + 33), // add_detail_name
            cursor.getString(offset + 34) // add_detail_value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Document entity, int offset) {
        // Refills an existing entity through its setters. It uses the same offsets and null
        // handling as the constructor-based overload, and the two must stay in step.
        entity.setDocument_hash(cursor.getLong(offset + 0));
        entity.setDocument_number(cursor.getString(offset + 1));
        entity.setDocument_date_time(cursor.getString(offset + 2));
        entity.setDocument_date_time_long(cursor.getLong(offset + 3));
        entity.setDeposit(cursor.getDouble(offset + 4));
        entity.setPayType(cursor.getInt(offset + 5));
        entity.setOperation_id_remote(cursor.getInt(offset + 6));
        entity.setOperation_id_local(cursor.getInt(offset + 7));
        entity.setParent_document_hash(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReturnedDate(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // Any non-zero stored value reads as true: the 1 written by bindValues gives true and 0
        // gives false.
        entity.setRemind(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setLogin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStore_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setTimestamp(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setMsutId(cursor.getLong(offset + 16));
        entity.setCurrency_id(cursor.getLong(offset + 17));
        entity.setClient_email(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUsername(cursor.getString(offset + 19));
        entity.setPayment_status(cursor.getInt(offset + 20));
        entity.setUser_personal_id(cursor.getString(offset + 21));
        entity.setIbox_id(cursor.getInt(offset + 22));
        entity.setPayment_property_type(cursor.getInt(offset + 23));
        entity.setPrepayment_amount(cursor.getDouble(offset + 24));
        entity.setFirst_document_hash(cursor.getLong(offset + 25));
        entity.setSecond_document_hash(cursor.getLong(offset + 26));
        entity.setTaxation(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setMz_id(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSource_id(cursor.getString(offset + 29));
        entity.setTax_type(cursor.getInt(offset + 30));
        entity.setReceipt_phone(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setServer_payment_place(cursor.getString(offset + 32));
        entity.setAdd_detail_name(cursor.getString(offset + 33));
        entity.setAdd_detail_value(cursor.getString(offset + 34));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Document entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDocument_hash();
        } else {
            return null;
        }
    }    

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Document entity, long rowId) {
        // SQLite reports the rowid of the inserted row, which for an INTEGER PRIMARY KEY column is
        // that column's value. Inserting with document_hash 42 gives rowId 42, so the entity keeps
        // 42 and that key is returned for attaching.
        entity.setDocument_hash(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(Document entity) {
        // Every call throws UnsupportedOperationException, so callers cannot use hasKey to test a
        // Document.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports Document as mutable, so AbstractDao may write the key and reloaded values into
        // existing instances through the setters used above.
        return true;
    }
    
    /** Properties of entity Document.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal and must equal the column position and cursor offset.
         * The fourth marks the primary key and is true only for this property. Primitive classes
         * go with NOT NULL columns and boxed classes with nullable ones.
         */
        public final static Property Document_hash = new Property(0, long.class, "document_hash", true, "DOCUMENT_HASH");
        public final static Property Document_number = new Property(1, String.class, "document_number", false, "DOCUMENT_NUMBER");
        public final static Property Document_date_time = new Property(2, String.class, "document_date_time", false, "DOCUMENT_DATE_TIME");
        public final static Property Document_date_time_long = new Property(3, long.class, "document_date_time_long", false, "DOCUMENT_DATE_TIME_LONG");
        public final static Property Deposit = new Property(4, double.class, "deposit", false, "DEPOSIT");
        public final static Property PayType = new Property(5, int.class, "payType", false, "PAY_TYPE");
        public final static Property Operation_id_remote = new Property(6, int.class, "operation_id_remote", false, "OPERATION_ID_REMOTE");
        public final static Property Operation_id_local = new Property(7, int.class, "operation_id_local", false, "OPERATION_ID_LOCAL");
        /**
         * First nullable column: from here on, boxed types mark the columns that readEntity checks
         * with isNull.
         */
        public final static Property Parent_document_hash = new Property(8, Long.class, "parent_document_hash", false, "PARENT_DOCUMENT_HASH");
        public final static Property Date = new Property(9, String.class, "date", false, "DATE");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
        public final static Property ReturnedDate = new Property(11, Long.class, "returnedDate", false, "RETURNED_DATE");
        public final static Property Remind = new Property(12, Boolean.class, "remind", false, "REMIND");
        public final static Property Login = new Property(13, String.class, "login", false, "LOGIN");
        public final static Property Store_id = new Property(14, Long.class, "store_id", false, "STORE_ID");
        public final static Property Timestamp = new Property(15, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property MsutId = new Property(16, long.class, "msutId", false, "MSUT_ID");
        public final static Property Currency_id = new Property(17, long.class, "currency_id", false, "CURRENCY_ID");
        public final static Property Client_email = new Property(18, String.class, "client_email", false, "CLIENT_EMAIL");
        public final static Property Username = new Property(19, String.class, "username", false, "USERNAME");
        public final static Property Payment_status = new Property(20, int.class, "payment_status", false, "PAYMENT_STATUS");
        public final static Property User_personal_id = new Property(21, String.class, "user_personal_id", false, "USER_PERSONAL_ID");
        public final static Property Ibox_id = new Property(22, int.class, "ibox_id", false, "IBOX_ID");
        public final static Property Payment_property_type = new Property(23, int.class, "payment_property_type", false, "PAYMENT_PROPERTY_TYPE");
        public final static Property Prepayment_amount = new Property(24, double.class, "prepayment_amount", false, "PREPAYMENT_AMOUNT");
        public final static Property First_document_hash = new Property(25, long.class, "first_document_hash", false, "FIRST_DOCUMENT_HASH");
        public final static Property Second_document_hash = new Property(26, long.class, "second_document_hash", false, "SECOND_DOCUMENT_HASH");
        public final static Property Taxation = new Property(27, Integer.class, "taxation", false, "TAXATION");
        public final static Property Mz_id = new Property(28, String.class, "mz_id", false, "MZ_ID");
        public final static Property Source_id = new Property(29, String.class, "source_id", false, "SOURCE_ID");
        public final static Property Tax_type = new Property(30, int.class, "tax_type", false, "TAX_TYPE");
        public final static Property Receipt_phone = new Property(31, String.class, "receipt_phone", false, "RECEIPT_PHONE");
        public final static Property Server_payment_place = new Property(32, String.class, "server_payment_place", false, "SERVER_PAYMENT_PLACE");
        public final static Property Add_detail_name = new Property(33, String.class, "add_detail_name", false, "ADD_DETAIL_NAME");
        /**
         * Ordinal 34 is the last one. A new column needs a Property with ordinal 35, a createTable
         * column, bind index 36 in both bindValues overloads and cursor offset 35 in both
         * readEntity overloads.
         */
        public final static Property Add_detail_value = new Property(34, String.class, "add_detail_value", false, "ADD_DETAIL_VALUE");
    }

}
