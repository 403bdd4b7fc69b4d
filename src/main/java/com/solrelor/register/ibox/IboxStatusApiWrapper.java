/*
 * Maps a local Document to a TransactionItem through the singleton PaymentController. It can look
 * up by transaction id with tryGetPaymentStatus, by external id with getTransactionByExtID, or by
 * scanning recent history for the document number. preparePaymentController must run first so the
 * controller holds the right credentials; the callers shown do this while holding the shared
 * semaphore. API failures become exceptions from IboxApiHelper.getResultException, and history
 * scans end with status-specific exceptions. The callers turn these into document updates. The
 * first history page is cached in static fields for HISTORY_CACHE_TIME_SECONDS and shared by all
 * callers.
 */
package com.solrelor.register.ibox;

import android.text.TextUtils;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.exceptions.ibox.payment.IboxException;
import com.solrelor.register.exceptions.ibox.status.DocumentNotExistsException;
import com.solrelor.register.exceptions.ibox.status.EmptyTransactionDescriptionException;
import com.solrelor.register.exceptions.ibox.status.NullPaymentDataException;
import com.solrelor.register.exceptions.ibox.status.ParentDocumentNotExistsException;
import com.solrelor.register.exceptions.ibox.status.TransactionNotExistsException;
import com.solrelor.register.exceptions.ibox.status.TransactionUndefinedStatusException;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.PaymentControllerException;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult;
import ibox.pro.sdk.external.entities.TransactionItem;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IboxStatusApiWrapper {

    /**
     * The cached page 1 result and the time it was fetched; both are set together after a valid
     * fetch.
     */
    private static APIGetHistoryResult cachedHistoryResult;
    private static Date cachedHistoryTime;

    public static final int HISTORY_CACHE_TIME_SECONDS = 60;

    /**
     * Changes credentials on the singleton, so every later query on the controller uses this
     * payment type's account.
     */
    public static void preparePaymentController(PaymentType paymentType) throws PaymentControllerException {
        AppLogger.log("preparePaymentController " + paymentType);
        IboxAccountCredentials accountCredentials = IboxAccountCredentialsHelper.getFromPaymentType(paymentType);
        PaymentController.getInstance().setCredentials(accountCredentials.getEmail(), accountCredentials.getActivationCode());
    }

    /**
     * Tries the transaction id first, when there is one. From that step only codes 5405 and 5407
     * are thrown; any other failure falls through to the external-id query. That query fails on a
     * null, invalid or listless result, on an empty list with a no-such-transaction message, and
     * when no item fits the document.
     */
    public static TransactionItem findTransactionByTransactionIdOrByExtId(Document document) throws DocumentNotExistsException, IboxException, ParentDocumentNotExistsException {
        if (document == null){
            throw new DocumentNotExistsException();
        }
        PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        AppLogger.log("paymentTransaction = " + paymentTransaction);
        if (paymentTransaction != null) {
            String transactionId = paymentTransaction.getTransaction_id();
            AppLogger.log("transactionId = " + transactionId);
            APITryGetPaymentStatusResult apiResult = PaymentController.getInstance().tryGetPaymentStatus(Util.getApplicationContext(), transactionId);
            AppLogger.log("apiResult = " + apiResult);
            if (apiResult != null && apiResult.isValid()) {
                return apiResult.getTransaction();
            } else if (apiResult != null && !apiResult.isValid() && apiResult.getTransaction() != null && apiResult.getTransaction().getSubState() == 203) {
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.FOUND_BUT_UNCONFIRMED));
            }
            IboxException iboxException = IboxApiHelper.getResultException(apiResult);
            AppLogger.log("iboxException = " + iboxException);
            if (iboxException.isErrorStatusException5405() || iboxException.isErrorStatusException5407()) {
                throw iboxException;
            }
        }
        APIGetHistoryResult getHistoryResult = PaymentController.getInstance().getTransactionByExtID(Util.getApplicationContext(), getExtIdFromDocument(document));
        // A missing list counts as an API failure. An empty list is handled next with its own
        // message.
        if (getHistoryResult == null || !getHistoryResult.isValid() || getHistoryResult.getTransactions() == null){
            throw IboxApiHelper.getResultException(getHistoryResult);
        }
        if (getHistoryResult.getTransactions().isEmpty()){
            throw IboxException.createFailException(Util.getString(R.string.error_no_such_transaction), new Throwable(Util.getString(R.string.error_no_such_transaction)));
        }
        AppLogger.log("getHistoryResult = " + getHistoryResult);
        TransactionItem transactionItem = findTransactionItemInExtIdResult(document, getHistoryResult);
        AppLogger.log("transactionItem = " + transactionItem);
        if (transactionItem == null){
            throw IboxApiHelper.getResultException(getHistoryResult);
        }
        return transactionItem;
    }

    /**
     * Strict transaction-id lookup with no fallback. A document without a payment transaction
     * throws NullPaymentDataException, and an invalid result is mapped to an exception.
     */
    public static TransactionItem findTransactionByTransactionId(Document document) throws DocumentNotExistsException, NullPaymentDataException, IboxException {
        if (document == null){
            throw new DocumentNotExistsException();
        }
        PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        if (paymentTransaction == null){
            throw new NullPaymentDataException(document);
        }
        String transactionId = paymentTransaction.getTransaction_id();
        APITryGetPaymentStatusResult apiResult = PaymentController.getInstance().tryGetPaymentStatus(Util.getApplicationContext(), transactionId);
        if (apiResult == null || !apiResult.isValid()){
            throw IboxApiHelper.getResultException(apiResult);
        }
        return apiResult.getTransaction();
    }

    /**
     * External-id lookup only. Here an empty list is treated the same as an invalid result.
     */
    public static TransactionItem findTransactionByExtId(Document document) throws DocumentNotExistsException, IboxException, ParentDocumentNotExistsException {
        if (document == null){
            throw new DocumentNotExistsException();
        }
        APIGetHistoryResult getHistoryResult = PaymentController.getInstance().getTransactionByExtID(Util.getApplicationContext(), getExtIdFromDocument(document));
        if (getHistoryResult == null || !getHistoryResult.isValid() || getHistoryResult.getTransactions() == null || getHistoryResult.getTransactions().isEmpty()){
            throw IboxApiHelper.getResultException(getHistoryResult);
        }
        TransactionItem transactionItem = findTransactionItemInExtIdResult(document, getHistoryResult);
        if (transactionItem == null){
            throw IboxApiHelper.getResultException(getHistoryResult);
        }
        return transactionItem;
    }

    /**
     * Returns the first item whose reverse flag equals the document's refund flag. For partial
     * refund or cancel operations, the amount must also be exactly equal. Example: for a partial
     * refund of 150.0, a reversal of 200.0 is skipped and a reversal of 150.0 is returned. With no
     * match it returns null.
     */
    private static TransactionItem findTransactionItemInExtIdResult(Document document, APIGetHistoryResult getHistoryResult) {
        for (TransactionItem transactionItem : getHistoryResult.getTransactions()) {
            AppLogger.log("document = " + new ObjectAnalyzer().toString(document));
            AppLogger.log("document amount = " + Documents.getAmount(document));
            AppLogger.log("transactionItem = " + new ObjectAnalyzer().toString(transactionItem));
            AppLogger.log("transactionItem = amount" + transactionItem.getAmount());
            if (document.isRefund() == transactionItem.isReverse()) {
                if (!document.getOperationType().isPartialRefundOrCancel() || Double.compare(Documents.getAmount(document), transactionItem.getAmount()) == 0) {
                    return transactionItem;
                }
            }
        }
        return null;
    }

    /**
     * Returns page 1 of history, sorted newest first. It refetches when the cache is empty or
     * older than 60 seconds. Example: cached at 12:00:00, a call at 12:00:59 reuses it and a call
     * at 12:01:01 fetches again.
     */
    public static List<TransactionItem> getRecentHistoryWithCaching() throws IboxException {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(Calendar.SECOND, -HISTORY_CACHE_TIME_SECONDS);
        java.util.Date timeAgo = calendar.getTime();
        // A failed fetch throws and leaves the previous cache as it was.
        if (cachedHistoryResult == null || cachedHistoryTime == null || cachedHistoryTime.before(timeAgo)) {
            APIGetHistoryResult historyResult = PaymentController.getInstance().getHistory(Util.getApplicationContext(), 1);
            if (historyResult == null || !historyResult.isValid()){
                throw IboxApiHelper.getResultException(historyResult);
            }
            cachedHistoryResult = historyResult;
            cachedHistoryTime = new Date();
        }
        // newest transactions first
        Collections.sort(cachedHistoryResult.getTransactions(), (item1, item2) -> {
            java.util.Date date1 = item1.getDate();
            // item2 is compared with item1, which gives descending date order.
            return item2.getDate().compareTo(date1);
        });
        return cachedHistoryResult.getTransactions();
    }

    /**
     * Decides by a case-insensitive substring test, so document "12" also matches description
     * "order 123". A refund matches only a reverse item whose description contains its own or its
     * parent's number and whose amount equals exactly. That transaction id must also not already
     * be stored locally, so a reversal already linked to another refund is skipped.
     */
    private static boolean isTransactionForDocument(Document document, TransactionItem transactionItem) throws EmptyTransactionDescriptionException, ParentDocumentNotExistsException, TransactionNotExistsException {
        String documentNumber = document.getDocument_number().toLowerCase();
        String transactionItemDescription = transactionItem.getDescription();
        if (TextUtils.isEmpty(transactionItemDescription)) {
            throw new EmptyTransactionDescriptionException(transactionItem);
        }
        transactionItemDescription = transactionItemDescription.toLowerCase();
        if (document.isRefund()) {
            /*
            1) 1 операция по документу
            2) Ищем транзакцию которая имет сумму и описание равное номеру документа или номер чека + сумма
            3) Проверяем что транзакция по документу не равняется найденной

            2 операция
            3) Находим документ по  Parent_document_hash
             */

            Document parentDocument = Documents.getByDocumentHash(document.getParent_document_hash());
            if (parentDocument == null) {
                throw new ParentDocumentNotExistsException(document);
            }
            String parentTransactionId = parentDocument.getPaymentTransaction().getTransaction_id();
            // The parent's own transaction, seen again without REVERSED display mode, means no
            // separate refund transaction exists, and the scan stops with an exception.
            if (transactionItem.getID().equals(parentTransactionId) && transactionItem.getDisplayMode() != TransactionItem.DisplayMode.REVERSED) {
                throw new TransactionNotExistsException(); // двойная транзакция
            }
            if (!transactionItem.isReverse()) {
                return false;
            }
            String parentDocumentNumber = parentDocument.getDocument_number().toLowerCase();
            // Exact double equality, so amounts must match to the last bit.
            double documentAmount = document.getFormattedAmount();
            if ((transactionItemDescription.contains(parentDocumentNumber)
                    || transactionItemDescription.contains(documentNumber))
                    && documentAmount == transactionItem.getAmount()
                    ) {
                PaymentTransaction existingTransaction =  PaymentTransactions.getByTransactionId(transactionItem.getID());
                if (existingTransaction != null) {
                    AppLogger.error("PaymentTransaction with this id already exists..continue searching. ");
                    return false; // ищем транзакцию дальше
                }
                return true;
            }
            return false;
        } else if (transactionItemDescription.contains(documentNumber)) {
            return true;
        }
        return false;
    }


    /**
     * Expects history sorted newest first. A match is checked before the age test, so an old
     * matching item is still returned. Reaching an item more than an hour older than the document
     * stops the scan. Example: document at 10:00 with items at 10:05, 9:30 and 8:50, none
     * matching: 10:05 sets existsDocumentAfterOur, and 8:50 then throws
     * TransactionNotExistsException. If no item is newer than the document, that case throws
     * undefined instead.
     */
    public static TransactionItem findTransactionInHistory(Document document, List<TransactionItem> transactionHistory) throws TransactionNotExistsException, TransactionUndefinedStatusException {
        if (transactionHistory == null || transactionHistory.isEmpty()){
            throw new TransactionUndefinedStatusException();
        }
        java.util.Date documentDate = new java.util.Date(document.getDocument_date_time_long());
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(documentDate);
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        java.util.Date hourBeforeDocument = calendar.getTime();
        document.isRefund();
        boolean existsDocumentAfterOur = false;
        boolean hasNullDescription = false;
        for (TransactionItem transactionItem : transactionHistory) {
            java.util.Date transactionItemDate = transactionItem.getDate();
            if (transactionItemDate.after(documentDate)) {
                AppLogger.log("!!!existsDocumentAfterOur = true = " + transactionItemDate);
                existsDocumentAfterOur = true;
            }
            try {
                if (isTransactionForDocument(document, transactionItem)) {
                    return transactionItem;
                }
            } catch (EmptyTransactionDescriptionException emptyEx) {
                // Once any description is empty, a miss can no longer be called definite. The
                // empty item also skips the age test below.
                hasNullDescription = true;
                continue;
            }
            if (transactionItemDate.before(hourBeforeDocument)) {
                AppLogger.log("!!!transactionDate.before(documentDate) " + transactionItemDate);
                if (existsDocumentAfterOur && !hasNullDescription){
                    throw new TransactionNotExistsException();
                }else {
                    throw new TransactionUndefinedStatusException();
                }
            }
        }
        // The list ran out before the scan reached an hour older than the document, so the status
        // stays undefined.
        throw new TransactionUndefinedStatusException();
    }

    // external id of the transaction: the order number in delivery flavors, otherwise the (parent, for refunds) document number
    private static String getExtIdFromDocument(Document document) throws ParentDocumentNotExistsException {
        if (AppFlavors.isDeliveryGroup()){
            Order orderForDocument = Documents.getOrderForDocument(document);
            // A missing order is only logged; the lookup still runs with an empty external id.
            if (orderForDocument == null){
                AppLogger.error("Order for document " + document.getDocument_number() + " not found");
                return "";
            }else {
                return orderForDocument.getDocument_number();
            }
        }else {
            if (document.isRefund()) {
                Document parentDocument = Documents.getByDocumentHash(document.getParent_document_hash());
                // A refund whose parent hash resolves to nothing cannot produce an id, so the
                // lookup stops with an exception.
                if (parentDocument == null){
                    throw new ParentDocumentNotExistsException(document);
                }
                return parentDocument.getDocument_number();
            } else {
                return document.getDocument_number();
            }
        }
    }
}
