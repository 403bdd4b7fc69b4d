/*
 * Holds the SQL text that moves this app's SQLite schema forward one version at a time. Most
 * statements add a single column with ALTER TABLE ... ADD, taking column names from the DAO
 * Properties constants. They are grouped into one array per version, and ALL_QUEUES lines those
 * arrays up so that getQueriesByVersion(n) returns the array at index n, which is
 * VERSION_(n+1)_QUEUES. Inside each array the order matters, because the version 11 UPDATE and the
 * version 36 CLIENT rebuild depend on the statements before them. Three further methods each build
 * a single string that rebuilds DOCUMENT, TERMINAL_SLIP or PAYMENT_TRANSACTION through
 * recreateTable. All of the rebuilds share TEMPORARY_TABLE_NAME.
 */
package com.solrelor.register.dao;

import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.drivers.enums.PaymentProperty;

/**
 * Only static members and package-private visibility; nothing here opens or queries a database,
 * every member only builds or returns SQL text.
 */
class DataBaseUpgradeHelper {
    /**
     * Used by the version 36 CLIENT rebuild and by every recreateTable string. Because every
     * CREATE TABLE uses this one name, each rebuild must reach its final rename before another
     * starts; otherwise the next CREATE TABLE fails because the table already exists.
     */
    private static final String TEMPORARY_TABLE_NAME = "temporary_table_name";

    /**
     * Not used in this class. ALL_QUEUES entries 0 to 4 (VERSION_1_QUEUES to VERSION_5_QUEUES) are
     * all empty, so entry 5, VERSION_6_QUEUES, is the first one that holds a statement.
     */
    static final int VERSION_5 = 5;
    //indexes of the version queues in ALL_QUEUES
    static final int VERSION_20_INDEX = 19;
    /**
     * Each index is the version number minus one, because ALL_QUEUES starts with VERSION_1_QUEUES
     * at index 0. VERSION_20_INDEX = 19 selects VERSION_20_QUEUES, and 21 selects
     * VERSION_22_QUEUES, which is empty. Both must be updated if an array is ever inserted in
     * front of them.
     */
    static final int VERSION_22_INDEX = 21;

