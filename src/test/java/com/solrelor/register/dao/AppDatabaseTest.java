/*
 * Checks the greenDAO database behind AppDatabase. A document is written and read back through a
 * DaoSession, and a client row is updated in place. A database built at the current schema is then
 * cut back to version 34 and reopened, so the upgrade must restore the MARKING_RAW column.
 * Util.init runs with the Robolectric application before every test.
 */
package com.solrelor.register.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.privevex.common.util.Util;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Util.init(context);
    }

    @Test
    public void documentIsSavedAndReadBackThroughTheSession() {
        // The document is stored with its own insertOrReplace, and no AppDatabase is open at that
        // point. Its hash 77 is the key load uses below.
        new Document.Builder()
                .document_hash(77L)
                .document_number("00000012")
                .document_date_time("2026-12-16 10:15:00")
                .payType(1)
                .deposit(150.0)
                .username("Anna")
                .user_personal_id("")
                .source_id("KASSA")
                .server_payment_place("")
                .add_detail_name("")
                .add_detail_value("")
                .build()
                .insertOrReplace();

        AppDatabase database = new AppDatabase(false);
        try {
            Document read = database.getDaoSession().getDocumentDao().load(77L);
            assertEquals("00000012", read.getDocument_number());
            assertEquals(150.0, read.getDeposit(), 0.0);
            assertEquals("Anna", read.getUsername());
        } finally {
            // release runs in finally so that a failed assertion does not leave the database open.
            database.release();
        }
    }

    @Test
    public void aStoredClientLinkedToItsDocumentIsUpdatedInPlace() {
        Client client = new Client(0L, "Ivan Petrov", "79001234567");
        // insertOrReplace followed by update on the same object must leave one row, as the count
        // check shows. The document hash set afterwards is what getByDocumentHash finds.
        client.insertOrReplace();
        client.setDocument_hash(77L);
        client.update();

        assertEquals(1, Clients.mDaoHelper.getCount());
        assertEquals("79001234567", Clients.getByDocumentHash(77L).getContact());
    }

    /**
     * A database left at version 34, whose TRANSACTION table has no MARKING_RAW yet, is taken to
     * version 35 on open: the column is added and the stored line reads back with its default.
     */
    @Test
    public void openingAVersion34DatabaseAddsTheVersion35Column() {
        // The same database file is opened directly, and every table is created at the current
        // schema.
        SQLiteDatabase old = context.openOrCreateDatabase(AppDatabase.DATABASE_NAME, Context.MODE_PRIVATE, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        // TRANSACTION is an SQL keyword, so the table name is quoted. Dropping the column puts the
        // table back in its version-34 shape.
        old.execSQL("ALTER TABLE 'TRANSACTION' DROP COLUMN " + TransactionDao.Properties.Marking_raw.columnName);
        // The row fills every remaining column. Product Tea with id 5 belongs to document 77.
        old.execSQL("INSERT INTO 'TRANSACTION' (ID, DOCUMENT_HASH, DOCUMENT_NUMBER, DOCUMENT_DATE_TIME, CONTAINER, PRODUCT_ID,"
                + " PRODUCT_NAME, COUNT, MODIFIER_ID, INITIAL_PRICE, PRICE, MEASURE_ID, CURRENCY_ID, PRODUCT_TYPE,"
                + " PRICE_CHANGED_RANGE, SPPR_ID, PREPAYMENT_PRICE, MARKING_TYPE, ORDER_ID, SORT_NUMBER, TAX_TYPE,"
                + " ESTIMATED_MARKING_TYPE) VALUES (5, 77, '00000012', '', '', 3, 'Tea', 2, 0, 40, 40, 1, 1, 'goods',"
                + " 0, 1, 0, 0, 0, 1, 1, 0)");
        // Setting user_version to 34 makes the next open run the upgrade path instead of treating
        // the file as current.
        old.setVersion(34);
        old.close();

        AppDatabase database = new AppDatabase(true);
        try {
            Transaction line = database.getDaoSession().getTransactionDao().load(5L);
            assertEquals("Tea", line.getProduct_name());
            // After the upgrade, the row written without the column reads back an empty string.
            assertEquals("", line.getMarking_raw());
        } finally {
            database.release();
        }
        // The file is reopened read-only to check that the stored user_version now equals
        // DaoMaster.SCHEMA_VERSION.
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(context.getDatabasePath(AppDatabase.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(DaoMaster.SCHEMA_VERSION, upgraded.getVersion());
        upgraded.close();
    }
}
