/*
 * Maps FiscalData objects to and from rows of the SQLite table FISCAL_DATA for the greenDAO
 * framework, with document_hash as the long primary key. Properties gives each field an ordinal
 * that matches its column position in createTable. bindValues writes the fields in that same order
 * to statement parameters, numbered from 1, and readEntity reads them back from cursor columns
 * starting at an offset. A field moved or added in one of these places has to be changed in all of
 * them and in the full FiscalData constructor. Every column is declared NOT NULL, so each String
 * in an entity must be set before it is written.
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
 * DAO for table "FISCAL_DATA".
*/
public class FiscalDataDao extends AbstractDao<FiscalData, Long> {

    public static final String TABLENAME = "FISCAL_DATA";

    /**
     * Properties of entity FiscalData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are: ordinal, Java type, entity property name, whether it is the
         * primary key, and the column name. Only Document_hash is flagged as the primary key. The
         * ordinal is the column's position in a row.
         */
        public final static Property Document_hash = new Property(0, long.class, "document_hash", true, "DOCUMENT_HASH");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Serial_number = new Property(3, String.class, "serial_number", false, "SERIAL_NUMBER");
        public final static Property Check_number = new Property(4, int.class, "check_number", false, "CHECK_NUMBER");
        public final static Property Session = new Property(5, int.class, "session", false, "SESSION");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property Date_long = new Property(7, long.class, "date_long", false, "DATE_LONG");
        public final static Property Doc_number = new Property(8, int.class, "doc_number", false, "DOC_NUMBER");
        public final static Property Fiscal_attribute = new Property(9, String.class, "fiscal_attribute", false, "FISCAL_ATTRIBUTE");
        public final static Property Fiscal_document = new Property(10, String.class, "fiscal_document", false, "FISCAL_DOCUMENT");
        public final static Property Fiscal_storage_number = new Property(11, String.class, "fiscal_storage_number", false, "FISCAL_STORAGE_NUMBER");
        public final static Property Kkt_registration_number = new Property(12, String.class, "kkt_registration_number", false, "KKT_REGISTRATION_NUMBER");
        public final static Property Shift_hash = new Property(13, long.class, "shift_hash", false, "SHIFT_HASH");
        public final static Property Company_name = new Property(14, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Company_address = new Property(15, String.class, "company_address", false, "COMPANY_ADDRESS");
        public final static Property Payment_place = new Property(16, String.class, "payment_place", false, "PAYMENT_PLACE");
        public final static Property Company_tin = new Property(17, long.class, "company_tin", false, "COMPANY_TIN");
        public final static Property Cashier_tin = new Property(18, String.class, "cashier_tin", false, "CASHIER_TIN");
        public final static Property Ofd_tin = new Property(19, String.class, "ofd_tin", false, "OFD_TIN");
        public final static Property Ofd_name = new Property(20, String.class, "ofd_name", false, "OFD_NAME");
        public final static Property Ofd_url = new Property(21, String.class, "ofd_url", false, "OFD_URL");
    }


    /**
     * Used when no DaoSession is involved. The overload below also passes the session to the base
     * class.
     */
    public FiscalDataDao(DaoConfig config) {
        super(config);
    }
    
