/*
 * Defines the greenDAO schema from one list of DAO classes. That list drives table creation, table
 * dropping and DAO registration, so a new table must be added to all three lists in step.
 * OpenHelper creates every table on first open, and DevOpenHelper adds an upgrade that wipes and
 * recreates them. The DaoMaster constructors register each DAO's config so that newSession can
 * give a DaoSession the full config map. newDevSession chains these steps into a writable session.
 */
package com.solrelor.register.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. When a stored database has a lower version, onUpgrade runs, which
     * in DevOpenHelper erases all data.
     */
    public static final int SCHEMA_VERSION = 36;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each table is created only if absent, so this can run on a
        // database that already has some tables. onCreate passes false because the file is new.
        PrintingItemDao.createTable(db, ifNotExists);
        StaffDao.createTable(db, ifNotExists);
        StoreDao.createTable(db, ifNotExists);
        MeasureDao.createTable(db, ifNotExists);
        ModifierDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        ProductImageDao.createTable(db, ifNotExists);
        ProductModifierDao.createTable(db, ifNotExists);
        TransactionDao.createTable(db, ifNotExists);
        ClientDao.createTable(db, ifNotExists);
        ReturnDebtDao.createTable(db, ifNotExists);
        PaymentTransactionDao.createTable(db, ifNotExists);
        FiscalDataDao.createTable(db, ifNotExists);
        TerminalSlipDao.createTable(db, ifNotExists);
        DocumentDao.createTable(db, ifNotExists);
        CurrencyDao.createTable(db, ifNotExists);
        ShiftDao.createTable(db, ifNotExists);
        DrawerOperationDao.createTable(db, ifNotExists);
        LoyalClientDao.createTable(db, ifNotExists);
        DocumentClientDao.createTable(db, ifNotExists);
        CryptoTransactionDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        IboxPaymentProductDao.createTable(db, ifNotExists);
        LogEntryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped rather than raising an error. The wipe in
        // DevOpenHelper relies on this.
        PrintingItemDao.dropTable(db, ifExists);
        StaffDao.dropTable(db, ifExists);
        StoreDao.dropTable(db, ifExists);
        MeasureDao.dropTable(db, ifExists);
        ModifierDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        ProductImageDao.dropTable(db, ifExists);
        ProductModifierDao.dropTable(db, ifExists);
        TransactionDao.dropTable(db, ifExists);
        ClientDao.dropTable(db, ifExists);
        ReturnDebtDao.dropTable(db, ifExists);
        PaymentTransactionDao.dropTable(db, ifExists);
        FiscalDataDao.dropTable(db, ifExists);
        TerminalSlipDao.dropTable(db, ifExists);
        DocumentDao.dropTable(db, ifExists);
        CurrencyDao.dropTable(db, ifExists);
        ShiftDao.dropTable(db, ifExists);
        DrawerOperationDao.dropTable(db, ifExists);
        LoyalClientDao.dropTable(db, ifExists);
        DocumentClientDao.dropTable(db, ifExists);
        CryptoTransactionDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        IboxPaymentProductDao.dropTable(db, ifExists);
        LogEntryDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table and then calls onCreate, so stored rows are lost rather than
            // migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Hands SCHEMA_VERSION to the platform open helper. The helper compares it with the
            // version stored in the file to choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade first. A new
        // helper is built on each call.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds that DAO's config to daoConfigMap. A DAO left out here would not
        // be available from sessions made by newSession.
        registerDaoClass(PrintingItemDao.class);
        registerDaoClass(StaffDao.class);
        registerDaoClass(StoreDao.class);
        registerDaoClass(MeasureDao.class);
        registerDaoClass(ModifierDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(ProductImageDao.class);
        registerDaoClass(ProductModifierDao.class);
        registerDaoClass(TransactionDao.class);
        registerDaoClass(ClientDao.class);
        registerDaoClass(ReturnDebtDao.class);
        registerDaoClass(PaymentTransactionDao.class);
        registerDaoClass(FiscalDataDao.class);
        registerDaoClass(TerminalSlipDao.class);
        registerDaoClass(DocumentDao.class);
        registerDaoClass(CurrencyDao.class);
        registerDaoClass(ShiftDao.class);
        registerDaoClass(DrawerOperationDao.class);
        registerDaoClass(LoyalClientDao.class);
        registerDaoClass(DocumentClientDao.class);
        registerDaoClass(CryptoTransactionDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(IboxPaymentProductDao.class);
        registerDaoClass(LogEntryDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key for the life of the session.
        // This is why DaoHelper clears the session after each operation.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to skip
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }

}