    /**
     * Every ALTER below adds exactly one column. SQLite accepts ADD COLUMN ... NOT NULL only when
     * a non-null DEFAULT is given, and existing rows take that default; here every old DOCUMENT
     * row gets an empty username. Renaming a DAO property renames the column these statements
     * create.
     */
    private static final String ALTER_TABLE_DOCUMENT_USERNAME = "ALTER TABLE " + "DOCUMENT" + " ADD " + DocumentDao.Properties.Username.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_DOCUMENT_PAYMENT_STATUS = "ALTER TABLE " + "DOCUMENT" + " ADD " + DocumentDao.Properties.Payment_status.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PAYMENT_TRANSACTION_LINK = "ALTER TABLE " + "PAYMENT_TRANSACTION" + " ADD " + PaymentTransactionDao.Properties.Link.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_PAYMENT_TRANSACTION_QR = "ALTER TABLE " + "PAYMENT_TRANSACTION" + " ADD " + PaymentTransactionDao.Properties.Qr.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_PAYMENT_TRANSACTION_DEADLINE = "ALTER TABLE " + "PAYMENT_TRANSACTION" + " ADD " + PaymentTransactionDao.Properties.Deadline.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_TERMINAL_SLIP_ACQUIRER_TRAN_ID = "ALTER TABLE " + "TERMINAL_SLIP" + " ADD " + TerminalSlipDao.Properties.Acquirer_tran_id.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_PRODUCT_ARTICLE = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Article.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_PRODUCT_REMAIN_ID = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Remain_id.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PRODUCT_MODIFIER_REMAIN_ID = "ALTER TABLE " + "PRODUCT_MODIFIER" + " ADD " + ProductModifierDao.Properties.Remain_id.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_CURRENCY_ISO = "ALTER TABLE " + "CURRENCY" + " ADD " + CurrencyDao.Properties.Iso.columnName + " TEXT NOT NULL DEFAULT ''";
    /**
     * The default is the text '1' on an INTEGER column. SQLite's integer affinity stores it as the
     * integer 1 in existing rows.
     */
    private static final String ALTER_TABLE_STORE_ALLOW = "ALTER TABLE " + "STORE" + " ADD " + StoreDao.Properties.Allow.columnName + " INTEGER NOT NULL DEFAULT '1'";
    /**
     * TRANSACTION is an SQLite keyword, so the table name is quoted wherever it appears. GROUP is
     * quoted the same way in the 'GROUP' statements further down.
     */
    private static final String ALTER_TABLE_TRANSACTION_PRODUCT_TYPE = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Product_type.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_STAFF_PERSONAL_ID = "ALTER TABLE " + "STAFF" + " ADD " + StaffDao.Properties.Personal_id.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_DOCUMENT_PERSONAL_ID = "ALTER TABLE " + "DOCUMENT" + " ADD " + DocumentDao.Properties.User_personal_id.columnName + " TEXT NOT NULL DEFAULT ''";
    /**
     * Must run before UPDATE_TABLE_TRANSACTION_INITIAL_PRICE, because the UPDATE names this column
     * and would fail if the column did not yet exist.
     */
    private static final String ALTER_TABLE_TRANSACTION_INITIAL_PRICE = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Initial_price.columnName + " INTEGER NOT NULL DEFAULT 0";
    /**
     * Has no WHERE clause, so every existing row gets its price copied in. A row with Price 150
     * ends with Initial_price 150 rather than the default 0 left by the ALTER above.
     */
    private static final String UPDATE_TABLE_TRANSACTION_INITIAL_PRICE = "Update " + "'TRANSACTION'" + " SET " + TransactionDao.Properties.Initial_price.columnName + " = " + TransactionDao.Properties.Price.columnName;
    private static final String ALTER_TABLE_LOYAL_CLIENT_CARD_LOYALTY = "ALTER TABLE " + "LOYAL_CLIENT" + " ADD " + LoyalClientDao.Properties.Card_loyalty.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_DOCUMENT_CLIENT_CARD_LOYALTY = "ALTER TABLE " + "DOCUMENT_CLIENT" + " ADD " + DocumentClientDao.Properties.Card_loyalty.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_FISCAL_DATA_FISCAL_STORAGE_NUMBER = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Fiscal_storage_number.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_FISCAL_DATA_KKT_REGISTRATION_NUMBER = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Kkt_registration_number.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_SHIFT_FISCAL_STORAGE_NUMBER = "ALTER TABLE " + "SHIFT" + " ADD " + ShiftDao.Properties.Device_fiscal_storage_number.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_SHIFT_START_CASH = "ALTER TABLE " + "SHIFT" + " ADD " + ShiftDao.Properties.Start_cash.columnName + " DOUBLE NOT NULL DEFAULT 0.0";
    private static final String ALTER_TABLE_SHIFT_SYNC_TIMESTAMP = "ALTER TABLE " + "SHIFT" + " ADD " + ShiftDao.Properties.Sync_timestamp.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_DRAWER_OPERATION_SYNC_TIMESTAMP = "ALTER TABLE " + "DRAWER_OPERATION" + " ADD " + DrawerOperationDao.Properties.Sync_timestamp.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PRODUCT_REMAIN_TIMESTAMP = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Remain_timestamp.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PRODUCT_MODIFIER_TIMESTAMP = "ALTER TABLE " + "PRODUCT_MODIFIER" + " ADD " + ProductModifierDao.Properties.Timestamp.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_GROUP_TIMESTAMP = "ALTER TABLE " + "'GROUP'" + " ADD " + GroupDao.Properties.Timestamp.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_GROUP_ACTIVE = "ALTER TABLE " + "'GROUP'" + " ADD " + GroupDao.Properties.Active.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PRODUCT_KIT_TYPE = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Kit_type.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_DRAWER_OPERATION_SHIFT_HASH = "ALTER TABLE " + "DRAWER_OPERATION" + " ADD " + DrawerOperationDao.Properties.Shift_hash.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_FISCAL_DATA_SHIFT_HASH = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Shift_hash.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PRODUCT_MARKING_TYPE = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Marking_tag.columnName + " INTEGER NOT NULL DEFAULT 0";
    /**
     * Unlike most statements here, this column is nullable and has no default, so rows that
     * already exist get NULL. Taxation, Mz_id, Gtin and Receipt_phone are added the same way.
     */
    private static final String ALTER_TABLE_TRANSACTION_MARKING_TAG = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Marking_tag.columnName + " TEXT";
    private static final String ALTER_TABLE_TRANSACTION_MARKING_PRICE_CHANGED = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Price_changed_range.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PRODUCT_SPPR_ID = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Sppr_id.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_TRANSACTION_SPPR_ID = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Sppr_id.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_LOYAL_CLIENT_ADD_COMPANY_TIN = "ALTER TABLE " + "LOYAL_CLIENT" + " ADD " + LoyalClientDao.Properties.Company_tin.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_DOCUMENT_CLIENT_ADD_COMPANY_TIN = "ALTER TABLE " + "DOCUMENT_CLIENT" + " ADD " + DocumentClientDao.Properties.Company_tin.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_DOCUMENT_ADD_IBOX_ID = "ALTER TABLE " + "'DOCUMENT'" + " ADD '" + DocumentDao.Properties.Ibox_id.columnName + "' INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_GROUP_VISIBLE = "ALTER TABLE " + "'GROUP'" + " ADD " + GroupDao.Properties.Visible.columnName + " INTEGER NOT NULL DEFAULT 1";
    /**
     * The default is whatever PaymentProperty.FULL.getStringCode() returns, spliced into the SQL
     * without quotes when the class loads. It must therefore be text SQLite accepts as a default,
     * and it applies only to databases upgraded after it is read.
     */
    private static final String ALTER_TABLE_DOCUMENT_PAYMENT_TYPE_PROPERTY = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Payment_property_type.columnName + " INTEGER DEFAULT " + PaymentProperty.FULL.getStringCode();
    /**
     * DOUBLE gets REAL affinity under SQLite's type-name rules. The column is nullable, so new
     * rows that set it to NULL keep NULL rather than 0.0.
     */
    private static final String ALTER_TABLE_DOCUMENT_PREPAYMENT_AMOUNT = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Prepayment_amount.columnName + " DOUBLE DEFAULT 0.0";
    private static final String ALTER_TABLE_DOCUMENT_FIRST_DOCUMENT_HASH = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.First_document_hash.columnName + " INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_DOCUMENT_SECOND_DOCUMENT_HASH = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Second_document_hash.columnName + " INTEGER DEFAULT 0";
    private static final String ALTER_TABLE_DOCUMENT_TAXATION = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Taxation.columnName + " INTEGER";
    private static final String ALTER_TABLE_DOCUMENT_MZ_ID = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Mz_id.columnName + " TEXT";
    /**
     * This statement and the next three appear in no version queue. recreateTable runs them as
     * prefixes only. The PAYMENT_TRANSACTION Id column is nullable, so existing rows get NULL,
     * while the TERMINAL_SLIP Id defaults to 0. Both primary flags default to 1.
     */
    private static final String ALTER_TABLE_PAYMENT_TRANSACTION_ID = "ALTER TABLE " + "'PAYMENT_TRANSACTION'" + " ADD '" + PaymentTransactionDao.Properties.Id.columnName + "' INTEGER";
    private static final String ALTER_TABLE_TERMINAL_SLIP_ID = "ALTER TABLE " + "'TERMINAL_SLIP'" + " ADD '" + TerminalSlipDao.Properties.Id.columnName + "' INTEGER NOT NULL DEFAULT 0 ";
    private static final String ALTER_TABLE_PAYMENT_TRANSACTION_PRIMARY_TRANSACTION = "ALTER TABLE " + "'PAYMENT_TRANSACTION'" + " ADD '" + PaymentTransactionDao.Properties.Primary_transaction.columnName + "' INTEGER NOT NULL DEFAULT 1 ";
    private static final String ALTER_TABLE_TERMINAL_SLIP_PRIMARY_TRANSACTION = "ALTER TABLE " + "'TERMINAL_SLIP'" + " ADD '" + TerminalSlipDao.Properties.Primary_terminal_slip.columnName + "' INTEGER NOT NULL DEFAULT 1 ";
    private static final String ALTER_TABLE_TRANSACTION_ADD_PREPAYMENT_PRICE = "ALTER TABLE " + "'TRANSACTION'" + " ADD '" + TransactionDao.Properties.Prepayment_price.columnName + "' DOUBLE NOT NULL DEFAULT 0.0";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_COMPANY = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Company_name.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_COMPANY_TIN = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Company_tin.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_COMPANY_ADDRESS = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Company_address.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_PAYMENT_PLACE = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Payment_place.columnName + " TEXT NOT NULL DEFAULT ''";
    /**
     * The default comes from MarkingProductType.WITHOUT_MARK.value(), concatenated directly into
     * the SQL, so existing rows take that enum's value.
     */
    private static final String ALTER_TABLE_ADD_TRANSACTION_MARKING_TYPE = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Marking_type.columnName + " INTEGER NOT NULL DEFAULT " + MarkingProductType.WITHOUT_MARK.value();
    private static final String ALTER_TABLE_PRODUCT_PRICE_P = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Price_p.columnName + " REAL NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_STAFF_SROLES_ID = "ALTER TABLE " + "'STAFF'" + " ADD " + StaffDao.Properties.Sroles_id.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_TRANSACTION_ADD_ORDER_ID = "ALTER TABLE " + "'TRANSACTION'" + " ADD '" + TransactionDao.Properties.Order_id.columnName + "' INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_CASHIER_TIN = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Cashier_tin.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_OFD_TIN = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Ofd_tin.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_OFD_NAME = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Ofd_name.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_OFD_URL = "ALTER TABLE " + "FISCAL_DATA" + " ADD " + FiscalDataDao.Properties.Ofd_url.columnName + " TEXT NOT NULL DEFAULT ''";
    /**
     * LONG is not an SQLite type keyword. By SQLite's affinity rules it gives NUMERIC affinity,
     * which still stores whole numbers as integers.
     */
    private static final String ALTER_TABLE_TRANSACTION_SORT_NUMBER = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Sort_number.columnName + " LONG NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_CRYPTO_CURRENCY_CODE = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Crypto_currency_code.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_CRYPTO_CURRENCY_NAME = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Crypto_currency_name.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_FIAT = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Amount_fiat.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_CRYPTO = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Amount_crypto.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_CRYPTO_FEE = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Amount_crypto_fee.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_CRYPTO_TOTAL = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Amount_crypto_total.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_CRYPTO_WALLET_QR_PREFIX = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Crypto_wallet_qr_prefix.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_CRYPTO_TRANSACTION_CONFIRMATION_NUMBER = "ALTER TABLE " + "CRYPTO_TRANSACTION" + " ADD " + CryptoTransactionDao.Properties.Confirmation_number.columnName + " TEXT NOT NULL DEFAULT ''";
    /**
     * The default is the constant name of Source.KASSA, appended without quotes. Renaming that
     * enum constant changes the SQL emitted here.
     */
    private static final String ALTER_TABLE_DOCUMENT_SOURCE_ID = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Source_id.columnName + " TEXT NOT NULL DEFAULT " + Source.KASSA.name();
    private static final String ALTER_TABLE_PRODUCT_ADD_COLUMN_GTIN = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.Gtin.columnName + " TEXT";
    private static final String ALTER_TABLE_TRANSACTION_TAX_TYPE = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Tax_type.columnName + " INTEGER NOT NULL DEFAULT 1";
    private static final String ALTER_TABLE_DOCUMENT_TAX_TYPE = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Tax_type.columnName + " INTEGER NOT NULL DEFAULT 1";
    private static final String ALTER_TABLE_PAYMENT_TRANSACTION_SKIP_FISCALIZATION = "ALTER TABLE " + "'PAYMENT_TRANSACTION'" + " ADD '" + PaymentTransactionDao.Properties.SkipFiscalization.columnName + "' INTEGER NOT NULL DEFAULT 0 ";
    private static final String ALTER_TABLE_TRANSACTION_ESTIMATED_MARKING_TYPE = "ALTER TABLE " + "'TRANSACTION'" + " ADD " + TransactionDao.Properties.Estimated_marking_type.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_DOCUMENT_RECEIPT_PHONE = "ALTER TABLE " + "'DOCUMENT'" + " ADD " + DocumentDao.Properties.Receipt_phone.columnName + " TEXT";
    private static final String ALTER_TABLE_PRODUCT_ADD_COLUMN_IS_DEVICE_FAVOURITE = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.IsDeviceFavourite.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_PRODUCT_ADD_COLUMN_FAVOURITE_ORDER = "ALTER TABLE " + "PRODUCT" + " ADD " + ProductDao.Properties.ListPosition.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_GROUP_ADD_COLUMN_FAVOURITE_ORDER = "ALTER TABLE " + "'GROUP'" + " ADD " + GroupDao.Properties.ListPosition.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_MEASURE_FISCAL_VALUE = "ALTER TABLE " + "'MEASURE'" + " ADD " + MeasureDao.Properties.Fiscal_value.columnName + " INTEGER NOT NULL DEFAULT 255";
    private static final String ALTER_TABLE_MEASURE_FISCAL_DESCR = "ALTER TABLE " + "'MEASURE'" + " ADD " + MeasureDao.Properties.Fiscal_descr.columnName + " TEXT NOT NULL DEFAULT '' ";
    private static final String ALTER_TABLE_MEASURE_FISCAL_PRINT = "ALTER TABLE " + "'MEASURE'" + " ADD " + MeasureDao.Properties.Fiscal_print.columnName + " TEXT NOT NULL DEFAULT '' ";
    private static final String ALTER_TABLE_DOCUMENT_ADD_SERVER_PAYMENT_PLACE = "ALTER TABLE DOCUMENT ADD " + DocumentDao.Properties.Server_payment_place.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_PRODUCT_ADD_INITIAL_PRICE = "ALTER TABLE PRODUCT ADD " + ProductDao.Properties.Initial_price.columnName + " INTEGER NOT NULL DEFAULT 0";
    private static final String ALTER_TABLE_DOCUMENT_ADD_ADD_DETAIL_NAME = "ALTER TABLE DOCUMENT ADD " + DocumentDao.Properties.Add_detail_name.columnName + " TEXT NOT NULL DEFAULT ''";
    private static final String ALTER_TABLE_DOCUMENT_ADD_ADD_DETAIL_VALUE = "ALTER TABLE DOCUMENT ADD " + DocumentDao.Properties.Add_detail_value.columnName + " TEXT NOT NULL DEFAULT ''";
    /**
     * The column is NOT NULL with an empty-string default, so existing transaction rows read as
     * having no raw marking rather than NULL.
     */
    private static final String ALTER_TABLE_TRANSACTION_ADD_MARKING_RAW = "ALTER TABLE 'TRANSACTION' ADD " + TransactionDao.Properties.Marking_raw.columnName + " TEXT NOT NULL DEFAULT ''";
    /**
     * SQLite cannot add a PRIMARY KEY column, so CLIENT is rebuilt under the temporary name with
     * its ID key, its rows are copied over (each taking a new ID), and the copy replaces it.
     */
    private static final String CLIENT_COLUMNS = ClientDao.Properties.Document_hash.columnName + ", " + ClientDao.Properties.Name.columnName + ", " + ClientDao.Properties.Contact.columnName;
    /**
     * Id comes last and, as INTEGER PRIMARY KEY, aliases SQLite's rowid. Document_hash is NOT
     * NULL, so if any CLIENT row holds NULL there, the copy below fails with a constraint error
     * and the later DROP must not go ahead.
     */
    private static final String CREATE_TEMPORARY_CLIENT_WITH_ID = "CREATE TABLE " + TEMPORARY_TABLE_NAME + " (" + ClientDao.Properties.Document_hash.columnName + " INTEGER NOT NULL, " + ClientDao.Properties.Name.columnName + " TEXT, " + ClientDao.Properties.Contact.columnName + " TEXT, " + ClientDao.Properties.Id.columnName + " INTEGER PRIMARY KEY)";
    /**
     * The column lists on both sides come from CLIENT_COLUMNS, so they match in count and order. A
     * column added to CLIENT must be added both to CLIENT_COLUMNS and to the CREATE statement
     * above.
     */
    private static final String COPY_CLIENT_TO_TEMPORARY = "INSERT INTO " + TEMPORARY_TABLE_NAME + " (" + CLIENT_COLUMNS + ") SELECT " + CLIENT_COLUMNS + " FROM CLIENT";