    public FiscalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table is already there.
        // Without it, creating an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DOCUMENT_HASH is declared INTEGER PRIMARY KEY, so in SQLite it serves as the table's
        // rowid. Every column, including the Strings, rejects null.
        db.execSQL("CREATE TABLE " + constraint + "\"FISCAL_DATA\" (" + //
                "\"DOCUMENT_HASH\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: document_hash
                "\"CODE\" TEXT NOT NULL ," + // 1: code
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"SERIAL_NUMBER\" TEXT NOT NULL ," + // 3: serial_number
                "\"CHECK_NUMBER\" INTEGER NOT NULL ," + // 4: check_number
                "\"SESSION\" INTEGER NOT NULL ," + // 5: session
                "\"DATE\" TEXT NOT NULL ," + // 6: date
                "\"DATE_LONG\" INTEGER NOT NULL ," + // 7: date_long
                "\"DOC_NUMBER\" INTEGER NOT NULL ," + // 8: doc_number
                "\"FISCAL_ATTRIBUTE\" TEXT NOT NULL ," + // 9: fiscal_attribute
                "\"FISCAL_DOCUMENT\" TEXT NOT NULL ," + // 10: fiscal_document
                "\"FISCAL_STORAGE_NUMBER\" TEXT NOT NULL ," + // 11: fiscal_storage_number
                "\"KKT_REGISTRATION_NUMBER\" TEXT NOT NULL ," + // 12: kkt_registration_number
                "\"SHIFT_HASH\" INTEGER NOT NULL ," + // 13: shift_hash
                "\"COMPANY_NAME\" TEXT NOT NULL ," + // 14: company_name
                "\"COMPANY_ADDRESS\" TEXT NOT NULL ," + // 15: company_address
                "\"PAYMENT_PLACE\" TEXT NOT NULL ," + // 16: payment_place
                "\"COMPANY_TIN\" INTEGER NOT NULL ," + // 17: company_tin
                "\"CASHIER_TIN\" TEXT NOT NULL ," + // 18: cashier_tin
                "\"OFD_TIN\" TEXT NOT NULL ," + // 19: ofd_tin
                "\"OFD_NAME\" TEXT NOT NULL ," + // 20: ofd_name
                "\"OFD_URL\" TEXT NOT NULL );"); // 21: ofd_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISCAL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FiscalData entity) {
        // Clears values left on the statement from a previous entity, so a reused statement never
        // carries old bindings into this row.
        stmt.clearBindings();
        // Parameter indices start at 1, so each field's index is its Properties ordinal plus 1.
        // For example, code has ordinal 1 and is bound at index 2.
        stmt.bindLong(1, entity.getDocument_hash());
        // bindString is given each String field as it is. The NOT NULL columns, and Android's own
        // SQLiteStatement.bindString, cannot accept null here.
        stmt.bindString(2, entity.getCode());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getSerial_number());
        stmt.bindLong(5, entity.getCheck_number());
        stmt.bindLong(6, entity.getSession());
        stmt.bindString(7, entity.getDate());
        stmt.bindLong(8, entity.getDate_long());
        stmt.bindLong(9, entity.getDoc_number());
        stmt.bindString(10, entity.getFiscal_attribute());
        stmt.bindString(11, entity.getFiscal_document());
        stmt.bindString(12, entity.getFiscal_storage_number());
        stmt.bindString(13, entity.getKkt_registration_number());
        stmt.bindLong(14, entity.getShift_hash());
        stmt.bindString(15, entity.getCompany_name());
        stmt.bindString(16, entity.getCompany_address());
        stmt.bindString(17, entity.getPayment_place());
        stmt.bindLong(18, entity.getCompany_tin());
        stmt.bindString(19, entity.getCashier_tin());
        stmt.bindString(20, entity.getOfd_tin());
        stmt.bindString(21, entity.getOfd_name());
        stmt.bindString(22, entity.getOfd_url());
    }

    /**
     * Does the same binding as the overload above, but for a raw Android SQLiteStatement. The two
     * overloads must stay identical in order and types.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FiscalData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindString(2, entity.getCode());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getSerial_number());
        stmt.bindLong(5, entity.getCheck_number());
        stmt.bindLong(6, entity.getSession());
        stmt.bindString(7, entity.getDate());
        stmt.bindLong(8, entity.getDate_long());
        stmt.bindLong(9, entity.getDoc_number());
        stmt.bindString(10, entity.getFiscal_attribute());
        stmt.bindString(11, entity.getFiscal_document());
        stmt.bindString(12, entity.getFiscal_storage_number());
        stmt.bindString(13, entity.getKkt_registration_number());
        stmt.bindLong(14, entity.getShift_hash());
        stmt.bindString(15, entity.getCompany_name());
        stmt.bindString(16, entity.getCompany_address());
        stmt.bindString(17, entity.getPayment_place());
        stmt.bindLong(18, entity.getCompany_tin());
        stmt.bindString(19, entity.getCashier_tin());
        stmt.bindString(20, entity.getOfd_tin());
        stmt.bindString(21, entity.getOfd_name());
        stmt.bindString(22, entity.getOfd_url());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the row's first column. offset is where this entity's columns begin in
        // the cursor, for example 3 when three columns of another table come first.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FiscalData readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n holds the field with ordinal n, in the order the FiscalData
        // constructor takes its parameters. For example, check_number is ordinal 4 and is read
        // with getInt at offset+4.
        FiscalData entity = new FiscalData( //
            cursor.getLong(offset + 0), // document_hash
            cursor.getString(offset + 1), // code
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // serial_number
            cursor.getInt(offset + 4), // check_number
            cursor.getInt(offset + 5), // session
            cursor.getString(offset + 6), // date
            cursor.getLong(offset + 7), // date_long
            cursor.getInt(offset + 8), // doc_number
            cursor.getString(offset + 9), // fiscal_attribute
            cursor.getString(offset + 10), // fiscal_document
            cursor.getString(offset + 11), // fiscal_storage_number
            cursor.getString(offset + 12), // kkt_registration_number
            cursor.getLong(offset + 13), // shift_hash
            cursor.getString(offset + 14), // company_name
            cursor.getString(offset + 15), // company_address
            cursor.getString(offset + 16), // payment_place
            cursor.getLong(offset + 17), // company_tin
            cursor.getString(offset + 18), // cashier_tin
            cursor.getString(offset + 19), // ofd_tin
            cursor.getString(offset + 20), // ofd_name
            cursor.getString(offset + 21) // ofd_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FiscalData entity, int offset) {
        // Fills an existing entity in place rather than creating a new one, reading the same
        // columns at the same offsets as the constructor-based readEntity above.
        entity.setDocument_hash(cursor.getLong(offset + 0));
        entity.setCode(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setSerial_number(cursor.getString(offset + 3));
        entity.setCheck_number(cursor.getInt(offset + 4));
        entity.setSession(cursor.getInt(offset + 5));
        entity.setDate(cursor.getString(offset + 6));
        entity.setDate_long(cursor.getLong(offset + 7));
        entity.setDoc_number(cursor.getInt(offset + 8));
        entity.setFiscal_attribute(cursor.getString(offset + 9));
        entity.setFiscal_document(cursor.getString(offset + 10));
        entity.setFiscal_storage_number(cursor.getString(offset + 11));
        entity.setKkt_registration_number(cursor.getString(offset + 12));
        entity.setShift_hash(cursor.getLong(offset + 13));
        entity.setCompany_name(cursor.getString(offset + 14));
        entity.setCompany_address(cursor.getString(offset + 15));
        entity.setPayment_place(cursor.getString(offset + 16));
        entity.setCompany_tin(cursor.getLong(offset + 17));
        entity.setCashier_tin(cursor.getString(offset + 18));
        entity.setOfd_tin(cursor.getString(offset + 19));
        entity.setOfd_name(cursor.getString(offset + 20));
        entity.setOfd_url(cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FiscalData entity, long rowId) {
        // Because DOCUMENT_HASH is the table's rowid, the rowId returned by an insert equals the
        // document_hash that was bound. Writing it back leaves an explicit key unchanged:
        // inserting with 42 returns 42.
        entity.setDocument_hash(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FiscalData entity) {
        // A null entity returns a null key instead of throwing. Otherwise the primitive long is
        // boxed into a Long.
        if(entity != null) {
            return entity.getDocument_hash();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FiscalData entity) {
        // Throws for every call, whether the entity is null or not. It never reports whether a key
        // is present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base class that entities of this type can be updated
        // in place.
        return true;
    }
    
}
