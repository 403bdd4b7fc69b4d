/*
 * Reads, searches, counts and deletes Document records through greenDAO, and derives values from
 * them: amounts due, receipt QR text, product lists and numbers for postponed documents. Nearly
 * every query opens an AppDatabase, runs one query builder, clears the session and releases the
 * database in a finally block. Exceptions there are printed and swallowed, so callers receive
 * null, an empty list, an empty string or zero instead of an error. Small values in the Timestamp
 * column act as state markers: 0 and 1 select documents for getDocumentsForUploading, while
 * removeOldUploadedDocuments deletes only rows with other markers once they are older than 14
 * days. Bulk saves and deletes go through the shared mDaoHelper, and a few methods synchronize on
 * the class monitor.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.solrelor.register.components.Constants;
import com.solrelor.register.components.enums.HistoryTabItem;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.history.HistorySearchPeriodData;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ui.presenters.history.filter.DocumentNumberHistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.HistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.NameHistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.PeriodHistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.TabHistoryFilter;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.NullArgumentException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Every method is static, so the single instance returned by getInstance carries no data of its
 * own.
 */
public class Documents {

    public static final String DOCUMENT_NUMBER_FOR_CURRENT = "00000000";
    public static final String DOCUMENT_NUMBER_FOR_ORDER = "00000002";
    public static final String DOCUMENT_NUMBER_FOR_REFUND = "00000001";
    public static final String DOCUMENT_NUMBER_FOR_FINAL = "00000003";
    /**
     * Age limit for cleanup: 1000 ms × 60 × 60 × 24 × 14 = 1,209,600,000 ms, that is 14 days;
     * removeOldUploadedDocuments only considers documents dated earlier than now minus this value.
     */
    public static final long DELETE_FROM_TIME_LONG = 1000L * 60L * 60L * 24L * 14L;

    /**
     * Holds the lazily created singleton; volatile so that a thread reading it outside the lock in
     * getInstance sees a fully constructed object.
     */
    private static volatile Documents documents;

    /**
     * Reserved hash values: getMaxTimestamp leaves documents with HASH_FOR_CURRENT,
     * HASH_FOR_CURRENT_REFUND, HASH_FOR_FINAL and HASH_FOR_ORDER_WITH_NO_PARENT_DOCUMENT out of
     * its maximum. HASH_FOR_CURRENT_ORDER has the same value -9, so it is excluded as well.
     */
    public static final long HASH_FOR_CURRENT = 0;
    public static final long HASH_FOR_CURRENT_REFUND = -1;
    public static final long HASH_FOR_FINAL = -2;
    public static final long HASH_FOR_ORDER_WITH_NO_PARENT_DOCUMENT = -9;
    public static final long HASH_FOR_CURRENT_ORDER = -9;
    public static final long HASH_FOR_ORDER_FIRST_PREPAYMENT_DOCUMENT = -8;
    /**
     * Timestamp column markers rather than real times: NEW (0) and UPDATE_EX_DATA (1) select
     * documents for getDocumentsForUploading and its count, and CURRENT (3) also shields a
     * document from cleanup. getMaxTimestamp skips 0, 1, 2 and 3, but not 5, 6 or 7.
     */
    public static final long TIMESTAMP_FOR_NEW = 0;
    public static final long TIMESTAMP_UPDATED = 2;
    public static final long TIMESTAMP_FOR_CURRENT = 3;
    public static final long TIMESTAMP_FOR_ABORTED_ORDER = 5;
    public static final long TIMESTAMP_FOR_UPDATE_EX_DATA = 1;
    public static final long TIMESTAMP_FOR_UPDATED_INFO_ORDER = 6;
    public static final long TIMESTAMP_ORDER_SYNCED = 7;

    /**
     * Double-checked locking: the unlocked null test avoids taking the monitor on every call, and
     * the second test inside the lock stops two threads that both saw null from creating two
     * instances. The monitor is Documents.class, the same one the synchronized static methods
     * below use.
     */
    public static Documents getInstance() {
        if (documents == null) {
            synchronized (Documents.class) {
                if (documents == null) {
                    documents = new Documents();
                }
            }
        }
        return documents;
    }