    /**
     * Empty arrays still occupy a slot in ALL_QUEUES, which keeps every index at exactly the
     * version number minus one. Removing one would shift every later version.
     */
    private static final String[] VERSION_1_QUEUES = {
    };
    private static final String[] VERSION_2_QUEUES = {
    };
    private static final String[] VERSION_3_QUEUES = {
    };
    private static final String[] VERSION_4_QUEUES = {
    };
    private static final String[] VERSION_5_QUEUES = {
    };
    /**
     * Upgrading from version 5 returns this array, the first non-empty entry in ALL_QUEUES.
     */
    private static final String[] VERSION_6_QUEUES = {
            ALTER_TABLE_DOCUMENT_USERNAME
    };
    private static final String[] VERSION_7_QUEUES = {
            ALTER_TABLE_DOCUMENT_PAYMENT_STATUS,
            ALTER_TABLE_PAYMENT_TRANSACTION_LINK,
            ALTER_TABLE_PAYMENT_TRANSACTION_QR,
            ALTER_TABLE_TERMINAL_SLIP_ACQUIRER_TRAN_ID,
            ALTER_TABLE_PAYMENT_TRANSACTION_DEADLINE
    };
    private static final String[] VERSION_8_QUEUES = {
            ALTER_TABLE_PRODUCT_ARTICLE,
            ALTER_TABLE_PRODUCT_REMAIN_ID,
            ALTER_TABLE_PRODUCT_MODIFIER_REMAIN_ID
    };
    private static final String[] VERSION_9_QUEUES = {
            ALTER_TABLE_CURRENCY_ISO
    };
    private static final String[] VERSION_10_QUEUES = {
            ALTER_TABLE_STORE_ALLOW
    };
    /**
     * The ALTER for Initial_price comes before its UPDATE on purpose. Swapping them makes the
     * UPDATE name a column that does not exist yet.
     */
    private static final String[] VERSION_11_QUEUES = {
            ALTER_TABLE_TRANSACTION_PRODUCT_TYPE,
            ALTER_TABLE_STAFF_PERSONAL_ID,
            ALTER_TABLE_DOCUMENT_PERSONAL_ID,
            ALTER_TABLE_TRANSACTION_INITIAL_PRICE,
            UPDATE_TABLE_TRANSACTION_INITIAL_PRICE,
            ALTER_TABLE_LOYAL_CLIENT_CARD_LOYALTY,
            ALTER_TABLE_DOCUMENT_CLIENT_CARD_LOYALTY
    };
    private static final String[] VERSION_12_QUEUES = {
            ALTER_TABLE_FISCAL_DATA_FISCAL_STORAGE_NUMBER,
            ALTER_TABLE_FISCAL_DATA_KKT_REGISTRATION_NUMBER,
            ALTER_TABLE_SHIFT_FISCAL_STORAGE_NUMBER
    };
    private static final String[] VERSION_13_QUEUES = {
    };
    private static final String[] VERSION_14_QUEUES = {
            ALTER_TABLE_SHIFT_START_CASH,
            ALTER_TABLE_SHIFT_SYNC_TIMESTAMP,
            ALTER_TABLE_DRAWER_OPERATION_SYNC_TIMESTAMP,
            ALTER_TABLE_PRODUCT_REMAIN_TIMESTAMP
    };
    private static final String[] VERSION_15_QUEUES = {
            ALTER_TABLE_PRODUCT_MODIFIER_TIMESTAMP,
            ALTER_TABLE_GROUP_TIMESTAMP,
            ALTER_TABLE_GROUP_ACTIVE,
            ALTER_TABLE_PRODUCT_KIT_TYPE
    };
    private static final String[] VERSION_16_QUEUES = {
            ALTER_TABLE_DRAWER_OPERATION_SHIFT_HASH,
            ALTER_TABLE_FISCAL_DATA_SHIFT_HASH
    };
    /**
     * The trailing comma is legal in a Java array initializer and adds no element, so this array
     * has five statements.
     */
    private static final String[] VERSION_17_QUEUES = {
            ALTER_TABLE_PRODUCT_MARKING_TYPE,
            ALTER_TABLE_TRANSACTION_MARKING_TAG,
            ALTER_TABLE_TRANSACTION_MARKING_PRICE_CHANGED,
            ALTER_TABLE_PRODUCT_SPPR_ID,
            ALTER_TABLE_TRANSACTION_SPPR_ID,
    };
    private static final String[] VERSION_18_QUEUES = {
            ALTER_TABLE_LOYAL_CLIENT_ADD_COMPANY_TIN,
            ALTER_TABLE_DOCUMENT_CLIENT_ADD_COMPANY_TIN
    };
    private static final String[] VERSION_19_QUEUES = {
            ALTER_TABLE_DOCUMENT_ADD_IBOX_ID
    };
    /**
     * Reached through VERSION_20_INDEX. The DOCUMENT columns added here, together with those from
     * versions 6, 7, 11 and 19, are the ones listed in
     * CREATE_TEMPORARY_DOCUMENT_AND_DROP_PARENT_VERSION_21.
     */
    private static final String[] VERSION_20_QUEUES = {
            ALTER_TABLE_GROUP_VISIBLE,
            ALTER_TABLE_DOCUMENT_PAYMENT_TYPE_PROPERTY,
            ALTER_TABLE_DOCUMENT_PREPAYMENT_AMOUNT,
            ALTER_TABLE_DOCUMENT_FIRST_DOCUMENT_HASH,
            ALTER_TABLE_DOCUMENT_SECOND_DOCUMENT_HASH,
            ALTER_TABLE_DOCUMENT_TAXATION,
            ALTER_TABLE_DOCUMENT_MZ_ID,
            ALTER_TABLE_TRANSACTION_ADD_PREPAYMENT_PRICE
    };
    private static final String[] VERSION_21_QUEUES = {
            ALTER_TABLE_ADD_TRANSACTION_MARKING_TYPE,
    };
    /**
     * Empty, and VERSION_22_INDEX points at this slot. Moving from version 22 therefore runs no
     * statement from this class.
     */
    private static final String[] VERSION_22_QUEUES = new String[]{
    };
    private static final String[] VERSION_23_QUEUES = new String[]{
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_COMPANY,
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_COMPANY_TIN,
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_COMPANY_ADDRESS,
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_PAYMENT_PLACE,
            ALTER_TABLE_PRODUCT_PRICE_P
    };
    private static final String[] VERSION_24_QUEUES = {
            ALTER_TABLE_STAFF_SROLES_ID
    };
    private static final String[] VERSION_25_QUEUES = {
            ALTER_TABLE_TRANSACTION_ADD_ORDER_ID
    };
    private static final String[] VERSION_26_QUEUES = {
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_CASHIER_TIN,
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_OFD_TIN,
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_OFD_NAME,
            ALTER_TABLE_FISCAL_DATA_ADD_COLUMN_OFD_URL
    };
    private static final String[] VERSION_27_QUEUES = {
            ALTER_TABLE_TRANSACTION_SORT_NUMBER
    };
    private static final String[] VERSION_28_QUEUES = {
            ALTER_TABLE_CRYPTO_TRANSACTION_CRYPTO_CURRENCY_CODE,
            ALTER_TABLE_CRYPTO_TRANSACTION_CRYPTO_CURRENCY_NAME,
            ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_FIAT,
            ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_CRYPTO,
            ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_CRYPTO_FEE,
            ALTER_TABLE_CRYPTO_TRANSACTION_AMOUNT_CRYPTO_TOTAL,
            ALTER_TABLE_CRYPTO_TRANSACTION_CRYPTO_WALLET_QR_PREFIX,
            ALTER_TABLE_CRYPTO_TRANSACTION_CONFIRMATION_NUMBER
    };
    private static final String[] VERSION_29_QUEUES = {
            ALTER_TABLE_DOCUMENT_SOURCE_ID,
            ALTER_TABLE_TRANSACTION_TAX_TYPE,
            ALTER_TABLE_DOCUMENT_TAX_TYPE,
            ALTER_TABLE_PAYMENT_TRANSACTION_SKIP_FISCALIZATION
    };
    /**
     * Empty, like versions 1 to 5, 13 and 22, so the step from version 30 adds nothing here.
     */
    private static final String[] VERSION_30_QUEUES = {
    };
    private static final String[] VERSION_31_QUEUES = {
            ALTER_TABLE_TRANSACTION_ESTIMATED_MARKING_TYPE,
            ALTER_TABLE_DOCUMENT_RECEIPT_PHONE,
            ALTER_TABLE_PRODUCT_ADD_COLUMN_GTIN,
            ALTER_TABLE_PRODUCT_ADD_COLUMN_IS_DEVICE_FAVOURITE,
            ALTER_TABLE_PRODUCT_ADD_COLUMN_FAVOURITE_ORDER,
            ALTER_TABLE_GROUP_ADD_COLUMN_FAVOURITE_ORDER
    };
    private static final String[] VERSION_32_QUEUES = {
            ALTER_TABLE_MEASURE_FISCAL_VALUE,
            ALTER_TABLE_MEASURE_FISCAL_DESCR,
            ALTER_TABLE_MEASURE_FISCAL_PRINT,
            ALTER_TABLE_DOCUMENT_ADD_SERVER_PAYMENT_PLACE
    };
    private static final String[] VERSION_33_QUEUES = {
            ALTER_TABLE_DOCUMENT_ADD_ADD_DETAIL_NAME,
            ALTER_TABLE_DOCUMENT_ADD_ADD_DETAIL_VALUE
    };

