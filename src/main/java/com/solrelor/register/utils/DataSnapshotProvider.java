/*
 * Backs up and restores the app's local data through a zip file in the cache directory.
 * generateZip dumps every DAO table to its own temp file, dumps six preference storages to text
 * files, zips them all and deletes the temp files; the zip stays until cleanup. restoreFromZip
 * reads each entry whole and routes it by the fragments of its name: a table entry replaces that
 * table's rows, and from the storage entries only the account id is restored. The timestamp, the
 * list of temp files and the zip file are instance state, set in the order generateZip calls its
 * steps.
 */
package com.solrelor.register.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.LinkIboxAccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.AppDatabase;
import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.Clients;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.DaoSession;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.DrawerOperation;
import com.solrelor.register.dao.DrawerOperations;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.IboxPaymentProduct;
import com.solrelor.register.dao.IboxPaymentProducts;
import com.solrelor.register.dao.LogEntries;
import com.solrelor.register.dao.LogEntry;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Modifier;
import com.solrelor.register.dao.Modifiers;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.PrintingCollection;
import com.solrelor.register.dao.PrintingItem;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductImage;
import com.solrelor.register.dao.ProductImages;
import com.solrelor.register.dao.ProductModifier;
import com.solrelor.register.dao.ProductModifiers;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.ReturnDebt;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.privevex.common.components.Storage;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.greenrobot.greendao.AbstractDao;

/**
 * Класс для создания zip-файлов и восстановления данных из zip-файлов
 *
 * В zip-файле помещаем json-файлы (каждый файл - это content одной таблицы БД в специальном формате)
 * и TXT-файлы (каждый файл - это файл настроек из разных SharedPreferences)
 */


/**
 * Все имена zip-файлов и json-файлов придумываются с помощью одинакового правила, которое из них можно
 * получить нужную информацию, например, имя таблицы, имя SharedPreferences и т. п. Правило имеет следующий вид:
 *
 * [accountId]<--separator-->[fileNameSuffix]<--separator-->[tableName/preferencesName]<--separator-->[date]<--separator-->
 */
public class DataSnapshotProvider {
    
    
    /**
     * restoreFromZip splits entry names on this separator: fragment 0 is the account id, 1 is the
     * suffix and 2 is the table name.
     */
    private static final String FILE_NAME_SEPARATOR = "--";
    /**
     * The pattern itself contains the separator, so a timestamp splits into two name fragments.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd" + FILE_NAME_SEPARATOR + "HH-mm-ss";
    private static final String DATABASE_FILE_NAME_SUFFIX = "database";
    private static final String STORAGE_FILE_NAME_SUFFIX = "storage";
    private static final String DATABASE_FILE_EXTENSION = ".json";
    private static final String STORAGE_FILE_EXTENSION = ".txt";
    private static final String ZIP_FILE_EXTENSION = ".zip";
    /**
     * Sizes both the copy array and the BufferedInputStream in zipFiles.
     */
    private static final int ZIP_BUFFER_SIZE = 4096;
    
    /**
     * Created lazily by the first database entry during a restore.
     */
    private Gson gson;
    /**
     * Set by prepareFileTimestamp and shared by every file name in one generateZip run.
     */
    private String currentTimestamp;
    /**
     * Null until the first createSnapshotFiles call.
     */
    private List<File> snapshotFiles;
    /**
     * Null until the first generateZip succeeds.
     */
    private File zipFile;
    
    
    /**
     * Создать zip-файл с снимками таблиц БД (JSON файлы) и файлами с настройками (TXT файлы)
     */
    public void generateZip() throws IOException {
        
        // Removes the files of any earlier run so that only the newest zip of this instance
        // exists.
        cleanup();
        // Must run before the files are created, since every name includes the timestamp.
        prepareFileTimestamp();
        createSnapshotFiles();
        zipFile = createZip();
        // The zip already holds the data, so only the zip is kept for the caller.
        deleteSnapshotFiles();
    }
    
