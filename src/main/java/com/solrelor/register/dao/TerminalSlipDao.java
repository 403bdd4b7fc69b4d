/*
 * Maps TerminalSlip objects to rows of the TERMINAL_SLIP SQLite table for greenDAO's AbstractDao.
 * Properties gives each field an ordinal. The CREATE TABLE statement lists columns in that order,
 * bindValues uses the ordinal plus one as the binding position, and the readers add the ordinal to
 * offset, so all four must change together. The Date is stored as epoch milliseconds and the
 * boolean as 1 or 0. The id is always bound from the entity, and after an insert the SQLite row id
 * is written back into it.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TerminalSlipDao extends AbstractDao<TerminalSlip, Long> {

    /**
     * Table name reported to greenDAO; createTable and dropTable repeat it as a literal, so all
     * three must stay equal.
     */
    public static final String TABLENAME = "TERMINAL_SLIP";

    /**
     * Query-builder handles, one per column. The first argument is the ordinal, the fourth marks
     * the primary key, and the last is the SQL column name.
     */
    public static class Properties{
        /**
         * The only property flagged as primary key; every other property passes false.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Document_hash = new Property(1, long.class, "document_hash", false, "DOCUMENT_HASH");
        public final static Property Bank_name = new Property(2, String.class, "bank_name", false, "BANK_NAME");
        public final static Property Client_name = new Property(3, String.class, "client_name", false, "CLIENT_NAME");
        public final static Property Client_legal_name = new Property(4, String.class, "client_legal_name", false, "CLIENT_LEGAL_NAME");
        public final static Property Client_phone = new Property(5, String.class, "client_phone", false, "CLIENT_PHONE");
        public final static Property Client_web = new Property(6, String.class, "client_web", false, "CLIENT_WEB");
        /**
         * Typed as Date, while the column itself holds INTEGER milliseconds.
         */
        public final static Property Date = new Property(7, Date.class, "date", false, "DATE");
        public final static Property Terminal_name = new Property(8, String.class, "terminal_name", false, "TERMINAL_NAME");
        public final static Property Invoice = new Property(9, String.class, "invoice", false, "INVOICE");
        public final static Property Acquirer_approval_code = new Property(10, String.class, "acquirer_approval_code", false, "ACQUIRER_APPROVAL_CODE");
        public final static Property Card_iin = new Property(11, String.class, "card_iin", false, "CARD_IIN");
        public final static Property Card_pan = new Property(12, String.class, "card_pan", false, "CARD_PAN");
        public final static Property Emv_data_json_map = new Property(13, String.class, "emv_data_json_map", false, "EMV_DATA_JSON_MAP");
        public final static Property Operation = new Property(14, String.class, "operation", false, "OPERATION");
        public final static Property Amount = new Property(15, String.class, "amount", false, "AMOUNT");
        public final static Property Commission = new Property(16, String.class, "commission", false, "COMMISSION");
        public final static Property Status = new Property(17, String.class, "status", false, "STATUS");
        public final static Property Auth_type = new Property(18, int.class, "auth_type", false, "AUTH_TYPE");
        public final static Property Acquirer_tran_id = new Property(19, String.class, "acquirer_tran_id", false, "ACQUIRER_TRAN_ID");
        /**
         * A boolean property over an INTEGER column that holds 1 or 0.
         */
        public final static Property Primary_terminal_slip = new Property(20, boolean.class, "primary_terminal_slip", false, "PRIMARY_TERMINAL_SLIP");
    }

    public TerminalSlipDao(DaoConfig config) {
        super(config);
    }

    public TerminalSlipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is instead of raising an error. ID is
     * declared INTEGER PRIMARY KEY, so in SQLite it is the row id itself. Every other column is
     * NOT NULL, so each string field and the date must be set before an insert.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TERMINAL_SLIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"DOCUMENT_HASH\" INTEGER NOT NULL ," + // 1: document_hash
                "\"BANK_NAME\" TEXT NOT NULL ," + // 2: bank_name
                "\"CLIENT_NAME\" TEXT NOT NULL ," + // 3: client_name
                "\"CLIENT_LEGAL_NAME\" TEXT NOT NULL ," + // 4: client_legal_name
                "\"CLIENT_PHONE\" TEXT NOT NULL ," + // 5: client_phone
                "\"CLIENT_WEB\" TEXT NOT NULL ," + // 6: client_web
                "\"DATE\" INTEGER NOT NULL ," + // 7: date
                "\"TERMINAL_NAME\" TEXT NOT NULL ," + // 8: terminal_name
                "\"INVOICE\" TEXT NOT NULL ," + // 9: invoice
                "\"ACQUIRER_APPROVAL_CODE\" TEXT NOT NULL ," + // 10: acquirer_approval_code
                "\"CARD_IIN\" TEXT NOT NULL ," + // 11: card_iin
                "\"CARD_PAN\" TEXT NOT NULL ," + // 12: card_pan
                "\"EMV_DATA_JSON_MAP\" TEXT NOT NULL ," + // 13: emv_data_json_map
                "\"OPERATION\" TEXT NOT NULL ," + // 14: operation
                "\"AMOUNT\" TEXT NOT NULL ," + // 15: amount
                "\"COMMISSION\" TEXT NOT NULL ," + // 16: commission
                "\"STATUS\" TEXT NOT NULL ," + // 17: status
                "\"AUTH_TYPE\" INTEGER NOT NULL ," + // 18: auth_type
                "\"ACQUIRER_TRAN_ID\" TEXT NOT NULL ," + // 19: acquirer_tran_id
                "\"PRIMARY_TERMINAL_SLIP\" INTEGER NOT NULL );"); // 20: primary_terminal_slip
    }

    /**
     * Removes the table together with all its rows; with ifExists true, a missing table causes no
     * error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TERMINAL_SLIP\"");
    }

    /**
     * Binding positions start at 1, so position n holds the property with ordinal n - 1. For
     * example, amount has ordinal 15 and goes to position 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TerminalSlip entity) {
        // Removes any values still bound to the statement from an earlier use before the new
        // entity's values are bound.
        stmt.clearBindings();

        // The id is always bound and never left null, so an insert stores the entity's own id
        // value, including 0, rather than letting SQLite choose one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDocument_hash());
        stmt.bindString(3, entity.getBank_name());
        stmt.bindString(4, entity.getClient_name());
        stmt.bindString(5, entity.getClient_legal_name());
        stmt.bindString(6, entity.getClient_phone());
        stmt.bindString(7, entity.getClient_web());
        // Converts the date to milliseconds since the epoch; a null date throws
        // NullPointerException here.
        stmt.bindLong(8, entity.getDate().getTime());
        stmt.bindString(9, entity.getTerminal_name());
        stmt.bindString(10, entity.getInvoice());
        stmt.bindString(11, entity.getAcquirer_approval_code());
        stmt.bindString(12, entity.getCard_iin());
        stmt.bindString(13, entity.getCard_pan());
        stmt.bindString(14, entity.getEmv_data_json_map());
        stmt.bindString(15, entity.getOperation());
        stmt.bindString(16, entity.getAmount());
        stmt.bindString(17, entity.getCommission());
        stmt.bindString(18, entity.getStatus());
        // The int auth_type is widened to long for binding.
        stmt.bindLong(19, entity.getAuth_type());
        stmt.bindString(20, entity.getAcquirer_tran_id());
        // true is stored as 1 and false as 0.
        stmt.bindLong(21, entity.getPrimary_terminal_slip() ? 1l: 0l);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for the plain Android
     * SQLiteStatement. The two must stay identical, or rows written through each path would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TerminalSlip entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDocument_hash());
        stmt.bindString(3, entity.getBank_name());
        stmt.bindString(4, entity.getClient_name());
        stmt.bindString(5, entity.getClient_legal_name());
        stmt.bindString(6, entity.getClient_phone());
        stmt.bindString(7, entity.getClient_web());
        stmt.bindLong(8, entity.getDate().getTime());
        stmt.bindString(9, entity.getTerminal_name());
        stmt.bindString(10, entity.getInvoice());
        stmt.bindString(11, entity.getAcquirer_approval_code());
        stmt.bindString(12, entity.getCard_iin());
        stmt.bindString(13, entity.getCard_pan());
        stmt.bindString(14, entity.getEmv_data_json_map());
        stmt.bindString(15, entity.getOperation());
        stmt.bindString(16, entity.getAmount());
        stmt.bindString(17, entity.getCommission());
        stmt.bindString(18, entity.getStatus());
        stmt.bindLong(19, entity.getAuth_type());
        stmt.bindString(20, entity.getAcquirer_tran_id());
        stmt.bindLong(21, entity.getPrimary_terminal_slip() ? 1l: 0l);
    }

    /**
     * The key is the first of this entity's columns, counted from offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new slip through the full constructor, passing the columns in ordinal order. offset
     * is where this entity's columns begin in the cursor row.
     */
    @Override
    public TerminalSlip readEntity(Cursor cursor, int offset) {
        TerminalSlip entity = new TerminalSlip( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // document_hash
            cursor.getString(offset + 2), // bank_name
            cursor.getString(offset + 3), // client_name
            cursor.getString(offset + 4), // client_legal_name
            cursor.getString(offset + 5), // client_phone
            cursor.getString(offset + 6), // client_web
            new Date(cursor.getLong(offset + 7)), // date
            cursor.getString(offset + 8), // terminal_name
            cursor.getString(offset + 9), // invoice
            cursor.getString(offset + 10), // acquirer_approval_code
            cursor.getString(offset + 11), // card_iin
            cursor.getString(offset + 12), // card_pan
            cursor.getString(offset + 13), // emv_data_json_map
            cursor.getString(offset + 14), // operation
            cursor.getString(offset + 15), // amount
            cursor.getString(offset + 16), // commission
            cursor.getString(offset + 17), // status
            cursor.getInt(offset + 18), // auth_type
            cursor.getString(offset + 19), // acquirer_tran_id
            cursor.getShort(offset + 20) != 0 // primary_terminal_slip
        );
        return entity;
    }

    /**
     * Refills an existing instance in place, using the same column mapping as the readEntity
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, TerminalSlip entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setDocument_hash(cursor.getLong(offset + 1));
        entity.setBank_name(cursor.getString(offset + 2));
        entity.setClient_name(cursor.getString(offset + 3));
        entity.setClient_legal_name(cursor.getString(offset + 4));
        entity.setClient_phone(cursor.getString(offset + 5));
        entity.setClient_web(cursor.getString(offset + 6));
        // Rebuilds the Date from the stored milliseconds; for example, 0 becomes the start of the
        // epoch.
        entity.setDate(new Date(cursor.getLong(offset + 7)));
        entity.setTerminal_name(cursor.getString(offset + 8));
        entity.setInvoice(cursor.getString(offset + 9));
        entity.setAcquirer_approval_code(cursor.getString(offset + 10));
        entity.setCard_iin(cursor.getString(offset + 11));
        entity.setCard_pan(cursor.getString(offset + 12));
        entity.setEmv_data_json_map(cursor.getString(offset + 13));
        entity.setOperation(cursor.getString(offset + 14));
        entity.setAmount(cursor.getString(offset + 15));
        entity.setCommission(cursor.getString(offset + 16));
        entity.setStatus(cursor.getString(offset + 17));
        entity.setAuth_type(cursor.getInt(offset + 18));
        entity.setAcquirer_tran_id(cursor.getString(offset + 19));
        // Any non-zero stored value reads back as true.
        entity.setPrimary_terminal_slip(cursor.getShort(offset + 20) != 0);
     }
    
    /**
     * Copies the row id that SQLite reports into the entity. With ID declared INTEGER PRIMARY KEY,
     * the row id is the ID column itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(TerminalSlip entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the id boxed, and null only for a null entity. Because id is a primitive, a slip
     * that was never given an id reports 0.
     */
    @Override
    public Long getKey(TerminalSlip entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Every call throws UnsupportedOperationException instead of returning an answer.
     */
    @Override
    public boolean hasKey(TerminalSlip entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true marks slips as modifiable after loading; the setter-based readEntity and
     * updateKeyAfterInsert both write into existing instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