    private static final String[] VERSION_34_QUEUES = {
        ALTER_TABLE_PRODUCT_ADD_INITIAL_PRICE
    };

    private static final String[] VERSION_35_QUEUES = {
            ALTER_TABLE_TRANSACTION_ADD_MARKING_RAW
    };

    /**
     * The four steps must keep this order. The copy needs both tables to exist. The drop must
     * follow the copy or the client rows are lost. The rename can only claim the name CLIENT once
     * the drop has freed it.
     */
    private static final String[] VERSION_36_QUEUES = {
            CREATE_TEMPORARY_CLIENT_WITH_ID,
            COPY_CLIENT_TO_TEMPORARY,
            "DROP TABLE CLIENT",
            "ALTER TABLE " + TEMPORARY_TABLE_NAME + " RENAME TO CLIENT"
    };

    /**
     * Index i holds VERSION_(i+1)_QUEUES, so the array's 36 entries cover indexes 0 to 35. A new
     * version's array must be appended at the end, or every later version shifts down by one.
     */
    private static final String[][] ALL_QUEUES = {
            VERSION_1_QUEUES,
            VERSION_2_QUEUES,
            VERSION_3_QUEUES,
            VERSION_4_QUEUES,
            VERSION_5_QUEUES,
            VERSION_6_QUEUES,
            VERSION_7_QUEUES,
            VERSION_8_QUEUES,
            VERSION_9_QUEUES,
            VERSION_10_QUEUES,
            VERSION_11_QUEUES,
            VERSION_12_QUEUES,
            VERSION_13_QUEUES,
            VERSION_14_QUEUES,
            VERSION_15_QUEUES,
            VERSION_16_QUEUES,
            VERSION_17_QUEUES,
            VERSION_18_QUEUES,
            VERSION_19_QUEUES,
            VERSION_20_QUEUES,
            VERSION_21_QUEUES,
            VERSION_22_QUEUES,
            VERSION_23_QUEUES,
            VERSION_24_QUEUES,
            VERSION_25_QUEUES,
            VERSION_26_QUEUES,
            VERSION_27_QUEUES,
            VERSION_28_QUEUES,
            VERSION_29_QUEUES,
            VERSION_30_QUEUES,
            VERSION_31_QUEUES,
            VERSION_32_QUEUES,
            VERSION_33_QUEUES,
            VERSION_34_QUEUES,
            VERSION_35_QUEUES,
            VERSION_36_QUEUES
    };