    /**
     * Восстановить базу данных из zip-архива, путь к которому передан параметром
     */
    public void restoreFromZip(Uri zipUri) {
        
        try {
            // The URI is opened through the ContentResolver, so content URIs from other apps can
            // be read, not only file paths.
            ZipInputStream in = new ZipInputStream(Util.getApplicationContext().getContentResolver().openInputStream(zipUri));
            ZipEntry entry;
            int size;
            byte[] buffer = new byte[1024];
            // The bytes of an entry are decoded only once it is whole, so no character is split
            // between two reads.
            ByteArrayOutputStream entryBytes = new ByteArrayOutputStream();
            
            while( (entry = in.getNextEntry()) != null) {
    
                // read returns -1 at the end of the current entry, not at the end of the whole
                // archive.
                while ((size = in.read(buffer, 0, buffer.length)) >= 0) {
                    entryBytes.write(buffer, 0, size);
                }
        
                // The bytes are decoded with the platform default charset.
                processEntry(entry.getName(), entryBytes.toString());
                
                // Emptied so that the next entry does not carry this entry's bytes.
                entryBytes.reset();
            }
        }
        catch (Exception e) {
            // Any failure, including a bad number in a storage entry, becomes unchecked, and
            // tables replaced by earlier entries stay replaced.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Returns the zip built by the last generateZip, or null before the first one.
     */
    public File getZip() {
        
        return zipFile;
    }
    
    /**
     * Очистить созданные временные файлы
     */
    public void cleanup() {
        
        // Removes the temp files first and then the zip, and tolerates either being absent.
        deleteSnapshotFiles();
        deleteZipFile();
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Создать и сохранить строку c текущей датой для использования в более общем формате, основанном
     * на этой дате (например, в имени файла)
     */
    private void prepareFileTimestamp() {
        
        Date now = Calendar.getInstance().getTime();
        // Locale.US keeps the digits ASCII whatever the device locale is, so file names stay
        // consistent.
        currentTimestamp = new SimpleDateFormat(DATE_PATTERN, Locale.US).format(now);
    }
    
    /**
     * Создать все файлы, которые будут помещены в zip-файл
     */
    private void createSnapshotFiles() throws IOException {
        
        // A fresh list for each run; the files of the previous list were deleted by cleanup.
        snapshotFiles = new ArrayList<>();
        
        createDatabaseSnapshotFiles();
        createStorageSnapshotFiles();
    }
    
    private void createDatabaseSnapshotFiles() throws IOException {
        
        AppDatabase database = new AppDatabase(false);
        DaoSession session = database.getDaoSession();
        // Produces one file per DAO, so every table in the session is dumped, including empty
        // ones.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            List<?> entries = dao.loadAll();
            // Lowercasing the table name makes it match the case labels in processDatabaseEntry.
            // For account id 42 and table STORE the prefix is 42--database--store--, then the
            // timestamp and --, and createTempFile adds random digits and .json.
            File snapshot = File.createTempFile(AccountStorage.getInstance().getAccountId() + FILE_NAME_SEPARATOR + DATABASE_FILE_NAME_SUFFIX +
                            FILE_NAME_SEPARATOR + dao.getTablename().toLowerCase() + FILE_NAME_SEPARATOR + currentTimestamp + FILE_NAME_SEPARATOR, DATABASE_FILE_EXTENSION,
                    Util.getApplicationContext().getCacheDir());
            FileWriter fw = new FileWriter(snapshot);
            // processDatabaseEntry reads this text back with Gson, so it must be JSON that Gson
            // can turn into a list of the entity.
            fw.write(new ObjectAnalyzer().toString(entries));
            fw.close();
            snapshotFiles.add(snapshot);
        }
        
        // Done only after every table is written, so the session stays open throughout the dump.
        session.clear();
        database.release();
    }
    
    private void createStorageSnapshotFiles() throws IOException {
        
        // Six storages are saved; on restore only the account storage's store_id is read back.
        List<Storage> storageList = new ArrayList<>();
        storageList.add(AccountStorage.getInstance());
        storageList.add(ClientInfoProvider.getInstance());
        storageList.add(IboxAccountStorage.getInstance());
        storageList.add(LinkIboxAccountStorage.getInstance());
        storageList.add(PrinterStorage.getInstance());
        storageList.add(SettingProvider.getInstance());
        
        for (Storage storage : storageList) {
            
            // The preferences name goes into fragment 2, where processStorageEntry looks for
            // account.
            File file = File.createTempFile(AccountStorage.getInstance().getAccountId()
                            + FILE_NAME_SEPARATOR + STORAGE_FILE_NAME_SUFFIX + FILE_NAME_SEPARATOR +
                            storage.getSharedPreferencesName(Util.getApplicationContext()) + FILE_NAME_SEPARATOR + currentTimestamp + FILE_NAME_SEPARATOR
                    , STORAGE_FILE_EXTENSION, Util.getApplicationContext().getCacheDir());
            FileWriter fw = new FileWriter(file);
            // The storage's text form is read back as lines of the form key=value.
            fw.write(storage.toString());
            fw.close();
            snapshotFiles.add(file);
        }
    }
    
    private File createZip() throws IOException {
        
        
        // The zip name has no suffix or table fragment, only the account id, the timestamp and the
        // random digits added by createTempFile.
        File zip = File.createTempFile(AccountStorage.getInstance().getAccountId() + FILE_NAME_SEPARATOR + currentTimestamp + FILE_NAME_SEPARATOR,
                ZIP_FILE_EXTENSION,
                Util.getApplicationContext().getCacheDir());
        zipFiles(snapshotFiles, zip);
        
        return zip;
    }
    
    /**
     * Удалить все ранее созданные файлы
     */
    private void deleteSnapshotFiles() {
        
        // Null before the first createSnapshotFiles, for example when cleanup runs at the start of
        // the first generateZip.
        if (snapshotFiles != null) {
            for (File file : snapshotFiles) {
                // The delete result is ignored, so a file that cannot be removed stays in the
                // cache directory.
                file.delete();
            }
        }
    }
    
    private void deleteZipFile() {
        
        if (zipFile != null) {
            zipFile.delete();
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    
    
    /**
     * Запаковать файлы в архив с указанным названием
     */
    private void zipFiles(List<File> files, File zipFile) throws IOException {
        
        // The stream is opened on the given file, replacing the empty temp file created by
        // createZip.
        FileOutputStream outputStream = new FileOutputStream(zipFile);
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(outputStream));
        
        byte[] dataBuffer = new byte[ZIP_BUFFER_SIZE];
        
        for (File file : files) {
            String fileName = file.getAbsolutePath();
            FileInputStream fileInputStream = new FileInputStream(fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, ZIP_BUFFER_SIZE);
            
            // Only the base name after the last slash is stored, so entries carry the naming
            // scheme and no directory path.
            ZipEntry entry = new ZipEntry(fileName.substring(fileName.lastIndexOf("/") + 1));
            zipOutputStream.putNextEntry(entry);
            
            int count;
            // Copies at most ZIP_BUFFER_SIZE bytes per pass until read reports end of file with
            // -1.
            while ((count = bufferedInputStream.read(dataBuffer, 0, ZIP_BUFFER_SIZE)) != -1) {
                zipOutputStream.write(dataBuffer, 0, count);
            }
            
            bufferedInputStream.close();
        }
        
        // Closing the zip stream writes the archive's central directory and closes the file stream
        // under it.
        zipOutputStream.close();
    }
    
    private void processEntry(String entryName, String content) {
        
        // The suffix is searched anywhere in the name; entries matching neither suffix are
        // ignored.
        if (entryName.contains(DATABASE_FILE_NAME_SUFFIX)) {
            processDatabaseEntry(entryName, content);
        } else if (entryName.contains(STORAGE_FILE_NAME_SUFFIX)) {
            processStorageEntry(entryName, content);
        }
    }
    
    private void processDatabaseEntry(String entryName, String content) {
        
        if (gson == null) {
            gson = new Gson();
        }
    
        // For 42--database--store--(timestamp)--123.json, fragment 2 is store.
        String[] entryFragments = entryName.split(FILE_NAME_SEPARATOR);
        // Table names with no case here are skipped, so their rows are left untouched.
        switch (entryFragments[2]) {
            case "store":
                Type storeListType = new TypeToken<ArrayList<Store>>(){}.getType();
                List<Store> storeList = gson.fromJson(content, storeListType);
                // Every case clears the whole table before saving, so the snapshot replaces the
                // local rows instead of merging with them.
                Stores.deleteAll();
                Stores.saveList(storeList);
                break;
    
            case "order":
                Type orderListType = new TypeToken<ArrayList<Order>>(){}.getType();
                List<Order> orderList = gson.fromJson(content, orderListType);
                Orders.deleteAll();
                Orders.saveList(orderList);
                break;
    
            case "terminal_slip":
                Type slipListType = new TypeToken<ArrayList<TerminalSlip>>(){}.getType();
                // This table gets its own Gson, which reads dates as text in this pattern, not the
                // shared instance.
                List<TerminalSlip> slipList = new GsonBuilder().setDateFormat("MMM d, yyyy HH:mm:ss").create().fromJson(content, slipListType);
                TerminalSlips.deleteAll();
                TerminalSlips.saveList(slipList);
                break;
    
            case "return_debt":
                Type debtListType = new TypeToken<ArrayList<ReturnDebt>>(){}.getType();
                List<ReturnDebt> debtList = gson.fromJson(content, debtListType);
                ReturnDebt.deleteAll();
                ReturnDebt.saveList(debtList);
                break;
    
            case "document_client":
                Type documentClientListType = new TypeToken<ArrayList<DocumentClient>>(){}.getType();
                List<DocumentClient> documentClientList = gson.fromJson(content, documentClientListType);
                DocumentClient.deleteAll();
                DocumentClient.saveList(documentClientList);
                break;
    
            case "document":
                Type documentListType = new TypeToken<ArrayList<Document>>(){}.getType();
                List<Document> documentList = gson.fromJson(content, documentListType);
                Documents.deleteAll();
                Documents.saveList(documentList);
                break;
    
            case "payment_transaction":
                Type paymentListType = new TypeToken<ArrayList<PaymentTransaction>>(){}.getType();
                List<PaymentTransaction> paymentList = gson.fromJson(content, paymentListType);
                PaymentTransactions.deleteAll();
                PaymentTransactions.saveList(paymentList);
                break;
    
            case "loyal_client":
                Type loyalClientListType = new TypeToken<ArrayList<LoyalClient>>(){}.getType();
                List<LoyalClient> loyalClientList = gson.fromJson(content, loyalClientListType);
                LoyalClients.deleteAll();
                LoyalClients.saveList(loyalClientList);
                break;
    
            case "log_entry":
                Type logEntryListType = new TypeToken<ArrayList<LogEntry>>(){}.getType();
                List<LogEntry> logEntryList = gson.fromJson(content, logEntryListType);
                LogEntries.Companion.deleteAll();
                LogEntries.Companion.saveList(logEntryList);
                break;
    
            case "printing_item":
                Type printItemListType = new TypeToken<ArrayList<PrintingItem>>(){}.getType();
                List<PrintingItem> printItemList = gson.fromJson(content, printItemListType);
                PrintingCollection.deleteAll();
                PrintingCollection.saveList(printItemList);
                break;
                
            case "fiscal_data":
                Type fiscalItemListType = new TypeToken<ArrayList<FiscalData>>(){}.getType();
                List<FiscalData> fiscalItemList = gson.fromJson(content, fiscalItemListType);
                FiscalCollection.deleteAll();
                FiscalCollection.saveList(fiscalItemList);
                break;
    
            case "ibox_payment_product":
                Type iboxProductsListType = new TypeToken<ArrayList<IboxPaymentProduct>>(){}.getType();
                List<IboxPaymentProduct> iboxProductsList = gson.fromJson(content, iboxProductsListType);
                IboxPaymentProducts.deleteAll();
                IboxPaymentProducts.saveList(iboxProductsList);
                break;
                
            case "crypto_transaction":
                Type cryptoListType = new TypeToken<ArrayList<CryptoTransaction>>(){}.getType();
                List<CryptoTransaction> cryptoList = gson.fromJson(content, cryptoListType);
                CryptoTransactions.deleteAll();
                CryptoTransactions.saveList(cryptoList);
                break;
            
            case "drawer_operation":
                Type drawerListType = new TypeToken<ArrayList<DrawerOperation>>(){}.getType();
                List<DrawerOperation> drawerList = gson.fromJson(content, drawerListType);
                DrawerOperations.deleteAll();
                DrawerOperations.saveList(drawerList);
                break;
            
            case "transaction":
                Type transactionsListType = new TypeToken<ArrayList<Transaction>>(){}.getType();
                List<Transaction> transactionsList = gson.fromJson(content, transactionsListType);
                Transactions.deleteAll();
                Transactions.saveList(transactionsList);
                break;
    
            case "shift":
                Type shiftListType = new TypeToken<ArrayList<Shift>>(){}.getType();
                List<Shift> shiftList = gson.fromJson(content, shiftListType);
                Shifts.deleteAll();
                Shifts.saveList(shiftList);
                break;
    
            case "staff":
                Type staffListType = new TypeToken<ArrayList<Staff>>(){}.getType();
                List<Staff> staffList = gson.fromJson(content, staffListType);
                // the local staff with id 1 replaces the one from the snapshot
                ListIterator<Staff> listIterator = staffList.listIterator();
                // Only the first entry with id 1 is removed; the loop stops there.
                while (listIterator.hasNext()) {
                    Staff staff = listIterator.next();
                    if (staff.getId() == 1L) {
                        listIterator.remove();
                        break;
                    }
                }
                // The local staff is read before deleteAll erases the table, and is saved first in
                // the list.
                staffList.add(0, Staffs.getStaff(1L));
                Staffs.deleteAll();
                Staffs.saveList(staffList);
                break;
    
            case "client":
                Type clientListType = new TypeToken<ArrayList<Client>>(){}.getType();
                List<Client> clientList = gson.fromJson(content, clientListType);
                Clients.deleteAll();
                Clients.saveList(clientList);
                break;
    
            case "product":
                Type productListType = new TypeToken<ArrayList<Product>>(){}.getType();
                List<Product> productList = gson.fromJson(content, productListType);
                Products.deleteAll();
                Products.saveList(productList);
                break;
            
            case "currency":
                Type currencyListType = new TypeToken<ArrayList<Currency>>(){}.getType();
                List<Currency> currenyList = gson.fromJson(content, currencyListType);
                Currencies.deleteAll();
                Currencies.saveList(currenyList);
                break;
    
            case "measure":
                Type measureListType = new TypeToken<ArrayList<Measure>>(){}.getType();
                List<Measure> measureList = gson.fromJson(content, measureListType);
                Measures.deleteAll();
                Measures.saveList(measureList);
                break;
    
            case "group":
                Type groupListType = new TypeToken<ArrayList<Group>>(){}.getType();
                List<Group> groupList = gson.fromJson(content, groupListType);
                Group.deleteAll();
                Group.saveList(groupList);
                break;
    
            case "modifier":
                Type modifiersListType = new TypeToken<ArrayList<Modifier>>(){}.getType();
                List<Modifier> modifierList = gson.fromJson(content, modifiersListType);
                Modifiers.deleteAll();
                Modifiers.saveList(modifierList);
                break;
    
            case "product_modifier":
                Type ptoductModifierListType = new TypeToken<ArrayList<ProductModifier>>(){}.getType();
                List<ProductModifier> productModifierList = gson.fromJson(content, ptoductModifierListType);
                ProductModifiers.deleteAll();
                ProductModifiers.saveList(productModifierList);
                break;
    
            case "product_image":
                Type imageListType = new TypeToken<ArrayList<ProductImage>>(){}.getType();
                List<ProductImage> imageList = gson.fromJson(content, imageListType);
                ProductImages.deleteAll();
                ProductImages.saveList(imageList);
                break;
        }
    }


    private void processStorageEntry(String entryName, String content) {
    
        // Only entries whose name contains account are used; all other preferences are left as
        // they are.
        if (entryName.contains("account")) {
            // Each line of the stored text is one key=value preference.
            List<String> preferences = new ArrayList<>(Arrays.asList(content.split("\n")));
            Iterator<String> iterator = preferences.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.contains("store_id")) {
                    // The text after the first = is parsed, so store_id=42 gives 42. If several
                    // lines match, the last one wins, and a non-number throws
                    // NumberFormatException.
                    long accountId = Long.parseLong(next.split("=")[1]);
                    AccountStorage.getInstance().setAccountId(accountId);
                }
            }
        }
    }
}