    /**
     * Throws if an instance already exists, so a second construction through reflection fails; the
     * normal path through getInstance reaches this with the field still null.
     */
    private Documents() {
        if (documents != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Binds the generic DaoHelper to the Document DAO of whatever session it is given; deleteAll,
     * saveList and removeDocument delegate to it.
     */
    protected static DaoHelper<Document, Long> mDaoHelper = new DaoHelper<Document, Long>() {
        @Override
        public AbstractDao<Document, Long> getDao(DaoSession session) {
            return session.getDocumentDao();
        }
    };

    /**
     * Returns the one document with this hash, or null when none matches. greenDAO's unique()
     * throws when more than one row matches; that exception is caught and printed, so duplicates
     * also yield null. clear() empties the session's identity cache after the read, and release()
     * in finally runs on success and failure alike.
     */
    public static Document getByDocumentHash(long document_hash) {
        Document document = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            document = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Document_hash.eq(document_hash))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return document;
    }

    /**
     * Same pattern as getByDocumentHash, keyed on document number. It returns null for no match,
     * for a query error, or for more than one document with this number; getListByDocumentNumber
     * returns all of those.
     */
    public static Document getByDocumentNumber(String documentNumber) {
        Document document = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            document = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Document_number.eq(documentNumber))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return document;
    }