    /**
     * Returns the DOCUMENT rebuild as one string with no prefix statements. Its columns stop at
     * those added through version 20; later DOCUMENT columns such as Source_id and Tax_type are
     * not in it. Columns like Payment_property_type and First_document_hash are NOT NULL here with
     * no default, although the version 20 ALTERs made them nullable with a default. Any insert
     * into the rebuilt table must therefore supply them.
     */
    static String CREATE_TEMPORARY_DOCUMENT_AND_DROP_PARENT_VERSION_21() {
        // Column names are wrapped in double quotes, SQLite's standard identifier quoting, so a
        // name that is a keyword still parses.
        return recreateTable("CREATE TABLE \"" + TEMPORARY_TABLE_NAME + "\" (\"" +
                DocumentDao.Properties.Document_hash.columnName + "\" INTEGER PRIMARY KEY NOT NULL UNIQUE , \"" +
                DocumentDao.Properties.Document_number.columnName + "\" TEXT NOT NULL , \"" +
                DocumentDao.Properties.Document_date_time.columnName + "\" TEXT NOT NULL , \"" +
                DocumentDao.Properties.Document_date_time_long.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Deposit.columnName + "\" REAL NOT NULL , \"" +
                DocumentDao.Properties.PayType.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Operation_id_remote.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Operation_id_local.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Parent_document_hash.columnName + "\" INTEGER, \"" +
                DocumentDao.Properties.Date.columnName + "\" TEXT, \"" +
                DocumentDao.Properties.Time.columnName + "\" TEXT, \"" +
                DocumentDao.Properties.ReturnedDate.columnName + "\" INTEGER, \"" +
                DocumentDao.Properties.Remind.columnName + "\" INTEGER, \"" +
                DocumentDao.Properties.Login.columnName + "\" TEXT, \"" +
                DocumentDao.Properties.Store_id.columnName + "\" INTEGER, \"" +
                DocumentDao.Properties.Timestamp.columnName + "\" INTEGER, \"" +
                DocumentDao.Properties.MsutId.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Currency_id.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Client_email.columnName + "\" TEXT, \"" +
                DocumentDao.Properties.Username.columnName + "\" TEXT NOT NULL , \"" +
                DocumentDao.Properties.Payment_status.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.User_personal_id.columnName + "\" TEXT NOT NULL , \"" +
                DocumentDao.Properties.Ibox_id.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Payment_property_type.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Prepayment_amount.columnName + "\" REAL NOT NULL , \"" +
                DocumentDao.Properties.First_document_hash.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Second_document_hash.columnName + "\" INTEGER NOT NULL , \"" +
                DocumentDao.Properties.Taxation.columnName + "\" INTEGER, \"" +
                DocumentDao.Properties.Mz_id.columnName + "\" TEXT);", "DOCUMENT");
    }

