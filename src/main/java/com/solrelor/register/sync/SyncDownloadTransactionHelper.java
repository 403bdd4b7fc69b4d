/*
 * Downloads transaction history from the server as reactive requests and turns the returned inputs
 * into local database rows. The request builders choose between a period query (the last week up
 * to now) and an incremental query that starts after the largest locally stored document
 * timestamp, and they filter the request by store or by the account's spd id. saveTransactions
 * walks the inputs and skips those whose extended data fails format checks. For documents already
 * stored it merges server state through syncDocument; for new documents it builds the document,
 * its transaction, payments, terminal slips, fiscal data, credit client, debt returns, client data
 * and crypto token. All of these are collected in maps and lists during the loop and written in
 * batches afterwards, while clearHistoryWithoutCurrent empties the same tables and writes back
 * only the transactions it is given.
 */
package com.solrelor.register.sync;

import android.text.TextUtils;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.OrderFiscalDeniedStatus;
import com.solrelor.register.components.objects.bill.ClientDataTO;
import com.solrelor.register.components.objects.bill.CreditTO;
import com.solrelor.register.components.objects.bill.CryptoTransactionTO;
import com.solrelor.register.components.objects.bill.ExtDataTO;
import com.solrelor.register.components.objects.bill.FiscalDataTO;
import com.solrelor.register.components.objects.bill.FiscalPaymentDataTO;
import com.solrelor.register.components.objects.bill.ReturnDebtTO;
import com.solrelor.register.components.objects.bill.TransactionDataTO;
import com.solrelor.register.components.objects.bill.TransactionInputTO;
import com.solrelor.register.components.objects.bill.mdr.MdrTO;
import com.solrelor.register.components.objects.catalog.RemainModifiers;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.Clients;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.ReturnDebt;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.network.requests.bill.TransactionListRequest;
import com.solrelor.register.network.responses.bill.TransactionsListResponse;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SyncDownloadTransactionHelper {

    /**
     * Subtracts one WEEK_OF_MONTH unit from the current moment, which Calendar.add treats as seven
     * days and which may cross into the previous month or year. For example, at 10:00 on the 15th
     * it returns 10:00 on the 8th. This is the start of the default download period.
     */
    public static Date getDateFrom() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * History transaction downloading
     */
    public static Observable<TransactionsListResponse> createDownloadObservable(long storeId, boolean needFullReload) {
        // Builds the history request for one store and returns the request's observable.
        TransactionListRequest downloadTransactionsListRequest = new TransactionListRequest();
        Date currentDate = new Date();

        // These two dates are used only when the period branch below is chosen.
        Date mDateFrom = getDateFrom();
        Date mDateTo = currentDate;

        // Max version downloaded documents for checking a new version on remote
        long maxTimeLocal = Documents.getMaxTimestampLocal();

        // Falls back to the one-week period query in three cases: no local document has a
        // timestamp (the maximum is 0), a full reload is requested, or the settings report a
        // changed database version. Otherwise it asks only for versions after the newest local
        // one. For example, a local maximum of 1500 sends timestamp=1501, so the request starts
        // just past what is already stored.
        if (maxTimeLocal == 0 || needFullReload || SettingProvider.isDatabaseVersionChanged()) {
            // Download full list by period if local database doesn't contains any documents with version
            downloadTransactionsListRequest.setPeriod(mDateFrom, mDateTo);
        } else {
            // Download a new list by version
            downloadTransactionsListRequest.addParam(
                    "timestamp", maxTimeLocal + 1
            );
        }

        //Download transactions only current store
        downloadTransactionsListRequest.addParam(
                "storage_id", storeId
        );

        // The storage_id filter above is added in both branches, so either kind of query is
        // limited to the given store.
        return downloadTransactionsListRequest.getObservable();
    }

    /**
     * External transactions downloading
     */
    public static Observable<TransactionsListResponse> createDownloadExternalObservable(long maxTimeLocal) {
        // Unlike the history request, this one sends the given timestamp without adding 1, uses no
        // period, and filters by the account's spd id instead of a store. The account must have an
        // spd id, because calling longValue on a null one throws NullPointerException while the
        // request is being built.
        TransactionListRequest downloadAllTransactionsListRequest = new TransactionListRequest();

        // Download a new list by version
        downloadAllTransactionsListRequest.addParam(
                "timestamp", maxTimeLocal
        );

        // Download external transactions
        downloadAllTransactionsListRequest.addParam(
                "fiscal_spd_id",
                AccountStorage.getInstance().getSpdId().longValue()
        );

        return downloadAllTransactionsListRequest.getObservable();
    }

    /**
     * Always a period query, and the store comes from AccountStorage rather than from a parameter.
     */
    static Observable<TransactionsListResponse> createDownloadObservable(Date mDateFrom, Date mDateTo) {
        TransactionListRequest downloadTransactionsListRequest = new TransactionListRequest();

        // Download full list by period
        downloadTransactionsListRequest.setPeriod(mDateFrom, mDateTo);

        downloadTransactionsListRequest.addParam(
                "storage_id",
                AccountStorage.getInstance().getStoreId()
        );

        return downloadTransactionsListRequest.getObservable();
    }

    /**
     * An empty list returns at once without touching the database; a null list throws. The
     * returned collection holds both stored documents updated by syncDocument and newly created
     * ones.
     */
    public static Collection<Document> saveTransactions(List<TransactionInputTO> transactionList) {
        if (transactionList.isEmpty()) return Collections.emptyList();

        // Fill lists of entities for insert to database
        HashMap<Long, Document> documentsMap = new HashMap<>();
        // The maps are keyed by document hash, so a later input for the same document replaces the
        // earlier entry of the same kind. Payments, slips and debt returns are plain lists and
        // keep accumulating.
        HashMap<Long, Client> clientsMap = new HashMap<>();
        List<PaymentTransaction> paymentTransactions = new ArrayList<>();
        List<TerminalSlip> terminalSlips = new ArrayList<>();
        HashMap<Long, FiscalData> fiscalDataMap = new HashMap<>();
        // Keyed by the id that createTransaction derives, not by document hash, so inputs that
        // yield the same id are merged below instead of being stored twice.
        HashMap<Long, Transaction> transactions = new HashMap<>(transactionList.size());
        List<ReturnDebt> returnDebtList = new ArrayList<>();
        HashMap<Long, DocumentClient> documentClientMap = new HashMap<>();
        HashMap<Long, CryptoTransaction> mapCryptoTransactions = new HashMap<>();
        for (TransactionInputTO item : transactionList) {
            // Inputs for which needParseTransaction is false are skipped entirely and produce no
            // rows.
            if (item.needParseTransaction()) {
                // Any exception for one input is logged and the loop goes on with the next input.
                // Entries that the failing input had already put into the maps or lists stay there
                // and are saved.
                try {
                    MdrTO mdrTO = item.getTransactionMdr();
                    AppLogger.log("saveTransactions mdr = " + mdrTO);

                    ExtDataTO extData = getExtDataIfRightFormat(mdrTO);
                    AppLogger.log("saveTransactions extData = " + new ObjectAnalyzer().toString(extData));
                    // A null here means getExtDataIfRightFormat rejected the item: no mdr, no
                    // extended data, or inconsistent credit data.
                    if (extData == null) continue;

                    //******* check credit data begin***************
                    CreditTO credit = extData.getCredit();
                    // An item with non-empty credit data is processed only when ALLOW_CREDIT is
                    // set. Otherwise it is dropped without being logged.
                    if (AppPreferences.ALLOW_CREDIT
                            || credit == null
                            || credit.isEmpty()
                            ) {
                        // The id derived from document number and date time is the key used to
                        // look up the stored document and the key of every entity saved for that
                        // document.
                        long documentHash = HashCodeHelper.generateDocumentUniqueId(item.getDocument_number(), item.getDocumentDateTime());
                        if (documentHash == 0) continue;//Если хеш с ошибкой,то пропускаем элемент синхронизации

                        //берем переданное значение или если не было присланно, то используем значение из настроек(для приемки чеков)
                        long currencyId = item.getCurrency_id() != 0 ? item.getCurrency_id() : AccountStorage.getInstance().getNationalCurrencyId();

                        Document documentForSave;// обновленный документ
                        Document oldDocument = Documents.getByDocumentHash(documentHash);//ищем существующий в базе документ
                        // For a document already in the database, only the document itself is
                        // merged. The continue below skips transactions, payments, slips,
                        // refund-status handling, client data and crypto tokens. Fiscal data is
                        // queued only inside syncDocument, and only when none is stored locally.
                        if (oldDocument != null) {
                            documentForSave = syncDocument(oldDocument, fiscalDataMap, extData, item);

                            AppLogger.log("documentForSave = " + documentForSave);

                            documentsMap.put(documentHash, documentForSave);//добавляем(перезатираем пришедшим) документ
                            continue;
                        } else {
                            //Create Document if it isn't stored
                            documentForSave = createDocument(documentHash, item, currencyId);

                            // Credit details are attached only to newly created documents. remind
                            // becomes true when the credit's remind value is greater than 0.
                            if (credit != null && !credit.isEmpty()) {
                                try {
                                    documentForSave.setRemind(credit.getRemind() > 0);
                                    documentForSave.setReturnedDate(credit.getReturnedDateLong());

                                    // One client per document hash, taken from the credit's name
                                    // and contact.
                                    Client client = new Client();
                                    client.setDocument_hash(documentHash);
                                    client.setName(credit.getClientName());
                                    client.setContact(credit.getClientContact());
                                    clientsMap.put(documentHash, client);
                                    // Each returned-debt entry of the credit becomes its own
                                    // ReturnDebt row with its return date and amount.
                                    if (!credit.getTransactionTOs().isEmpty()) {
                                        for (ReturnDebtTO returnDebtTO : credit.getTransactionTOs()) {
                                            ReturnDebt returnDebt = new ReturnDebt();
                                            returnDebt.setDocument_hash(documentHash);
                                            returnDebt.setReturnDate(returnDebtTO.getReturnedDateLong());
                                            returnDebt.setAmount(returnDebtTO.getAmount());
                                            returnDebtList.add(returnDebt);
                                        }
                                    }
                                } catch (Exception exception) {
                                    // A failure in the credit data is logged and the document is
                                    // still saved. Client or debt rows added before the failure
                                    // stay in their collections.
                                    AppLogger.error("check credit data exception + " + exception.getMessage() + item);
                                }
                            }

                            // The document is put into the map before its transaction is built, so
                            // it is saved even if createTransaction throws and the outer catch
                            // drops the rest of this item.
                            documentsMap.put(documentHash, documentForSave);

                            //сохраняем транзакции
                            Transaction transactionFromMzOrder = createTransaction(documentHash,
                                    documentForSave.getPaymentTypeProperty(), item, currencyId);
                            // If an earlier input in this batch produced the same transaction id,
                            // the new row replaces it with the counts summed: counts 2 and 3
                            // become one row with count 5. All other fields come from the later
                            // input.
                            long transactionId = transactionFromMzOrder.getId();
                            //мержим транзакцию если идентификаторы таких транзакций совпадают
                            Transaction adjustTransaction = transactions.get(transactionId);
                            if (adjustTransaction != null) {
                                transactionFromMzOrder.setCount(transactionFromMzOrder.getCount() + adjustTransaction.getCount());
                            }
                            transactions.put(transactionId, transactionFromMzOrder);

                            // Payments are built only for new documents.
                            createPaymentTransactions(documentHash, extData, item.getDocumentDateTime(), paymentTransactions);
                        }

                        //сохраняем данные терминального чека если они есть
                        createTerminalSlips(documentHash, extData, item.getDocumentDateTime(), terminalSlips);

                        //сохранение чека если есть
                        FiscalData fiscalData = createFiscalData(documentHash, extData, item.getDocumentDateTime());
                        // Terminal slips and fiscal data reach this point only for new documents,
                        // because the existing-document branch continues earlier. A null result
                        // means the server sent no fiscal data.
                        if (fiscalData != null) {
                            fiscalDataMap.put(documentHash, fiscalData);
                        }

                        // For a refund tied to an order id whose refund status is not NO, the
                        // local order's fiscal denied status is set to the server's status. This
                        // write happens directly inside the loop, not in the batch writes after
                        // it.
                        if (documentForSave.isRefund()
                                && Util.isNotNullAndNotEmpty(documentForSave.getMz_id())
                                && (extData.getOrderRefundStatus() != OrderFiscalDeniedStatus.NO.getId())) {
                            Order orderLocal = Orders.getByID(documentForSave.getMzIdAsLong());
                            // Orders that are not stored locally are left alone.
                            if (orderLocal != null) {
                                orderLocal.setFiscal_denied_status(extData.getOrderRefundStatus());
                                orderLocal.update();
                            }

                        }

                        // Сохранение клиентских данных
                        DocumentClient documentClient = createClientData(documentHash, extData);
                        // Null when the server sent no client data for this document.
                        if (documentClient != null) {
                            documentClientMap.put(documentHash, documentClient);
                        }

                        //сохраняем потребительский токен если есть
                        CryptoTransaction cryptoTransaction = createCryptoTransaction(documentHash, extData);
                        // Null when the server sent no crypto transaction for this document.
                        if (cryptoTransaction != null) {
                            mapCryptoTransactions.put(documentHash, cryptoTransaction);
                        }
                    }
                } catch (Exception exception) {
                    // Catches failures from syncDocument, createDocument, createTransaction and
                    // the other builders, so one faulty input does not abort the batch.
                    AppLogger.error("exception + " + exception.getMessage() + item);
                }
            }
        }

        //сохраняем все документы пачкой
        AppLogger.log("save document list  = " + documentsMap.values());
        // All writes run after the loop. Documents are always passed to saveList, even as an empty
        // collection, while the other groups are saved only when non-empty.
        Documents.saveList(documentsMap.values());

        //сохраняем все данные клиентов и продаж где было добавление
        if (!clientsMap.isEmpty()) {
            Clients.saveList(clientsMap.values());
        }

        if (!paymentTransactions.isEmpty()) {
            //затем транзакции по документу (сумма по безналичным оплатам)
            PaymentTransactions.saveList(paymentTransactions);
        }

        if (!terminalSlips.isEmpty()) {
            //Сохранение макета чека
            TerminalSlips.saveList(terminalSlips);
        }

        if (!fiscalDataMap.isEmpty()) {
            //если есть сохраняем фискальные данные
            FiscalCollection.saveList(fiscalDataMap.values());
        }

        //сохраняем все транзакции пачкой
        Transactions.saveList(transactions.values());

        if (!returnDebtList.isEmpty()) {
            ReturnDebt.saveList(returnDebtList);
        }

        if (!documentClientMap.isEmpty()) {
            DocumentClient.saveList(documentClientMap.values());
        }

        if (!mapCryptoTransactions.isEmpty()) {
            //если есть потребительский токен
            CryptoTransactions.saveList(mapCryptoTransactions.values());
        }

        // Returns the map's values view, which is empty when every input was skipped.
        return documentsMap.values();
    }

    /**
     * Merges server data into a stored document and returns the same instance. Stored fiscal data
     * and stored correction hashes are never removed. If the local copy has something the server
     * lacks, the timestamp is set to 1 instead of the server's value, which is how the flag named
     * for uploading is applied. An exception from createFiscalData propagates, and
     * saveTransactions then drops the item.
     */
    private static Document syncDocument(Document oldDocument, HashMap<Long,
            FiscalData> fiscalDataMap, ExtDataTO extData, TransactionInputTO item)
            throws Exception {
        boolean addDocumentToUploading = false;//добавлять ли документ в очередь

        // синхронизация фиск данных
        FiscalData fiscalDataInDatabase = oldDocument.getFiscalData();//проверяем есть ли в базе/сохраненные фиск данные
        FiscalData fiscalDataRemote = createFiscalData(oldDocument.getDocument_hash(), extData, item.getDocumentDateTime());//фиск данные с сервера

        FiscalPaymentDataTO fiscalPaymentDataTORemote = extData.getFiscalPaymentData();
        AppLogger.log("syncDocument fiscalDataInDatabase = " + fiscalDataInDatabase);
        AppLogger.log("syncDocument fiscalDataRemote = " + fiscalDataRemote);
        AppLogger.log("syncDocument fiscalPaymentDataTORemote = " + fiscalPaymentDataTORemote);
        //если в базе нет, а на сервере есть, добавляем в базу
        if (fiscalDataInDatabase == null && fiscalDataRemote != null) {
            // Remote fiscal data is added only when none is stored. Existing local fiscal data is
            // never overwritten from here.
            fiscalDataMap.put(oldDocument.getDocument_hash(), fiscalDataRemote);
            AppLogger.log("syncDocument add fiscalData to save ");
        }
        //если в базе есть, а на сервере нет, выставляем флаг загрузки
        if (fiscalDataInDatabase != null && fiscalDataRemote == null) {
            // Local fiscal data that the server does not have raises the flag.
            addDocumentToUploading = true;
        }
        AppLogger.log("syncDocument  addDocumentToUploading = " + addDocumentToUploading);

        // Each correction hash is handled separately. A non-zero remote hash overwrites the local
        // one; a zero remote hash with a non-zero local one raises the flag. For example, remote 0
        // with local 42 sets the flag, while remote 77 sets the local hash to 77 and leaves the
        // flag unchanged.
        if (fiscalPaymentDataTORemote != null) {//если при мержинге документа, с сервера пришли фискальные данные по платежу
            //проверяем смысл коррекции чека
            long firstDocumentHash = fiscalPaymentDataTORemote.getFirstDocumentHash();
            long secondDocumentHash = fiscalPaymentDataTORemote.getSecondDocumentHash();

            if (firstDocumentHash != 0) {
                oldDocument.setFirst_document_hash(firstDocumentHash);
            } else if (oldDocument.getFirst_document_hash() != 0) {
                addDocumentToUploading = true;
                AppLogger.log("syncDocument  First_document_hash !=0 addDocumentToUploading = true");
            }

            if (secondDocumentHash != 0) {
                oldDocument.setSecond_document_hash(secondDocumentHash);
            } else if (oldDocument.getSecond_document_hash() != 0) {
                addDocumentToUploading = true;
                AppLogger.log("syncDocument  Second_document_hash !=0 addDocumentToUploading = true");
            }
        } else if (oldDocument.getFirst_document_hash() != 0 || oldDocument.getSecond_document_hash() != 0) {
            // The server sent no fiscal payment data at all, so any non-zero local hash counts as
            // data missing remotely.
            addDocumentToUploading = true;
            AppLogger.log("syncDocument  First_document_hash !=0 || Second_document_hash !=0 addDocumentToUploading = true");
        }
        MdrTO mdrTO = item.getTransactionMdr();
        // In the flow of saveTransactions the mdr is never null here, because
        // getExtDataIfRightFormat already rejected items without one.
        if (mdrTO != null) {
            //обновляем способ оплаты
            oldDocument.setPayType(mdrTO.getPayType());
        }

        // With the flag set the stored timestamp becomes 1; otherwise it takes the server's
        // timestamp for the item, for example 2048. Cashier, cashier id and order id are always
        // replaced with the server's values.
        oldDocument.setTimestamp(addDocumentToUploading ? 1 : item.getTimestamp());
        oldDocument.setUsername(item.getUsername());//кассир
        oldDocument.setUser_personal_id(item.getPersonal_id());//ИД кассира
        oldDocument.setMz_id(String.valueOf(item.getOrderId()));//ИД заказа
        return oldDocument;
    }

    /**
     * Clear all local data without current
     */
    static void clearHistoryWithoutCurrent(List<Transaction> transactions) {
        // Empties the document and related tables. The given transactions are written back after
        // Transactions.deleteAll, so they are the only transaction rows that remain, and the
        // caller must hold them in memory beforehand. An empty list leaves the transactions table
        // empty.
        Documents.deleteAll();
        Clients.deleteAll();
        PaymentTransactions.deleteAll();
        TerminalSlips.deleteAll();
        FiscalCollection.deleteAll();
        Transactions.deleteAll();
        CryptoTransactions.deleteAll();
        ReturnDebt.deleteAll();

        //Save current transactions
        if (!transactions.isEmpty()) {
            Transactions.saveList(transactions);
        }
    }

    /**
     * Create document entity with attached data
     */
    private static Document createDocument(long transactionHash, TransactionInputTO input, long currencyId) throws Exception {
        // Expects a non-null mdr and extended data, which saveTransactions ensures. These reads
        // sit outside the try, so a failure here propagates without the wrapping message.
        MdrTO mdrTO = input.getTransactionMdr();
        ExtDataTO extData = mdrTO.getExtDataTO();
        String clientEmail = extData.getClient_email();
        // A missing email is stored as an empty string.
        clientEmail = clientEmail == null ? "" : clientEmail;
        Date documentDateTimeLong = input.getDocumentDateTimeLong();
        // A missing date time is stored as 0.
        long documentDateTimeValue = (documentDateTimeLong != null ? documentDateTimeLong.getTime() : 0);
        try {
            long parentDocHash;
            // A parent link needs both the parent number and the parent date time. If either is
            // empty, a prepayment refund gets the fixed value -9 and every other operation gets 0.
            // If both are present, the parent id is derived the same way as the document's own id.
            if (TextUtils.isEmpty(extData.getParentDocNumber()) || TextUtils.isEmpty(extData.getParentDocDateTime())) {
                if(input.getOperation_id() == OperationType.prepaymentRefund.getRemoteId()) {
                    parentDocHash = -9;
                } else {
                    parentDocHash = 0;
                }
            } else {
                parentDocHash = HashCodeHelper.generateDocumentUniqueId(extData.getParentDocNumber(),
                        extData.getParentDocDateTime());
            }

            // Credit fields start empty (remind false, returned date 0). saveTransactions fills
            // them afterwards when credit data is present.
            Document document = new Document.Builder()
                    .document_number(input.getDocument_number())
                    .document_date_time(input.getDocumentDateTime())
                    .document_date_time_long(documentDateTimeValue)
                    .document_hash(transactionHash)
                    .parent_document_hash(parentDocHash)
                    .operation_id_remote(input.getOperation_id())
                    .operation_id_local(extData.getType())
                    .date(input.getDocument_date())
                    .time(input.getDocument_time())
                    .payType(mdrTO.getPayType())
                    .deposit(extData.getAmount())
                    .remind(false)
                    .returnedDate(0L)
                    .login(input.getLogin())
                    .username(input.getUsername())
                    .user_personal_id(input.getPersonal_id())
                    .store_id(input.getStore_id())
                    .timestamp(input.getTimestamp())
                    .msutId(input.getMsutId())
                    .currency_id(currencyId)
                    .client_email(clientEmail)
                    .receipt_phone(extData.getReceipt_phone())
                    .payment_status(extData.getPayment_status())
                    .mz_id(String.valueOf(input.getOrderId()))
                    .ibox_id(input.getIboxId())
                    //по умолчанию полная оплата, ниже уточняется по фискальным данным платежа
                    .payment_property_type(PaymentProperty.FULL.getCode())
                    .source_id(input.getSourceId())
                    .tax_type(input.getTaxType())
                    .server_payment_place(extData.getServerPaymentPlace())
                    .add_detail_name(extData.getAddDetailName())
                    .add_detail_value(extData.getAddDetailValue())
                    .build();
            document.setDocument_date_time_long(documentDateTimeLong != null ? documentDateTimeLong.getTime() : 0);
            FiscalPaymentDataTO fiscalPaymentData = extData.getFiscalPaymentData();
            // When the server sent fiscal payment data, taxation, both correction hashes, the
            // payment property and the prepayment amount are taken from it, replacing the FULL
            // default.
            if (fiscalPaymentData != null) {
                document.setTaxation(fiscalPaymentData.getTaxation());
                document.setFirst_document_hash(fiscalPaymentData.getFirstDocumentHash());
                document.setSecond_document_hash(fiscalPaymentData.getSecondDocumentHash());
                document.setPayment_property_type(fiscalPaymentData.getPaymentPropertyType());
                document.setPrepayment_amount(fiscalPaymentData.getPrepaymentAmount());
            }

            return document;
        } catch (Exception exception) {
            // The stack trace is logged here, and the rethrown exception keeps only the original
            // message.
            AppLogger.error("Create document exception + " + Arrays.toString(exception.getStackTrace()) + "  " + SyncDownloadTransactionHelper.class.getCanonicalName());
            throw new Exception("Create document exception + " + exception.getMessage());
        }
    }

    /**
     * Create transaction entity with attached data
     */
    private static Transaction createTransaction(long documentHash, PaymentProperty paymentPropertyType,
                                                 TransactionInputTO input, long currencyId) throws Exception {
        //берем первый ключ через итератор, так как у hashmap нет метода get(0)
        long modifierId = 0;
        try {
            // Takes the first key of the first map from the level-3 modifiers. Because it is a
            // HashMap, the first key is whichever one the iterator returns. No modifiers or an
            // empty list leaves the id at 0. An empty first map makes next() throw, and that error
            // is wrapped below.
            RemainModifiers modifiers = input.getModifiers();
            if (modifiers != null) {
                List<HashMap<Integer, String>> list = modifiers.getModifiersForLevel3();
                if (!list.isEmpty()) {
                    Integer firstModifierKey = list.get(0).keySet().iterator().next();
                    modifierId = firstModifierKey;
                }
            }
            // The price used for the id is the prepayment price when it is non-zero, otherwise the
            // actual price. For example, prepayment 0.0 and actual 120.5 give 120.5. The row
            // itself still stores the actual price and the prepayment price separately.
            double price = Double.compare(input.getPrepaymentPrice(), 0.0) != 0
                    ? input.getPrepaymentPrice() : input.getActualPrice();

            // The id depends on document number, product, that price, modifier and marking body.
            // Two inputs of one document with the same product, price, modifier and marking get
            // the same id and are merged by saveTransactions.
            long hash = HashCodeHelper.generateTransactionUniqueId(input.getDocument_number(),
                    input.getProduct_id(),
                    price,
                    modifierId,
                    input.getMarkingBody());
            //для полностью оплаченного документа тип маркировки БЕЗ_МАРКИРОВКИ, иначе берется пришедший
            int estimatedMarkingType = paymentPropertyType != PaymentProperty.FULL
                    ? input.getMarkingType() : MarkingProductType.WITHOUT_MARK.value();
            // estimatedMarkingType is WITHOUT_MARK when the document is fully paid and the input's
            // marking type otherwise. marking_type always keeps the input's value.
            return new Transaction.Builder()
                    .id(hash)
                    .document_hash(documentHash)
                    .container(input.getContainer())
                    .document_number(input.getDocument_number())
                    .document_date_time(input.getDocumentDateTime())
                    .product_id(input.getProduct_id())
                    .count(input.getCount())
                    .stnds(input.getVat())
                    .initialPrice(input.getInitialPrice())
                    .price(input.getActualPrice())
                    .product_name(input.getProduct_name())
                    .timestamp(input.getTimestamp())
                    .measureId(input.getMeasureId())
                    .currency_id(currencyId)
                    .modifier_id(modifierId)
                    .prepaymentPrice(input.getPrepaymentPrice())
                    .product_type(input.getType())
                    .marking_tag(input.getMarkingBody())
                    .marking_type(input.getMarkingType())
                    .marking_raw(input.getMarkingRaw())
                    .sppr_id(input.getSpprId())
                    .orderId(input.getOrderId())
                    .sortNumber(input.getSortNumber())
                    .taxType(input.getTaxType())
                    .estimatedMarkingType(estimatedMarkingType)
                    .build();
        } catch (Exception exception) {
            // Only the message of the original exception is kept.
            throw new Exception("Create transactions exception" + exception.getMessage());
        }
    }

    private static void createPaymentTransactions(long documentHash,
                                                  ExtDataTO extData,
                                                  String documentDateTime,
                                                  List<PaymentTransaction> paymentTransactions) throws Exception {
        // Uses the list of payment data when it is non-empty. Otherwise it wraps the single
        // payment data object in a one-item list, and returns without adding anything if that is
        // also null.
        List<TransactionDataTO> transactionDataList = extData.getTransactionsDataList();
        if (transactionDataList == null || transactionDataList.isEmpty()) {
            TransactionDataTO transactionData = extData.getTransactionData();
            if (transactionData != null) {
                transactionDataList = new ArrayList<>();
                transactionDataList.add(transactionData);
            }
        }

        if (transactionDataList == null) return;

        for (TransactionDataTO transactionData : transactionDataList) {
            if (transactionData != null) {
                try {
                    // Entries that report isNull produce no payment row.
                    if (!transactionData.isNull()) {
                        // The row id is derived from the payment's transaction id string. An empty
                        // transaction date falls back to the document's date time.
                        PaymentTransaction item = new PaymentTransaction.Builder()
                                .id(HashCodeHelper.generateHashFromString(transactionData.getTransactionId()))
                                .transaction_id(transactionData.getTransactionId())
                                .document_hash(documentHash)
                                .card_number(transactionData.getCard_number())
                                .card_type(transactionData.getCard_type())
                                .date_time(TextUtils.isEmpty(transactionData.getTransactionDate()) ? documentDateTime : transactionData.getTransactionDate())
                                .canCancel(transactionData.isCanCancel())
                                .canReturn(transactionData.isCanReturn())
                                .RRN(transactionData.getRRN())
                                .currency_id(transactionData.getCurrencyId())
                                .link(transactionData.getLink())
                                .qr(transactionData.getQr())
                                .deadline(transactionData.getDeadline())
                                .primary(transactionData.isPrimary())
                                .skipFiscalization(transactionData.isSkipFiscalization())
                                .build();
                        paymentTransactions.add(item);
                    }//end isNull
                } catch (Exception exception) {
                    // The first failing entry aborts the method, but payments already added to the
                    // shared list stay there.
                    throw new Exception("Create payment transactions exception" + exception.getMessage());
                }
            }
        }//endFor
    }

    private static void createTerminalSlips(long documentHash,
                                            ExtDataTO extData,
                                            String documentDateTime,
                                            List<TerminalSlip> terminalSlips) throws Exception {
        try {
            // Uses the same choice between list and single object as createPaymentTransactions,
            // and returns when neither exists.
            List<TransactionDataTO> transactionDataList = extData.getTransactionsDataList();
            if (transactionDataList == null || transactionDataList.isEmpty()) {
                TransactionDataTO transactionData = extData.getTransactionData();
                if (transactionData != null) {
                    transactionDataList = new ArrayList<>();
                    transactionDataList.add(transactionData);
                } else {
                    return;
                }
            }

            for (TransactionDataTO transactionData : transactionDataList) {
                // Only entries that contain terminal slip data become slips.
                if (transactionData == null || !transactionData.containsTerminalSlip()) {
                    continue;
                }

                // The slip date comes from the transaction date, or from the document date time
                // when the transaction date is empty, converted by ServerTimeUtil.
                Date dateFormatted = TextUtils.isEmpty(transactionData.getTransactionDate()) ? ServerTimeUtil.convertDate(documentDateTime) : ServerTimeUtil.convertDate(transactionData.getTransactionDate());
                // Unlike payment rows, the slip id is taken directly from the entry's id rather
                // than derived from its transaction id.
                TerminalSlip item = new TerminalSlip.Builder()
                        .id(transactionData.getId())
                        .document_hash(documentHash)
                        .bank_name(transactionData.getBank_name())
                        .client_name(transactionData.getClient_name())
                        .client_legal_name(transactionData.getClient_legal_name())
                        .client_phone(transactionData.getClient_phone())
                        .client_web(transactionData.getClient_web())
                        .date(dateFormatted)
                        .terminal_name(transactionData.getTerminal_name())
                        .invoice(transactionData.getInvoice_id())
                        .acquirer_approval_code(transactionData.getAcquirer_approval_code())
                        .card_iin(transactionData.getCard_type())
                        .card_pan(transactionData.getCard_number())
                        .emv_data_json_map(transactionData.getEmv_data_json_map())
                        .operation(transactionData.getOperation())
                        .amount(transactionData.getAmount())
                        .commission(transactionData.getCommission())
                        .status(transactionData.getStatus())
                        .auth_type(transactionData.getAuth_type())
                        .acquirer_tran_id(transactionData.getAcquirer_tran_id())
                        .primary(transactionData.isPrimary())
                        .build();
                terminalSlips.add(item);
            }//endFor
        } catch (Exception exception) {
            throw new Exception("Create payment transactions exception" + exception.getMessage());
        }
    }


    /**
     * Create fiscal data entity if exist from server
     * Method returns null if fiscalDataTO from server doesn't contain any data
     */
    private static FiscalData createFiscalData(long documentHash, ExtDataTO extData, String documentDateTime) throws Exception {
        // Returns null when the server sent no fiscal data or the object reports isNull. The
        // fiscal date, when present, replaces the document date time both as the stored string and
        // as the source of date_long. It is parsed with the pattern yyyy-MM-dd HH:mm:ss, and a
        // parse error, or a null result whose getTime then throws, is logged and rethrown wrapped.
        try {
            FiscalDataTO fiscalDataTO = extData.getFiscalData();
            AppLogger.log("fiscalDataTO = " + fiscalDataTO);
            if (fiscalDataTO == null || fiscalDataTO.isNull()) {
                return null;
            } else {
                if (!TextUtils.isEmpty(fiscalDataTO.getDate())) {
                    documentDateTime = fiscalDataTO.getDate();
                }
                Date date = TimeUtil.convertFromStringByFormat(documentDateTime, "yyyy-MM-dd HH:mm:ss");
                long dateLong = date.getTime();
                FiscalData fiscalData = new FiscalData.Builder()
                        .document_hash(documentHash)
                        .name(fiscalDataTO.getName())
                        .code(fiscalDataTO.getCode())
                        .check_number(fiscalDataTO.getCheck_number())
                        .date(documentDateTime)
                        .date_long(dateLong)
                        .doc_number(fiscalDataTO.getDoc_number())
                        .session(fiscalDataTO.getSession()).serial_number(fiscalDataTO.getSerial_number())
                        .fiscal_attribute(fiscalDataTO.getFiscal_attribute())
                        .fiscal_document(fiscalDataTO.getFiscal_document())
                        .fiscal_storage_number(fiscalDataTO.getFiscalStorageNumber())
                        .kkt_registration_number(fiscalDataTO.getKktRegistrationNumber())
                        .shift_hash(fiscalDataTO.getShiftHash())
                        .companyName(fiscalDataTO.getCompanyName())
                        .companyAddress(fiscalDataTO.getCompanyAddress())
                        .companyRegistrationTin(fiscalDataTO.getCompanyTin())
                        .paymentPlace(fiscalDataTO.getPaymentPlace())
                        .cashierTin(fiscalDataTO.getCashierTin())
                        .ofdTin(fiscalDataTO.getOfdTin())
                        .ofdName(fiscalDataTO.getOfdName())
                        .ofdUrl(fiscalDataTO.getOfdUrl())
                        .build();
                return fiscalData;
            }
        } catch (Exception exception) {
            AppLogger.error(exception + SyncDownloadTransactionHelper.class.getCanonicalName());
            throw new Exception("Create fiscal data exception" + exception.getMessage());
        }
    }

    /**
     * Null when the extended data has no client object; otherwise the object builds the entity for
     * this document hash.
     */
    private static DocumentClient createClientData(long documentHash, ExtDataTO extData) {
        ClientDataTO clientTO = extData.getClientTO();
        if (clientTO == null) {
            return null;
        }
        return clientTO.generateDocumentClient(documentHash);
    }

    /**
     * Null when the extended data has no crypto transaction; otherwise the object builds the
     * entity for this document hash.
     */
    private static CryptoTransaction createCryptoTransaction(long documentHash, ExtDataTO extData) {
        CryptoTransactionTO to = extData.getCryptoTransactionTO();
        if (to == null) {
            return null;
        }
        return to.generateCryptoTransaction(documentHash);
    }

    /**
     * Returns the extended data only when it passes the format checks, and null otherwise, which
     * makes saveTransactions skip the item.
     */
    private static ExtDataTO getExtDataIfRightFormat(MdrTO mdrTO) {
        AppLogger.log("mdrTO = " + mdrTO);
        if (mdrTO == null) return null;

        ExtDataTO extDataTO = mdrTO.getExtDataTO();
        if (extDataTO == null) return null;

        CreditTO credit = extDataTO.getCredit();
        // Credit data that has a client name but no returned date is treated as malformed. For
        // example, name "A" with an empty returned date returns null.
        if (credit != null && TextUtils.isEmpty(credit.getReturnedDate()) && !TextUtils.isEmpty(credit.getClientName())) {
            return null;
        }

        // An operation of the credit type must carry a credit object.
        if (OperationType.credit.getLocalId() == extDataTO.getType() && credit == null) return null;

        return extDataTO;
    }
}
