/*
 * greenDAO DAO that maps ReturnDebt to the RETURN_DEBT table. The three columns keep one fixed
 * order everywhere: Properties ordinals 0 to 2, the column list in createTable, the 1-based bind
 * indexes and the cursor offsets in readEntity. The table has no primary key, so the key methods
 * return null or false.
 */
package com.solrelor.register.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReturnDebtDao extends AbstractDao<ReturnDebt, Void> {

    public static final String TABLENAME = "RETURN_DEBT";

    public static class Properties {

        public final static Property Document_hash = new Property(0, long.class, "document_hash", false, "DOCUMENT_HASH");

        public final static Property ReturnDate = new Property(1, long.class, "returnDate", false, "RETURN_DATE");

        public final static Property Amount = new Property(2, double.class, "amount", false, "AMOUNT");
    }

    public ReturnDebtDao(DaoConfig config) {
        super(config);
    }

    public ReturnDebtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both RETURN_DATE and AMOUNT carry their own UNIQUE constraint. Inserting two debts with
        // the same return date, or with the same amount, violates the constraint even when their
        // document hashes differ.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RETURN_DEBT\" (" +
                "\"DOCUMENT_HASH\" INTEGER NOT NULL ," + // 0: document_hash
                "\"RETURN_DATE\" INTEGER NOT NULL UNIQUE ," + // 1: returnDate
                "\"AMOUNT\" REAL NOT NULL UNIQUE );"); // 2: amount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RETURN_DEBT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReturnDebt entity) {
        // Clears earlier bindings because the statement may be reused for the next entity.
        stmt.clearBindings();

        // Bind positions 1 to 3 follow the column order in createTable. Reordering either side
        // stores values in the wrong columns.
        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindLong(2, entity.getReturnDate());
        stmt.bindDouble(3, entity.getAmount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReturnDebt entity) {
        // Same binding as the DatabaseStatement overload, for the SQLiteStatement type.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getDocument_hash());
        stmt.bindLong(2, entity.getReturnDate());
        stmt.bindDouble(3, entity.getAmount());
    }

    @Override
    public ReturnDebt readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same reader also works
        // when other columns come first.
        return new ReturnDebt(
                cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getDouble(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ReturnDebt entity, int offset) {
        entity.setDocument_hash(cursor.getLong(offset + 0));
        entity.setReturnDate(cursor.getLong(offset + 1));
        entity.setAmount(cursor.getDouble(offset + 2));
    }

    /**
     * No key column exists, so nothing is written back to the entity after an insert.
     */
    @Override
    protected final Void updateKeyAfterInsert(ReturnDebt entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ReturnDebt entity) {
        return null;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public boolean hasKey(ReturnDebt entity) {
        // Every entity reports that it has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so greenDAO may call the readEntity overload that refreshes an existing
        // object in place.
        return true;
    }

}