    /**
     * Returns the TERMINAL_SLIP rebuild with Id as the primary key. recreateTable first adds Id
     * and Primary_terminal_slip to the existing table, then creates this one. All columns are NOT
     * NULL with no default, so every insert into the new table must set each of them.
     */
    static String CREATE_TEMPORARY_TERMINAL_SLIP_AND_DROP_PARENT_VERSION_20() {
        return recreateTable("CREATE TABLE \"" + TEMPORARY_TABLE_NAME + "\" (\"" +
                TerminalSlipDao.Properties.Id.columnName + "\" INTEGER PRIMARY KEY NOT NULL UNIQUE ,\"" +
                TerminalSlipDao.Properties.Document_hash.columnName + "\" INTEGER NOT NULL ,\"" +
                TerminalSlipDao.Properties.Bank_name.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Client_name.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Client_legal_name.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Client_phone.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Client_web.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Date.columnName + "\" INTEGER NOT NULL ,\"" +
                TerminalSlipDao.Properties.Terminal_name.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Invoice.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Acquirer_approval_code.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Card_iin.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Card_pan.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Emv_data_json_map.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Operation.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Amount.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Commission.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Status.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Auth_type.columnName + "\" INTEGER NOT NULL ,\"" +
                TerminalSlipDao.Properties.Acquirer_tran_id.columnName + "\" TEXT NOT NULL ,\"" +
                TerminalSlipDao.Properties.Primary_terminal_slip.columnName + "\" INTEGER NOT NULL );", "TERMINAL_SLIP");
    }