    /**
     * Returns every non-postponed document with exactly this number, oldest first by
     * Document_date_time_long. On no match or on error it returns an empty list, never null.
     */
    public static List<Document> getListByDocumentNumber(String documentNumber) {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            documents = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Document_number.eq(documentNumber))
                    .where(DocumentDao.Properties.Payment_status.notEq(PaymentStatus.POSTPONED.getCode()))
                    .orderAsc(DocumentDao.Properties.Document_date_time_long)
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * Looks up the single document whose Parent_document_hash equals the argument; null when there
     * is none, more than one, or the query fails.
     */
    public static Document getByParentHash(long parent_hash) {
        Document document = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            document = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Parent_document_hash.eq(parent_hash))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return document;
    }

    /**
     * Selects documents whose Timestamp marker is TIMESTAMP_FOR_NEW or
     * TIMESTAMP_FOR_UPDATE_EX_DATA and whose payment status is SUCCESS, oldest first. A document
     * marked new but still pending, failed or postponed stays out of the list.
     */
    public static List<Document> getDocumentsForUploading() {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            documents = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Timestamp.in(TIMESTAMP_FOR_NEW, TIMESTAMP_FOR_UPDATE_EX_DATA))
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.SUCCESS.getCode()))
                    .orderAsc(DocumentDao.Properties.Document_date_time_long)
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * Projects getDocumentsForUploading onto hashes, keeping its oldest-first order; an empty
     * result and a query failure both give an empty list.
     */
    public static List<Long> getDocumentsHashesForUploading() {
        List<Long> result = new ArrayList<>();
        List<Document> documents = getDocumentsForUploading();
        for (Document document : documents) {
            result.add(document.getDocument_hash());
        }
        return result;
    }

    /**
     * Cleanup runs in stages: select candidates, drop those that must be kept, delete each
     * remaining document together with its dependent rows, then notify subscribers over EventBus.
     */
    public static void removeOldUploadedDocuments() {
        List<Document> documentsForDel = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            // Several conditions passed to one where() are joined with AND. The marker must be
            // none of NEW, UPDATE_EX_DATA or CURRENT, and Document_date_time_long must lie more
            // than DELETE_FROM_TIME_LONG before now.
            documentsForDel = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Timestamp.notEq(TIMESTAMP_FOR_NEW),
                            DocumentDao.Properties.Timestamp.notEq(TIMESTAMP_FOR_UPDATE_EX_DATA),
                            DocumentDao.Properties.Timestamp.notEq(TIMESTAMP_FOR_CURRENT))
                    .where(DocumentDao
                            .Properties
                            .Document_date_time_long
                            .lt(TimeUtil.getCurrentTimestamp() - DELETE_FROM_TIME_LONG))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }

        if (documentsForDel != null && !documentsForDel.isEmpty()) {
            // Keep documents whose bound documents are not uploaded yet
            for (Document document : new ArrayList<>(documentsForDel)) {
                if (!document.isRefund()) {
                    List<Document> bindParts = document.getBindDocuments();
                    for (Document bindDoc : bindParts) {
                        if (!bindDoc.isUploaded()) {
                            documentsForDel.remove(document);
                            // One bound document that is not uploaded is enough to keep this
                            // document, so the inner loop stops there.
                            break;
                        }
                    }
                }
            }
            // The count logged is taken after filtering, so it can be 0. The event below is still
            // posted in that case, because the emptiness check ran before filtering.
            AppLogger.info("Removing old documents: " + documentsForDel.size());
            for (Document document : documentsForDel) {
                // Dependent rows are deleted before the document itself. Payment transactions and
                // terminal slips are looked up by hash, the other rows are reached through the
                // document's relations, and deleteWithAllData runs last.
                List<PaymentTransaction> paymentTransactions = PaymentTransactions.getByDocumentHash(document.getDocument_hash());
                if (paymentTransactions != null) {
                    for (PaymentTransaction paymentTransaction : paymentTransactions) {
                        paymentTransaction.delete();
                    }
                }
                List<TerminalSlip> terminalSlips = TerminalSlips.getByDocumentHash(document.getDocument_hash());
                if (terminalSlips != null) {
                    for (TerminalSlip terminalSlip : terminalSlips) {
                        terminalSlip.delete();
                    }
                }
                FiscalData fiscalData = document.getFiscalData();
                if (fiscalData != null) {
                    fiscalData.delete();
                }
                CryptoTransaction cryptoTransaction = document.getCryptoTransaction();
                if (cryptoTransaction != null) {
                    cryptoTransaction.delete();
                }
                List<Transaction> transactions = document.getTransactionList();
                if (!transactions.isEmpty()) {
                    for (Transaction transaction : transactions) {
                        transaction.delete();
                    }
                }
                List<ReturnDebt> returnDebts = document.getReturnDebtList();
                if (!returnDebts.isEmpty()) {
                    for (ReturnDebt returnDebt : returnDebts) {
                        returnDebt.delete();
                    }
                }
                document.deleteWithAllData();
            }
            // Posted once per cleanup run that found candidates, not once per deleted document.
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.OLD_DOCUMENTS_DELETED));
        }
    }

    /**
     * Matches by text: any successful KASSA document whose Document_date_time string contains
     * ServerTimeUtil.convertDate(date) is returned. The match therefore depends on the stored
     * date-time string containing that converted text.
     */
    public static List<Document> getDocumentsForDay(Date date) {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            documents = daoSession.getDocumentDao()
                    .queryBuilder()
                    .where(DocumentDao.Properties.Document_date_time.like("%" + ServerTimeUtil.convertDate(date) + "%"))
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.SUCCESS.getCode()))
                    .where(DocumentDao.Properties.Source_id.eq(Source.KASSA))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * Same query as getDocumentsForDay with today's date. When the query fails the log line shows
     * null, while callers receive an empty list.
     */
    public static List<Document> getDocumentsForCurrentDay() {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            documents = daoSession.getDocumentDao()
                    .queryBuilder()
                    .where(DocumentDao.Properties.Document_date_time.like("%" + ServerTimeUtil.convertDate(new Date()) + "%"))
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.SUCCESS.getCode()))
                    .where(DocumentDao.Properties.Source_id.eq(Source.KASSA))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        AppLogger.log("getDocumentsForCurrentDay = " + documents);
        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * Counts documents whose status is PENDING or NOT_EXISTS_IN_JOURNAL and whose pay type is
     * card, sberbank, ecom or crypto. The conditions match getDocumentsForCheckStatus, but the
     * count runs in SQL without loading rows; 0 on error.
     */
    public static long getDocumentsForCheckStatusCount() {
        long result = 0;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            result = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Payment_status.in(PaymentStatus.PENDING.getCode(), PaymentStatus.NOT_EXISTS_IN_JOURNAL.getCode()))
                    .where(DocumentDao.Properties.PayType.in(PayType.card.getId(), PayType.sberbank.getId(), PayType.ecom.getId(), PayType.crypto.getId()))
                    .count();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Lists the documents counted by getDocumentsForCheckStatusCount. It is synchronized on
     * Documents.class, so it never runs alongside saveList or another call of itself.
     */
    public synchronized static List<Document> getDocumentsForCheckStatus() {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            documents = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Payment_status.in(PaymentStatus.PENDING.getCode(), PaymentStatus.NOT_EXISTS_IN_JOURNAL.getCode()))
                    .where(DocumentDao.Properties.PayType.in(PayType.card.getId(), PayType.sberbank.getId(), PayType.ecom.getId(), PayType.crypto.getId()))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * Counts the rows getDocumentsForUploading would return without loading them; 0 on error.
     */
    public static long getDocumentsForUploadingCount() {
        AccountStorage.getInstance().getLastSyncTime();

        long result = 0;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            result = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Timestamp.in(TIMESTAMP_FOR_NEW, TIMESTAMP_FOR_UPDATE_EX_DATA))
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.SUCCESS.getCode()))
                    .count();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    public static void deleteAll() {
        mDaoHelper.deleteAll();
    }

    /**
     * Synchronized on Documents.class, so a save never overlaps getDocumentsForCheckStatus or
     * another saveList.
     */
    public synchronized static void saveList(Iterable<Document> documentsList) {
        mDaoHelper.saveList(documentsList);
    }

    /**
     * A null or empty string returns an empty list without touching the database. Otherwise it
     * returns every non-postponed document whose number contains the text, newest first: for "12",
     * numbers "00120" and "512" both match. The text is placed inside a LIKE pattern, so % or _ in
     * it act as wildcards.
     */
    public static List<Document> getList(String searchString) {
        if (TextUtils.isEmpty(searchString)) {
            return Collections.emptyList();
        }
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            QueryBuilder<Document> qb = daoSession.getDocumentDao().queryBuilder();
            qb.where(DocumentDao.Properties.Document_number.like("%" + searchString + "%"));
            documents = qb.where(DocumentDao.Properties.Payment_status.notEq(PaymentStatus.POSTPONED.getCode()))
                    .orderDesc(DocumentDao.Properties.Document_date_time_long)
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * The range runs from the start of the getDateFrom day to the end of the getDateTo day. It
     * covers only KASSA documents that are not postponed, newest first, capped at 150 rows.
     */
    public static List<Document> getList(HistorySearchPeriodData historySearchPeriodData) {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            QueryBuilder<Document> qb = daoSession.getDocumentDao().queryBuilder();
            long dateFrom = TimeUtil.getStartOfDay(historySearchPeriodData.getDateFrom()).getTime();
            long dateTo = TimeUtil.getEndOfDay(historySearchPeriodData.getDateTo()).getTime();
            qb.where(DocumentDao.Properties.Document_date_time_long.between(dateFrom, dateTo));
            qb.where(DocumentDao.Properties.Source_id.eq(Source.KASSA));
            documents = qb.where(DocumentDao.Properties.Payment_status.notEq(PaymentStatus.POSTPONED.getCode()))
                    .orderDesc(DocumentDao.Properties.Document_date_time_long).limit(150).list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        // The product-name filter runs in memory after the 150-row cap, so it only searches those
        // rows. With 400 documents in the period, a product sold only in the oldest 250 gives an
        // empty result. Matching is a case-insensitive substring test on
        // getProductListWithDiscount.
        if (documents != null && !documents.isEmpty()) {
            if (TextUtils.isEmpty(historySearchPeriodData.getProductName())) {
                return documents;
            } else {
                List<Document> result = new ArrayList<>();
                String productName = historySearchPeriodData.getProductName().toLowerCase();
                for (Document document : documents) {
                    String productList = document.getProductListWithDiscount();
                    if (productList.toLowerCase().contains(productName)) {
                        result.add(document);
                    }
                }
                return result;
            }
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * A null or empty collection returns an empty mutable list without querying. Each filter type
     * sets one criterion; when two filters of the same type are present, the later one in
     * iteration order wins.
     */
    public static List<Document> getList(Collection<HistoryFilter> historyFilters) {
        List<Document> documents = new ArrayList<>();
        if (historyFilters == null || historyFilters.isEmpty()) {
            return documents;
        }

        long dateFrom = 0;
        long dateTo = 0;
        HistoryTabItem historyTabItem = null;
        OperationType operationType = null;
        PaymentStatus paymentStatus = null;
        String documentNumber = null;
        String productName = null;

        for (HistoryFilter historyFilter : historyFilters) {
            if (historyFilter instanceof TabHistoryFilter) {
                TabHistoryFilter tabHistoryFilter = (TabHistoryFilter) historyFilter;
                historyTabItem = tabHistoryFilter.getHistoryTabItem();
            }

            if (historyFilter instanceof DocumentNumberHistoryFilter) {
                DocumentNumberHistoryFilter numberHistoryFilter = (DocumentNumberHistoryFilter) historyFilter;
                documentNumber = numberHistoryFilter.getDocumentNumber();
            }

            if (historyFilter instanceof PeriodHistoryFilter) {
                PeriodHistoryFilter periodHistoryFilter = (PeriodHistoryFilter) historyFilter;
                dateFrom = TimeUtil.getStartOfDayLong(periodHistoryFilter.getDateFrom());
                dateTo = TimeUtil.getEndOfDayLong(periodHistoryFilter.getDateTo());
            }

            if (historyFilter instanceof NameHistoryFilter) {
                NameHistoryFilter nameHistoryFilter = (NameHistoryFilter) historyFilter;
                productName = nameHistoryFilter.getItemName();
            }
        }

        // The tab supplies both the operation type and the payment status. Without a tab neither
        // condition is added, apart from the postponed exclusion further down.
        if (historyTabItem != null) {
            operationType = historyTabItem.getOperationType();
            paymentStatus = historyTabItem.getPaymentStatus();
        }

        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            QueryBuilder<Document> qb = daoSession.getDocumentDao().queryBuilder();

            // Zero means a bound is unset. Both bounds give a BETWEEN range, a start alone gives
            // an open-ended lower bound, and an end alone adds no date condition.
            if (dateFrom != 0 && dateTo != 0) {
                qb.where(DocumentDao.Properties.Document_date_time_long.between(dateFrom, dateTo));
            }

            if (dateFrom != 0 && dateTo == 0) {
                qb.where(DocumentDao.Properties.Document_date_time_long.ge(dateFrom));
            }

            if (!TextUtils.isEmpty(documentNumber)) {
                qb.where(DocumentDao.Properties.Document_number.like("%" + documentNumber + "%"));
            }

            // undefined means any operation. A refund-or-cancel type widens to all six refund and
            // cancel local ids, so partial and prepayment reversals appear together with full
            // ones; any other type matches only its own local id.
            if (operationType != null && operationType != OperationType.undefined) {
                if (operationType.isAnyRefundOrCancel()) {
                    qb.where(DocumentDao.Properties.Operation_id_local.in(
                            OperationType.refund.getLocalId(),
                            OperationType.cancel.getLocalId(),
                            OperationType.partialCancel.getLocalId(),
                            OperationType.partialRefund.getLocalId(),
                            OperationType.prepaymentCancel.getLocalId(),
                            OperationType.prepaymentRefund.getLocalId()
                    ));
                } else {
                    qb.where(DocumentDao.Properties.Operation_id_local.eq(operationType.getLocalId()));
                }
            }

            // A pending-type status also matches NOT_EXISTS_IN_JOURNAL, the same pair the
            // status-check queries use. Without a status every status except POSTPONED is
            // returned, so postponed documents appear only when the tab asks for that status.
            if (paymentStatus != null) {
                if (paymentStatus.isPendingType()) {
                    qb.where(DocumentDao.Properties.Payment_status.in(PaymentStatus.PENDING.getCode(), PaymentStatus.NOT_EXISTS_IN_JOURNAL.getCode()));
                } else {
                    qb.where(DocumentDao.Properties.Payment_status.eq(paymentStatus.getCode()));
                }
            } else {
                qb.where(DocumentDao.Properties.Payment_status.notEq(PaymentStatus.POSTPONED.getCode()));
            }

            // Documents from other sources never appear in this search. The 150-row cap below
            // applies before the product filter, as in the period search.
            qb.where(DocumentDao.Properties.Source_id.eq(Source.KASSA));

            documents = qb.orderDesc(DocumentDao.Properties.Document_date_time_long).limit(150).list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }

        // Product names are matched in memory, case-insensitively, against
        // getProductListWithDiscount of the rows already fetched; without a name the query result
        // is returned as is.
        if (!TextUtils.isEmpty(productName) && documents != null && !documents.isEmpty()) {
            List<Document> result = new ArrayList<>();
            String productNameLowerCase = productName.toLowerCase();
            for (Document document : documents) {
                String productList = document.getProductListWithDiscount();
                if (productList.toLowerCase().contains(productNameLowerCase)) {
                    result.add(document);
                }
            }
            return result;
        }

        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * Builds the key=value text for a receipt QR code from the document's fiscal data. A null
     * document throws NullArgumentException; a document without fiscal data yields an empty
     * string.
     */
    public static String getQrText(Document document) throws NullArgumentException {
        if (document == null) {
            throw new NullArgumentException("Document is null");
        }
        FiscalData fiscalData = document.getFiscalData();
        if (fiscalData == null) {
            return "";
        }

        // The currency's DecimalFormat is reconfigured before use. The separator becomes '.' when
        // the format prints fractions, grouping is switched off, and spaces are stripped after
        // formatting, so an amount such as 1234.5 prints with a dot and no thousands separator.
        DecimalFormat decimalFormat = document.getCurrency().getDecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        if (decimalFormat.getMaximumFractionDigits() > 0) {
            decimalFormatSymbols.setDecimalSeparator('.');
        }

        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.setGroupingUsed(false);

        StringBuilder qrText = new StringBuilder();
        double docAmount = 0;
        // The printed amount depends on the payment property code. A prepayment document shows its
        // prepayment, and a FULL document carrying a prepayment shows only the remainder: 1000
        // total with 300 prepaid gives 700. Anything else shows the full amount. getAmount applies
        // a similar split.
        if (document.getPayment_property_type() == PaymentProperty.PREPAYMENT.getCode()) {
            docAmount = document.getPrepayment_amount();
        } else if (document.hasPrepaymentAmount() &&
                document.getPayment_property_type() == PaymentProperty.FULL.getCode()) {
            docAmount = (double) document.getFormattedAmount() - document.getPrepayment_amount();
        } else {
            docAmount = (double) document.getFormattedAmount();
        }

        // Fields come in a fixed order. t is the fiscal date as yyyyMMdd'T'HHmm and s is the
        // amount; fn, i and fp are the fiscal storage number, document and attribute. n is 2 when
        // the remote operation is REMOTE_OPERATION_REFUND and 1 otherwise.
        qrText.append("t=").append(TimeUtil.convertDate(new Date(fiscalData.getDate_long()), "yyyyMMdd'T'HHmm"))
                .append("&s=").append(decimalFormat.format(docAmount).replace(" ", ""))
                .append("&fn=").append(fiscalData.getFiscal_storage_number())
                .append("&i=").append(fiscalData.getFiscal_document())
                .append("&fp=").append(fiscalData.getFiscal_attribute())
                .append("&n=").append(document.getOperation_id_remote() == Constants.REMOTE_OPERATION_REFUND ? "2" : "1");

        return qrText.toString();
    }

    /**
     * Deletes the document's client rows with a single SQL DELETE.
     * executeDeleteWithoutDetachingEntities leaves any cached copies in the session, and the
     * session is cleared right after. This is the only method here that opens AppDatabase with
     * true.
     */
    public static void deleteClientByDocumentHash(long document_hash) {
        AppDatabase database = new AppDatabase(true);
        try {
            DaoSession daoSession = database.getDaoSession();
            daoSession.getDocumentClientDao().queryBuilder()
                    .where(DocumentClientDao.Properties.Document_hash.eq(document_hash))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
    }

    public static void removeDocument(Document document) {
        mDaoHelper.delete(document);
    }

    /**
     * Returns every document whose status is neither SUCCESS nor POSTPONED, in no set order; empty
     * on no match or error.
     */
    public static List<Document> getDocumentsForPaymentTransactionSync() {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            documents = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Payment_status.notIn(PaymentStatus.SUCCESS.getCode()))
                    .where(DocumentDao.Properties.Payment_status.notEq(PaymentStatus.POSTPONED.getCode()))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return documents == null ? Collections.emptyList() : documents;
    }

    /**
     * Postponed documents sorted by Document_number. The numbers are strings, so the order is
     * textual and "10" sorts before "9".
     */
    public static List<Document> getPostponedList() {
        List<Document> postponed = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            postponed = daoSession.getDocumentDao()
                    .queryBuilder()
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.POSTPONED.getCode()))
                    .orderAsc(DocumentDao.Properties.Document_number).list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return postponed == null ? Collections.emptyList() : postponed;
    }

    /**
     * Resolves the linked order from the document's Mz_id text. It returns null for a null
     * document or an empty Mz_id; otherwise the text is converted with Util.getLongFromString,
     * using 0L as the fallback argument, and passed to Orders.getByID.
     */
    public static Order getOrderForDocument(Document document) {
        if (document == null) {
            return null;
        }
        if (Util.isNotNullAndNotEmpty(document.getMz_id())) {
            return Orders.getByID(Util.getLongFromString(document.getMz_id(), 0L));
        }
        return null;
    }

    /**
     * Reverse of getOrderForDocument: finds the pending payment document whose Mz_id equals the
     * order id written as a decimal string. The failure of unique() on more than one match is
     * caught, so duplicates give null, just as no match does.
     */
    public static Document getPendingPaymentDocumentForOrder(Order order) {
        if (order == null) {
            return null;
        }
        Document document = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            document = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Mz_id.eq(String.valueOf(order.getId())))
                    .where(DocumentDao.Properties.Operation_id_remote.eq(Constants.REMOTE_OPERATION_PAYMENT))
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.PENDING.getCode()))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return document;
    }

    /**
     * Same lookup as getPendingPaymentDocumentForOrder, but for a payment document with status
     * SUCCESS.
     */
    public static Document getSuccessPaymentDocumentForOrder(Order order) {
        if (order == null) {
            return null;
        }
        Document document = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            document = daoSession.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.Mz_id.eq(String.valueOf(order.getId())))
                    .where(DocumentDao.Properties.Operation_id_remote.eq(Constants.REMOTE_OPERATION_PAYMENT))
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.SUCCESS.getCode()))
                    .unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return document;
    }

    /**
     * Joins product names from the transactions fetched by getByDocumentHashWithoutDiscount,
     * separated by ", ", with each modifier's name in parentheses, e.g. "Tea (Large), Bun". With
     * no transactions it returns the literal "ERROR". Each modifier is looked up separately, one
     * call per transaction.
     */
    public static String getProductList(long docHash) {
        List<Transaction> transactions = Transactions.getByDocumentHashWithoutDiscount(docHash);
        if (transactions.isEmpty()) {
            return "ERROR";
        } else {
            StringBuilder productList = new StringBuilder();
            int size = transactions.size();
            for (int i = 0; i < size; i++) {
                Transaction transaction = transactions.get(i);
                Modifier modifier = Modifiers.getModifierById(transaction.getModifier_id());
                productList.append(transaction.getProduct_name());
                if (modifier != null) {
                    productList.append(" (").append(modifier.getName()).append(")");
                }
                // The separator follows every item except the last, so the text never ends with a
                // comma.
                if (i != size - 1) {
                    productList.append(", ");
                }
            }
            return productList.toString();
        }
    }

    /**
     * Maximum over KASSA and SKLAD documents.
     */
    public static long getMaxTimestampLocal() {
        return getMaxTimestamp(true);
    }

    /**
     * Maximum over SHOWCASE and SKLAD documents.
     */
    public static long getMaxTimestampExternal() {
        return getMaxTimestamp(false);
    }

    /**
     * Returns the largest Timestamp among documents from the chosen sources, ignoring the reserved
     * hashes and the marker timestamps 0 to 3. SKLAD documents count for both the local and the
     * external call. Markers 5, 6 and 7 are not excluded, so one of them comes back when nothing
     * larger exists; no row or a query error yields 0.
     */
    private static long getMaxTimestamp(boolean isLocal) {
        long result = 0;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            List<Document> documents = daoSession.getDocumentDao()
                    .queryBuilder()
                    .where(DocumentDao.Properties.Timestamp.isNotNull())
                    .where(DocumentDao.Properties.Document_hash.notIn(
                            HASH_FOR_CURRENT, HASH_FOR_CURRENT_REFUND, HASH_FOR_FINAL, HASH_FOR_ORDER_WITH_NO_PARENT_DOCUMENT))
                    .where(DocumentDao.Properties.Timestamp.notIn(
                            TIMESTAMP_FOR_NEW, TIMESTAMP_FOR_CURRENT, TIMESTAMP_UPDATED, TIMESTAMP_FOR_UPDATE_EX_DATA))
                    .where(DocumentDao.Properties.Source_id.in(isLocal ? Source.KASSA.name() : Source.SHOWCASE.name(),
                            Source.SKLAD.name()))
                    .orderDesc(DocumentDao.Properties.Timestamp)
                    .limit(1).list();
            if (!documents.isEmpty()) {
                result = documents.get(0).getTimestamp();
            } else {
                result = 0;
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Picks the next free number for a new postponed document and stores it with
     * setPostponedNumberLast before returning it.
     */
    public static String getNewPostponedDocumentNumber() {
        String result = "";
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            List<Document> postponed = daoSession.getDocumentDao()
                    .queryBuilder()
                    .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.POSTPONED.getCode()))
                    .orderAsc(DocumentDao.Properties.Document_date_time).list();
            // The list is first ordered by Document_date_time so that index 0 is the oldest. That
            // element is read before the numeric re-sort below replaces the order. TimeUnit
            // conversion truncates, so diffDays is 1 for any gap from 24 up to 48 hours.
            if (postponed.size() != 0) {
                Date now = new Date();
                long diff = Math.abs(postponed.get(0).getDocument_date_time_long() - now.getTime());
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Collections.sort(postponed, (t1, t2) -> Integer.parseInt(t1.getDocument_number()) - Integer.parseInt(t2.getDocument_number()));
                long number = 1;
                // If the oldest postponed document is at most one day old, numbering continues
                // after the stored last number; otherwise it restarts at 1. The loop then steps
                // past occupied numbers. With 1, 2, 4 and a start of 1 it moves to 2, then 3,
                // stops at 4 and returns "3". With a stored last of 4 and numbers 3, 5, 6 it
                // starts at 5, passes 3, steps through 5 and 6 and returns "7".
                if (diffDays <= 1) {
                    number = Long.parseLong(SettingProvider.getInstance().getPostponedNumberLast()) + 1;
                }
                for (Document document : postponed) {
                    long docNumber = Long.parseLong(document.getDocument_number());
                    if (docNumber > number) {
                        break;
                    } else if (docNumber == number) {
                        number++;
                    }
                }
                result = String.valueOf(number);
            } else {
                // With no postponed documents numbering restarts at 1, and that value is stored as
                // the last number too.
                result = String.valueOf(1);
            }
            SettingProvider.getInstance().setPostponedNumberLast(result);
            daoSession.clear();
        } catch (Exception e) {
            // A non-numeric document number or stored last number makes a parse throw. The
            // exception is printed and "" is returned without storing anything.
            e.printStackTrace();
        } finally {
            database.release();
        }
        return result;
    }

    /**
     * Returns the amount due. With a prepayment, a FULL property gives total minus prepayment
     * (1000 − 300 = 700) and any other property gives the prepayment itself (300). Without a
     * prepayment it gives the full formatted amount. Unlike getQrText, the choice keys on
     * getPaymentTypeProperty rather than the raw property code.
     */
    public static double getAmount(Document document) {
        if (document.hasPrepaymentAmount()) {
            PaymentProperty paymentTypeProperty = document.getPaymentTypeProperty();
            if (paymentTypeProperty == PaymentProperty.FULL) {
                return document.getFormattedAmount() - document.getPrepayment_amount();
            } else {
                return document.getPrepayment_amount();
            }
        } else {
            return document.getFormattedAmount();
        }
    }

    /**
     * Deposit minus getAmount: a deposit of 1000 against 700 due gives 300, and the result is
     * negative when the deposit is smaller.
     */
    public static double getSurcharge(Document document) {
        double amount = document.getDeposit();
        return amount - getAmount(document);
    }

    /**
     * True only when the document's date falls on today in the device's current time zone, as
     * DateUtils.isToday judges it; false for null.
     */
    public static boolean isCancelAvailableByDate(Document document) {
        if (document == null) {
            return false;
        }
        long date = document.getDocument_date_time_long();
        return DateUtils.isToday(date);
    }

    /**
     * Every payment type except SBP allows cancellation, a null type included; a null document
     * gives false.
     */
    public static boolean isCancelAvailableByPaymentType(Document document) {
        if (document == null) {
            return false;
        }
        PaymentType paymentType = document.getPaymentType();
        return paymentType != PaymentType.SBP;
    }

    /**
     * Maps a FULL document carrying a prepayment to PREPAYMENT_100 when the prepayment equals the
     * amount and to PREPAYMENT otherwise. A FULL document without a prepayment, and PREPAYMENT or
     * PREPAYMENT_100 documents, give null; any other property is logged as an error and also gives
     * null.
     */
    public static PaymentProperty getFirstDocumentPaymentType(Document document) {
        if (document == null) {
            return null;
        }
        PaymentProperty paymentTypeProperty = document.getPaymentTypeProperty();
        switch (paymentTypeProperty) {
            case PREPAYMENT_100:
            case PREPAYMENT:
                AppLogger.log("getFirstDocumentPaymentType = null for document " + document.getPaymentTypeProperty());
                return null;
            case FULL:
                if (document.hasPrepaymentAmount()) {
                    double prepayment = document.getPrepayment_amount();
                    double amount = document.getFormattedAmount();

                    AppLogger.log("hasPrepaymentAmount prepayment = " + prepayment);
                    AppLogger.log("hasPrepaymentAmount amount = " + amount);

                    // Double.compare checks for exact equality, so 500 against 500 gives
                    // PREPAYMENT_100 while 499.99 against 500 gives PREPAYMENT.
                    if (Double.compare(prepayment, amount) == 0) {
                        AppLogger.log("getFirstDocumentPaymentType = PREPAYMENT_100 for document " + document.getPaymentTypeProperty());
                        return PaymentProperty.PREPAYMENT_100;
                    }

                    AppLogger.log("getFirstDocumentPaymentType = PREPAYMENT for document " + document.getPaymentTypeProperty());
                    return PaymentProperty.PREPAYMENT;
                } else {
                    AppLogger.log("getFirstDocumentPaymentType = null for document " + document.getPaymentTypeProperty());
                    return null;
                }
            default:
                AppLogger.error("Undefined payment property for document");
                return null;
        }
    }

    /**
     * True when the product appears in at least one transaction whose document has SUCCESS status.
     * Transactions are fetched first and reduced to a set of distinct document hashes, then
     * documents are checked batch by batch.
     */
    public static boolean isSoldProduct(long productId) {
        List<Document> documents = null;
        AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            List<Transaction> transactions = daoSession.getTransactionDao().queryBuilder()
                    .where(TransactionDao.Properties.Product_id.eq(productId))
                    .list();

            if (!transactions.isEmpty()) {
                Set<Long> hashes = new HashSet<>(transactions.size());
                for (Transaction transaction : transactions) {
                    hashes.add(transaction.getDocument_hash());
                }
                // Hashes are queried in batches to stay under SQLite's bound-variable limit.
                List<Long> hashList = new ArrayList<>(hashes);
                int batchSize = 500;
                // The loop stops after the first batch that returns a successful document. With
                // 1200 hashes it checks slices 0–499, 500–999 and 1000–1199, but only while
                // nothing has been found. limit(1) is enough because only existence matters.
                for (int from = 0; from < hashList.size() && (documents == null || documents.isEmpty()); from += batchSize) {
                    documents = daoSession.getDocumentDao()
                            .queryBuilder()
                            .where(DocumentDao.Properties.Document_hash.in(hashList.subList(from, Math.min(from + batchSize, hashList.size()))))
                            .where(DocumentDao.Properties.Payment_status.eq(PaymentStatus.SUCCESS.getCode()))
                            .limit(1)
                            .list();
                }
            }

            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        // No transactions, no successful document, or a query error all give false.
        return !(documents == null || documents.isEmpty());
    }
}
