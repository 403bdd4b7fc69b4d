/*
 * Brings an older on-device SQLite schema up to the version the greenDAO code expects. onUpgrade
 * drops every entity table when the target version is 5 or lower, then creates whichever tables
 * are missing. It then steps through each intermediate version and runs that version's SQL from
 * DataBaseUpgradeHelper. After the version-19 and version-21 steps it rebuilds the payment
 * transaction, terminal slip or document table: it reads every row into entity objects, runs a
 * script against the database, and reinserts the rows through a fresh DaoSession. A failing
 * statement is logged and skipped. The upgrade always ends by raising the "database version
 * changed" flag in SettingProvider.
 */
package com.solrelor.register.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.sync.HashCodeHelper;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class RealOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Package-private; this constructor and the public one only forward to greenDAO's OpenHelper.
     */
    RealOpenHelper(Context context, String name) {
        super(context, name);
    }

    public RealOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Called by the open helper when the stored schema version is below the code's. Every step
     * below runs on the db handle passed in, so later steps see the changes made by earlier ones.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        AppLogger.log("greenDAO : Upgrading schema from version " + oldVersion + " to " + newVersion);
        // A target of 5 or lower discards all existing data, because every table listed in
        // dropAllTables is dropped before it is recreated empty.
        if (newVersion <= 5) {
            dropAllTables(db, true);
        }

        // With ifNotExists set to true, existing tables and their rows are kept and only absent
        // tables are created, so the per-version SQL and the rebuild steps below run against
        // tables that exist.
        DaoMaster.createAllTables(db, true);
        int i;
        // Runs the scripts for versions oldVersion up to newVersion - 1. For example, going from
        // 18 to 22 runs the queries for 18, 19, 20 and 21, with the payment and slip rebuild after
        // 19 and the document rebuild after 21. When oldVersion is not below newVersion the loop
        // runs zero times.
        for (i = oldVersion; i < newVersion; i++) {
            // A version's queries always run before that version's rebuild step. The success
            // message is logged only after execSQL returns.
            for (String sql : DataBaseUpgradeHelper.getQueriesByVersion(i)) {
                try {
                    db.execSQL(sql);
                    AppLogger.log("executing upgrade SQL: " + sql);
                } catch (Exception e) {
                    // The exception is logged and the loop moves on to the next statement, so one
                    // bad statement neither stops the upgrade nor skips the rebuild steps.
                    AppLogger.error("execSQL exception = " + e);
                }
            }

            // The rebuilds are tied to the loop index, so they run only if the upgrade passes
            // through that version. Starting from version 20 skips the step-19 rebuilds, and
            // starting from 22 skips all of them.
            if (i == 19) {
                upgradePaymentTable(db);
                upgradeTerminalSlipTable(db);
            } else if (i == 21) {
                updateDocumentTable(db);
            }
        }

        // Set after every step, whether or not any statement failed.
        SettingProvider.setDatabaseVersionChanged(true);
    }

    /**
     * Copies the whole DOCUMENT table into memory as Document objects and runs the version-21
     * script. It then writes the copies back, but only when the table had at least one row.
     */
    private void updateDocumentTable(Database db) {
        List<Document> documents = new ArrayList<>();
        // Columns are found by name with getColumnIndex, so their order in the old table doesn't
        // matter. Each column named below must already be present in DOCUMENT at this point.
        Cursor documentCursor = db.rawQuery("SELECT * FROM DOCUMENT", new String[0]);
        // On an empty table only the cursor is closed: the script is skipped and the table keeps
        // its current shape.
        if (documentCursor.moveToFirst()) {

            do {
                // These fourteen columns are read straight into primitives or strings, with no
                // isNull check, unlike the columns read from the parent hash onward.
                long document_hash = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.Document_hash.columnName));
                String document_number = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Document_number.columnName));
                String document_date_time = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Document_date_time.columnName));
                long document_date_time_long = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.Document_date_time_long.columnName));
                double deposit = documentCursor.getDouble(documentCursor.getColumnIndex(DocumentDao.Properties.Deposit.columnName));
                int payType = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.PayType.columnName));
                int operation_id_remote = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.Operation_id_remote.columnName));
                int operation_id_local = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.Operation_id_local.columnName));
                long msutId = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.MsutId.columnName));
                long currency_id = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.Currency_id.columnName));
                String username = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Username.columnName));
                int payment_status = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.Payment_status.columnName));
                String user_personal_id = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.User_personal_id.columnName));
                int ibox_id = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.Ibox_id.columnName));

                // Declared early but filled only near the end of the loop body, from the Mz_id
                // column.
                String mz_id = null;

                Long parent_document_hash = null;
                // Nullable columns are read into boxed types, so an SQL NULL stays null in the
                // rebuilt Document instead of turning into a number.
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Parent_document_hash.columnName))) {
                    parent_document_hash = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.Parent_document_hash.columnName));
                }

                String date = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Date.columnName))) {
                    date = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Date.columnName));
                }

                String time = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Time.columnName))) {
                    time = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Time.columnName));
                }

                Long returnedDate = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.ReturnedDate.columnName))) {
                    returnedDate = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.ReturnedDate.columnName));
                }

                Boolean remind = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Remind.columnName))) {
                    // Stored as an integer: 1 becomes true, any other non-null value becomes
                    // false, and NULL stays null.
                    remind = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.Remind.columnName)) == 1;
                }

                String login = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Login.columnName))) {
                    login = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Login.columnName));
                }

                Long store_id = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Store_id.columnName))) {
                    store_id = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.Store_id.columnName));
                }

                Long timestamp = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Timestamp.columnName))) {
                    timestamp = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.Timestamp.columnName));
                }

                String client_email = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Client_email.columnName))) {
                    client_email = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Client_email.columnName));
                }

                // NULL in these four columns is replaced by a default instead of null. A row with
                // NULL payment property type gets PaymentProperty.FULL's code, and NULL prepayment
                // or first/second hash becomes 0.
                int payment_property_type = PaymentProperty.FULL.getCode();
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Payment_property_type.columnName))) {
                    payment_property_type = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.Payment_property_type.columnName));
                }

                double prepayment_amount = 0.0;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Prepayment_amount.columnName))) {
                    prepayment_amount = documentCursor.getDouble(documentCursor.getColumnIndex(DocumentDao.Properties.Prepayment_amount.columnName));
                }

                long first_document_hash = 0L;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.First_document_hash.columnName))) {
                    first_document_hash = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.First_document_hash.columnName));
                }

                long second_document_hash = 0L;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Second_document_hash.columnName))) {
                    second_document_hash = documentCursor.getLong(documentCursor.getColumnIndex(DocumentDao.Properties.Second_document_hash.columnName));
                }

                Integer taxation = null;
                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Taxation.columnName))) {
                    taxation = documentCursor.getInt(documentCursor.getColumnIndex(DocumentDao.Properties.Taxation.columnName));
                }

                if (!documentCursor.isNull(documentCursor.getColumnIndex(DocumentDao.Properties.Mz_id.columnName))) {
                    mz_id = documentCursor.getString(documentCursor.getColumnIndex(DocumentDao.Properties.Mz_id.columnName));
                }

                // Every value read from the row goes into the builder, so the copy keeps each
                // column the code reads.
                Document document = new Document.Builder()
                        .document_hash(document_hash)
                        .document_number(document_number)
                        .document_date_time(document_date_time)
                        .document_date_time_long(document_date_time_long)
                        .parent_document_hash(parent_document_hash)
                        .operation_id_remote(operation_id_remote)
                        .operation_id_local(operation_id_local)
                        .date(date)
                        .time(time)
                        .payType(payType)
                        .deposit(deposit)
                        .remind(remind)
                        .returnedDate(returnedDate)
                        .login(login)
                        .username(username)
                        .user_personal_id(user_personal_id)
                        .store_id(store_id)
                        .timestamp(timestamp)
                        .msutId(msutId)
                        .currency_id(currency_id)
                        .client_email(client_email)
                        .payment_status(payment_status)
                        .payment_property_type(payment_property_type)
                        .ibox_id(ibox_id)
                        .prepayment_amount(prepayment_amount)
                        .first_document_hash(first_document_hash)
                        .second_document_hash(second_document_hash)
                        .taxation(taxation)
                        .mz_id(mz_id)
                        .build();

                // The list holds the whole table in memory until the reinsert below.
                documents.add(document);
            } while (documentCursor.moveToNext());

            // The cursor is closed before the version-21 script runs against the database.
            if (!documentCursor.isClosed())
                documentCursor.close();

            // The script is one string split on ';' and run one statement at a time, because
            // execSQL takes a single statement. For "A; B;", split drops the trailing empty piece
            // and trim turns " B" into "B", so only "A" and "B" run.
            for (String sql : DataBaseUpgradeHelper.CREATE_TEMPORARY_DOCUMENT_AND_DROP_PARENT_VERSION_21().trim().split(";")) {
                try {
                    db.execSQL(sql.trim());
                    AppLogger.log("executing upgrade SQL: " + sql);
                } catch (Exception e) {
                    // A failing statement is logged and skipped, and the rows are still reinserted
                    // afterwards.
                    AppLogger.error("executing upgrade SQL: " + sql, e);
                }
            }

            // A new DaoMaster over the same db handle gives a DAO that writes into the table as
            // the script left it.
            DaoSession session = new DaoMaster(db).newSession();
            DocumentDao dao = session.getDocumentDao();
            // Inserts all copied rows in one transaction. A row whose key clashes with an existing
            // one replaces it instead of failing.
            dao.insertOrReplaceInTx(documents);
            // Clears the session's cached entities, since this session is used only for the
            // reinsert.
            session.clear();
        } else {
            // On the empty-table branch no script runs and nothing is inserted.
            documentCursor.close();
        }
    }

    /**
     * Rebuilds TERMINAL_SLIP the same way as DOCUMENT. Unlike the document rebuild, its script
     * runs even when the table is empty, in which case an empty list is reinserted.
     */
    private void upgradeTerminalSlipTable(Database db) {
        List<TerminalSlip> terminalSlips = new ArrayList<>();
        Cursor terminalSlipCursor = db.rawQuery("SELECT * FROM TERMINAL_SLIP", new String[0]);
        // When the table has no rows the loop is skipped, but the cursor close and the script
        // below still run.
        if (terminalSlipCursor.moveToFirst()) {

            do {
                // Every slip column is read directly, with no isNull check.
                long document_hash = terminalSlipCursor.getLong(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Document_hash.columnName));

                String bank_name = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Bank_name.columnName));

                String client_name = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Client_name.columnName));

                String client_legal_name = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Client_legal_name.columnName));

                String client_phone = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Client_phone.columnName));

                String client_web = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Client_web.columnName));

                // The Date column is read as a millisecond count and becomes a java.util.Date in
                // the builder. The same count also feeds the generated id.
                long data_time_millis = terminalSlipCursor.getLong(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Date.columnName));

                String client_terminal = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Terminal_name.columnName));

                String invoice = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Invoice.columnName));

                String acquirer_approval_code = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Acquirer_approval_code.columnName));

                String card_iin = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Card_iin.columnName));

                String card_pan = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Card_pan.columnName));
                String emv_data_json_map = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Emv_data_json_map.columnName));
                String operation = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Operation.columnName));
                String amount = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Amount.columnName));
                String commission = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Commission.columnName));
                String status = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Status.columnName));
                int auth_type = terminalSlipCursor.getInt(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Auth_type.columnName));
                String acquirer_tran_id = terminalSlipCursor.getString(terminalSlipCursor.getColumnIndex(TerminalSlipDao.Properties.Acquirer_tran_id.columnName));

                // Each migrated slip gets an id derived from its date millis and document hash
                // through HashCodeHelper, and is marked primary.
                TerminalSlip ts = new TerminalSlip.Builder()
                        .id(HashCodeHelper.generateHashFromLongs(data_time_millis, document_hash))
                        .document_hash(document_hash)
                        .bank_name(bank_name)
                        .client_name(client_name)
                        .client_legal_name(client_legal_name)
                        .client_phone(client_phone)
                        .client_web(client_web)
                        .date(new Date(data_time_millis))
                        .terminal_name(client_terminal)
                        .card_pan(card_pan)
                        .card_iin(card_iin)
                        .invoice(invoice)
                        .acquirer_approval_code(acquirer_approval_code)
                        .emv_data_json_map(emv_data_json_map)
                        .operation(operation)
                        .amount(amount)
                        .commission(commission)
                        .status(status)
                        .auth_type(auth_type)
                        .acquirer_tran_id(acquirer_tran_id)
                        .primary(true)
                        .build();

                terminalSlips.add(ts);
            } while (terminalSlipCursor.moveToNext());
        }

        // Runs on both branches, so the cursor is closed before the script runs even when the
        // table was empty.
        if (!terminalSlipCursor.isClosed())
            terminalSlipCursor.close();

        // Same split-and-trim execution as the document script. Failures are logged and the
        // reinsert still follows.
        for (String sql : DataBaseUpgradeHelper.CREATE_TEMPORARY_TERMINAL_SLIP_AND_DROP_PARENT_VERSION_20().trim().split(";")) {
            try {
                db.execSQL(sql.trim());
                AppLogger.log("executing upgrade SQL: " + sql);
            } catch (Exception e) {
                AppLogger.error("executing upgrade SQL: " + sql, e);
            }
        }

        // Writes the slips back through a fresh session on the same db handle. The
        // insert-or-replace transaction and the session clear work the same way as in the document
        // rebuild.
        DaoSession session = new DaoMaster(db).newSession();
        TerminalSlipDao dao = session.getTerminalSlipDao();
        dao.insertOrReplaceInTx(terminalSlips);
        session.clear();
    }

    /**
     * Rebuilds PAYMENT_TRANSACTION the same way as the slip table: read all rows, close the
     * cursor, run the script even when the table is empty, then reinsert through a fresh session.
     */
    private void upgradePaymentTable(Database db) {
        List<PaymentTransaction> list = new ArrayList<>();
        Cursor paymentTransactionCursor = db.rawQuery("SELECT * FROM PAYMENT_TRANSACTION", new String[0]);
        if (paymentTransactionCursor.moveToFirst()) {

            do {
                // transaction_id is read without a null check because the new row id is derived
                // from it.
                String transaction_id = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Transaction_id.columnName));
                // These five columns start as null and are filled only when the stored value is
                // not NULL.
                String rrn = null;
                String card_number = null;
                String currency_id = null;
                String card_type = null;
                String date_time = null;

                long document_hash = paymentTransactionCursor.getLong(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Document_hash.columnName));

                // canReturn and canCancel are stored as integers. The builder gets true only for
                // the value 1.
                int canReturn = paymentTransactionCursor.getInt(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.CanReturn.columnName));

                int canCancel = paymentTransactionCursor.getInt(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.CanCancel.columnName));

                // qr, link and deadline are read directly, with no isNull check.
                String qr = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Qr.columnName));
                String link = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Link.columnName));
                String deadline = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Deadline.columnName));

                if (!paymentTransactionCursor.isNull(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Date_time.columnName))) {
                    date_time = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Date_time.columnName));
                }

                if (!paymentTransactionCursor.isNull(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Card_type.columnName))) {
                    card_type = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Card_type.columnName));
                }

                if (!paymentTransactionCursor.isNull(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Card_number.columnName))) {
                    card_number = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Card_number.columnName));
                }

                if (!paymentTransactionCursor.isNull(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Currency_id.columnName))) {
                    currency_id = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Currency_id.columnName));
                }

                if (!paymentTransactionCursor.isNull(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Rrn.columnName))) {
                    rrn = paymentTransactionCursor.getString(paymentTransactionCursor.getColumnIndex(PaymentTransactionDao.Properties.Rrn.columnName));
                }

                // The id comes from HashCodeHelper applied to transaction_id, so two rows with the
                // same transaction id get the same id. Every migrated row is marked primary.
                PaymentTransaction pt = new PaymentTransaction.Builder()
                        .id(HashCodeHelper.generateHashFromString(transaction_id))
                        .document_hash(document_hash)
                        .date_time(date_time)
                        .transaction_id(transaction_id)
                        .canReturn(canReturn == 1)
                        .canCancel(canCancel == 1)
                        .primary(true)
                        .card_number(card_number)
                        .card_type(card_type)
                        .RRN(rrn)
                        .currency_id(currency_id)
                        .qr(qr)
                        .link(link)
                        .deadline(deadline)
                        .build();

                list.add(pt);
            } while (paymentTransactionCursor.moveToNext());
        }

        // Closed on both branches, before the script touches the database.
        if (!paymentTransactionCursor.isClosed())
            paymentTransactionCursor.close();

        // Statements are split, trimmed and run one at a time. A failure is logged and skipped.
        for (String sql : DataBaseUpgradeHelper.CREATE_TEMPORARY_PAYMENT_TRANSACTION_AND_DROP_PARENT_VERSION_20().trim().split(";")) {
            try {
                db.execSQL(sql.trim());
                AppLogger.log("executing upgrade SQL: " + sql);
            } catch (Exception e) {
                AppLogger.error("executing upgrade SQL: " + sql, e);
            }
        }

        DaoSession session = new DaoMaster(db).newSession();
        PaymentTransactionDao dao = session.getPaymentTransactionDao();
        // Reinserted in one transaction with insert-or-replace. The session is then cleared.
        dao.insertOrReplaceInTx(list);

        session.clear();
    }

    /**
     * Drops all tables.
     */
    private static void dropAllTables(Database database, boolean ifExists) {
        // Drops the twelve entity tables, one per DAO. With ifExists true, as onUpgrade passes, a
        // table that is already missing causes no error.
        MeasureDao.dropTable(database, ifExists);
        ModifierDao.dropTable(database, ifExists);
        GroupDao.dropTable(database, ifExists);
        ProductDao.dropTable(database, ifExists);
        ProductModifierDao.dropTable(database, ifExists);
        TransactionDao.dropTable(database, ifExists);
        ClientDao.dropTable(database, ifExists);
        ReturnDebtDao.dropTable(database, ifExists);
        PaymentTransactionDao.dropTable(database, ifExists);
        FiscalDataDao.dropTable(database, ifExists);
        TerminalSlipDao.dropTable(database, ifExists);
        DocumentDao.dropTable(database, ifExists);
    }
}