    /**
     * Recreate "Hack"
     * create new table with temporary name, drop parent table and rename the new one
     */
    static String CREATE_TEMPORARY_PAYMENT_TRANSACTION_AND_DROP_PARENT_VERSION_20() {
        // Besides the Id primary key, Transaction_id is UNIQUE, so two rows with the same
        // transaction id cannot both exist in the rebuilt table. As with TERMINAL_SLIP, the Id and
        // Primary_transaction ALTERs are prefixed by recreateTable.
        return recreateTable("CREATE TABLE \"" + TEMPORARY_TABLE_NAME + "\" (\"" +
                PaymentTransactionDao.Properties.Id.columnName + "\" INTEGER PRIMARY KEY NOT NULL UNIQUE ,\"" +
                PaymentTransactionDao.Properties.Transaction_id.columnName + "\" TEXT NOT NULL UNIQUE , \"" +
                PaymentTransactionDao.Properties.Document_hash.columnName + "\" INTEGER  NOT NULL , \"" +
                PaymentTransactionDao.Properties.Date_time.columnName + "\" TEXT, \"" +
                PaymentTransactionDao.Properties.Card_type.columnName + "\" TEXT, \"" +
                PaymentTransactionDao.Properties.Card_number.columnName + "\" TEXT,\"" +
                PaymentTransactionDao.Properties.CanReturn.columnName + "\" INTEGER NOT NULL , \"" +
                PaymentTransactionDao.Properties.CanCancel.columnName + "\" INTEGER NOT NULL , \"" +
                PaymentTransactionDao.Properties.Currency_id.columnName + "\" TEXT, \"" +
                PaymentTransactionDao.Properties.Rrn.columnName + "\" TEXT, \"" +
                PaymentTransactionDao.Properties.Qr.columnName + "\" TEXT NOT NULL , \"" +
                PaymentTransactionDao.Properties.Link.columnName + "\" TEXT NOT NULL , \"" +
                PaymentTransactionDao.Properties.Deadline.columnName + "\" TEXT NOT NULL , \"" +
                PaymentTransactionDao.Properties.Primary_transaction.columnName + "\" INTEGER NOT NULL);", "PAYMENT_TRANSACTION");
    }

    /**
     * it does:
     * 1. Create temporary table based on query param.
     * 2. Drop parent table
     * 3. Rename temporary table to correct name
     * @param tableQuery - creating queue for temporary table
     * @return full request includes tableQuery
     */
    private static String recreateTable(String tableQuery, String parentTableName) {
        // The table name is wrapped in single quotes, so names such as DOCUMENT are passed through
        // unchanged. The trailing "; " separates this from the rename that follows.
        String dropParentQuery = "DROP TABLE '" + parentTableName + "'; ";
        // Runs last, after the drop has freed parentTableName, and leaves TEMPORARY_TABLE_NAME
        // unused again for the next rebuild.
        String renameTempQuery = "ALTER TABLE '" + TEMPORARY_TABLE_NAME + "' RENAME TO '" + parentTableName +"';";
        String prefixQueries;

        // Only the three table names with a rebuild method are accepted. The switch matches exact,
        // case-sensitive strings.
        switch (parentTableName) {
            case "PAYMENT_TRANSACTION":
                // Adds Id and Primary_transaction to the existing PAYMENT_TRANSACTION before the
                // temporary table is created. Each ALTER is followed by ";" so that it stays a
                // separate statement within the combined string.
                prefixQueries = ALTER_TABLE_PAYMENT_TRANSACTION_ID +
                        ";" +
                        ALTER_TABLE_PAYMENT_TRANSACTION_PRIMARY_TRANSACTION +
                        ";";
                break;
            case "DOCUMENT":
                // DOCUMENT needs no extra columns before its rebuild, so only the create, drop and
                // rename statements are emitted.
                prefixQueries = "";
                break;
            case "TERMINAL_SLIP":
                // The same pattern as PAYMENT_TRANSACTION, adding Id and Primary_terminal_slip to
                // TERMINAL_SLIP first.
                prefixQueries = ALTER_TABLE_TERMINAL_SLIP_ID +
                        ";" +
                        ALTER_TABLE_TERMINAL_SLIP_PRIMARY_TRANSACTION +
                        ";";
                break;
            default:
                // Any other name fails straight away, before any SQL string is returned. A new
                // rebuild needs its own case here.
                throw new RuntimeException("unknown db table for recreate recreateTable(String tableQuery, String parentTableName)");

        }

        // The result packs several statements into one string in the order prefix ALTERs, CREATE,
        // DROP, RENAME. For PAYMENT_TRANSACTION that is four statements. Whatever executes the
        // string must run every statement in this order.
        return prefixQueries + tableQuery + dropParentQuery + renameTempQuery;
    }

    /**
     * Takes the version being upgraded from and returns the statements for the next version. For
     * example, 5 gives VERSION_6_QUEUES, a single ALTER, and 35 gives the four CLIENT rebuild
     * statements. A negative value, or one of 36 or more, throws ArrayIndexOutOfBoundsException.
     */
    static String[] getQueriesByVersion(int oldVersion) {
        // Returns the shared static array itself, not a copy, so writing into the result changes
        // what every later call returns.
        return ALL_QUEUES[oldVersion];
    }
}
