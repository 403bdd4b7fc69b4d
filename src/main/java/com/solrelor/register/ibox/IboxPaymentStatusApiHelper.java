/*
 * Looks up payment status through the payment SDK's singleton PaymentController and wraps each
 * lookup in an RxJava Single or Flowable that yields the TransactionItem or an updated Document.
 * Each stream first fails fast when the network is down or a payment is in progress. It then holds
 * IboxPaymentHelper's shared semaphore while it sets credentials and queries, and releases it in a
 * finally block. Lookups go through IboxStatusApiWrapper by transaction id, external id, recent
 * history, or a multi-page history download. DocumentUpdater turns a found transaction, or the
 * 5407 and 5405 error codes, into the document to emit. Other failures reach subscribers as
 * onError.
 */
package com.solrelor.register.ibox;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.exceptions.ibox.payment.IboxException;
import com.solrelor.register.exceptions.ibox.status.DocumentNotExistsException;
import com.solrelor.register.exceptions.ibox.status.TransactionNotExistsException;
import com.solrelor.register.exceptions.ibox.status.TransactionUndefinedStatusException;
import com.solrelor.register.payment.DocumentUpdater;
import com.solrelor.register.utils.rx.DisposableEmitter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.PaymentControllerException;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class IboxPaymentStatusApiHelper {

    /**
     * Page cap for getConcatTransactionList: pages 1 to 10 can be appended, but the loop still
     * requests page 11 before the index check stops it.
     */
    public static final int HISTORY_PAGE_DOWNLOAD_LIMIT = 10;

    /**
     * Resolves the document's TransactionItem without changing the document. It queries by
     * transaction id when the document has a payment transaction, and by external id otherwise.
     * When the external-id query throws IboxException, it scans the cached first history page
     * instead. Any exception thrown inside the callable becomes the Single's error.
     */
    public static Single<TransactionItem> getTransactionOfOperation(final Document document) {
        return Single.fromCallable(() -> {
            TransactionItem transactionItem = null;
            // The network is checked before the semaphore, so offline calls fail at once instead
            // of waiting for the controller.
            if (!Util.isNetworkAvailable()){
                throw IboxException.createNetworkException();
            }
            // acquire() is outside the try, so an interrupted wait ends with InterruptedException
            // and does not release a permit it never took.
            IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquire();
            try {
                // Here the in-progress check runs while the semaphore is held, unlike the Flowable
                // methods below, which check it before acquiring.
                if (PaymentController.getInstance().isPaymentInProgress()){
                    throw new Exception("PaymentInProgress");
                }
                // Credentials on the singleton depend on the payment type, so they must be set
                // before any query in this block.
                IboxStatusApiWrapper.preparePaymentController(document.getPaymentType());
                if (document.getPaymentTransaction() != null) {
                    transactionItem = IboxStatusApiWrapper.findTransactionByTransactionId(document);
                } else {
                    try {
                        transactionItem = IboxStatusApiWrapper.findTransactionByExtId(document);
                    }catch (IboxException ibe){
                        List<TransactionItem> transactionList = IboxStatusApiWrapper.getRecentHistoryWithCaching();
                        transactionItem =  IboxStatusApiWrapper.findTransactionInHistory(document, transactionList);
                    }
                }
            }finally {
                // Released on both the return and the exception path, so a failed lookup cannot
                // leave the controller blocked for other callers.
                IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
            }
            return transactionItem;
        });
    }

    /**
     * Emits at most one document and then completes, or fails. Documents already SUCCESS or
     * DECLINED complete at once with no query. Otherwise it uses the combined
     * transaction-id-then-external-id lookup and maps known error codes to document updates.
     */
    public static Flowable<Document> getStatusOfPaymentByTransactionIdOrByExtId(final Document document) {
        return Flowable.create(emitter -> {
            AppLogger.log("getStatusOfPaymentByTransactionId " + document.getDocument_number());
            DisposableEmitter<Document> flowableEmitter = new DisposableEmitter<>(emitter);
            if (document.getPaymentStatus() != PaymentStatus.DECLINED
                    && document.getPaymentStatus() != PaymentStatus.SUCCESS) {
                // Early returns happen before the semaphore is acquired, so skipping the finally
                // block here is correct.
                if (!Util.isNetworkAvailable()){
                    flowableEmitter.onError(IboxException.createNetworkException());
                    return;
                }
                if (PaymentController.getInstance().isPaymentInProgress()){
                    flowableEmitter.onError(new Exception("PaymentInProgress"));
                    return;
                }
                try {
                    // Acquired inside the try so the finally always releases it.
                    // acquireUninterruptibly does not throw on interrupt, so the release always
                    // matches an acquire.
                    IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquireUninterruptibly();
                    IboxStatusApiWrapper.preparePaymentController(document.getPaymentType());
                    TransactionItem transactionItem = IboxStatusApiWrapper.findTransactionByTransactionIdOrByExtId(document);
                    // A null result is not emitted; the stream then completes with no items.
                    Document resultDocument = DocumentUpdater.create(document, transactionItem).updatePaymentInfoAndDocumentStatus();
                    if (resultDocument != null) {
                        flowableEmitter.onNext(resultDocument);
                    }
                    flowableEmitter.onComplete();
                } catch (IboxException iboxException) {
                    AppLogger.log("iboxException = " + iboxException);
                    // Code 5407 declines the document, and the declined document is emitted.
                    if (iboxException.isErrorStatusException5407()) {
                        Document resultDocument = DocumentUpdater.declineDocument(document);
                        flowableEmitter.onNext(resultDocument);
                        flowableEmitter.onComplete();
                    } else {
                        // Code 5405 goes to the deadline check. Its result is emitted only when
                        // non-null, and the stream completes either way.
                        if (iboxException.isErrorStatusException5405()) {
                            Document resultDocument = DocumentUpdater.checkDeadlineForDocument(document);
                            if (resultDocument != null) {
                                flowableEmitter.onNext(resultDocument);
                            }
                            flowableEmitter.onComplete();
                        } else if (document.getPaymentTransaction() == null) {
                            Document resultDocument = DocumentUpdater.checkDefaultDeadlineForDocument(document);
                            if (resultDocument != null) {
                                flowableEmitter.onNext(resultDocument);
                            }
                            flowableEmitter.onComplete();
                        } else {
                            flowableEmitter.onError(iboxException);
                        }
                    }
                } catch (Exception exception) {
                    AppLogger.error("ex = " + exception);
                    flowableEmitter.onError(exception);
                } finally {
                    IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                }
            } else {
                // Final statuses need no query, so the stream completes empty.
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Polls until it has something to emit: an updated document, a declined document, a non-null
     * 5405 deadline result, or an error. It retries at once with no delay and holds the semaphore
     * for the whole loop. Unlike the other streams, it does not skip documents that are already
     * SUCCESS or DECLINED.
     */
    public static Flowable<Document> getStatusOfPaymentRecursive(final Document document) {
        return Flowable.create(emitter -> {
            DisposableEmitter<Document> flowableEmitter = new DisposableEmitter<>(emitter);
            if (!Util.isNetworkAvailable()){
                flowableEmitter.onError(IboxException.createNetworkException());
                flowableEmitter.onComplete();
                return;
            }
            if (PaymentController.getInstance().isPaymentInProgress()){
                flowableEmitter.onError(new Exception("PaymentInProgress"));
                flowableEmitter.onComplete();
                return;
            }
            try {
                IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquireUninterruptibly();
                IboxStatusApiWrapper.preparePaymentController(document.getPaymentType());
                while (true) {
                    // The loop ends only through return or an exception, so cancellation is
                    // checked at the top of each pass and reported as an error.
                    if (emitter.isCancelled()){
                        flowableEmitter.onError(new Exception("Cancelled"));
                        return;
                    }
                    try {
                        TransactionItem transactionItem = IboxStatusApiWrapper.findTransactionByTransactionIdOrByExtId(document);
                        Document resultDocument = DocumentUpdater.create(document, transactionItem).updatePaymentInfoAndDocumentStatus();
                        // A null update result leaves the loop to query again on the next pass.
                        if (resultDocument != null) {
                            flowableEmitter.onNext(resultDocument);
                            flowableEmitter.onComplete();
                            return;
                        }
                    } catch (IboxException iboxException) {
                        if (iboxException.isErrorStatusException5407()) {
                            Document resultDocument = DocumentUpdater.declineDocument(document);
                            flowableEmitter.onNext(resultDocument);
                            flowableEmitter.onComplete();
                            return;
                        } else if (iboxException.isErrorStatusException5405()) {
                            Document resultDocument = DocumentUpdater.checkDeadlineForDocument(document);
                            if (resultDocument != null) {
                                flowableEmitter.onNext(resultDocument);
                                flowableEmitter.onComplete();
                                return;
                            }
                        } else {
                            flowableEmitter.onError(iboxException);
                            return;
                        }
                    } catch (DocumentNotExistsException documentNotExistsException){
                        flowableEmitter.onError(documentNotExistsException);
                        return;
                    }
                }
            } catch (Exception exception){
                flowableEmitter.onError(exception);
            } finally {
                // Runs once, after the loop leaves by any return or exception.
                IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Finds the document only by scanning the cached, newest-first first page of history. A
     * definite miss marks the document DECLINED and emits it. An undefined result completes empty.
     * Other Ibox errors fail the stream. Already-final documents complete without a query.
     */
    public static Flowable<Document> getStatusOfOperationByDocumentNumber(final Document document) {
        return Flowable.create(emitter -> {
            AppLogger.log("getStatusOfOperationByDocumentNumber " + document.getDocument_number());
            DisposableEmitter<Document> flowableEmitter = new DisposableEmitter<>(emitter);
            if (document.getPaymentStatus() != PaymentStatus.SUCCESS && document.getPaymentStatus() != PaymentStatus.DECLINED) {
                if (!Util.isNetworkAvailable()){
                    flowableEmitter.onError(IboxException.createNetworkException());
                    return;
                }
                if (PaymentController.getInstance().isPaymentInProgress()){
                    flowableEmitter.onError(new Exception("PaymentInProgress"));
                    return;
                }
                try {
                    IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquireUninterruptibly();
                    IboxStatusApiWrapper.preparePaymentController(document.getPaymentType());
                    // The page may come from the 60-second cache, so calls close together share
                    // one history download.
                    List<TransactionItem> transactionItemList = IboxStatusApiWrapper.getRecentHistoryWithCaching();
                    TransactionItem transactionItem = IboxStatusApiWrapper.findTransactionInHistory(document, transactionItemList);
                    Document resultDocument = DocumentUpdater.create(document, transactionItem).updatePaymentInfoAndDocumentStatus();
                    if (resultDocument != null) {
                        flowableEmitter.onNext(resultDocument);
                    }
                    flowableEmitter.onComplete();
                } catch (TransactionNotExistsException transactionNotExistsEx) {
                    document.setPayment_status(PaymentStatus.DECLINED.getCode());
                    document.update();
                    flowableEmitter.onNext(document);
                    flowableEmitter.onComplete();
                } catch (TransactionUndefinedStatusException transactionUndefinedStatusEx) {
                    AppLogger.error("transactionUndefinedStatusEx = " + transactionUndefinedStatusEx);
                    flowableEmitter.onComplete();
                } catch (IboxException iboxException) {
                    flowableEmitter.onError(iboxException);
                }finally {
                    IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                }
            } else {
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Updates many documents from one history download. It always uses the CARD account's
     * credentials, not each document's payment type. Null documents and documents with no matching
     * transaction produce nothing. The stream emits only the non-null updates, in the order the
     * documents come.
     */
    public static Flowable<Document> getPaymentStatusWithSave(final List<Document> documents) {
        return Flowable.create(emitter -> {
            AppLogger.log("getPaymentStatusForUndefinedWithSave");
            DisposableEmitter<Document> flowableEmitter = new DisposableEmitter<>(emitter);
            if (!Util.isNetworkAvailable()){
                flowableEmitter.onError(IboxException.createNetworkException());
                return;
            }
            if (PaymentController.getInstance().isPaymentInProgress()){
                flowableEmitter.onError(new Exception("PaymentInProgress"));
                return;
            }
            try {
                IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquireUninterruptibly();
                // Downloaded once, under the semaphore, and shared by all documents in the loop.
                ArrayList<TransactionItem> concatTransactionList = getConcatTransactionList();
                AppLogger.log("concatTransactionList = " + IboxTransactionItemShortDescription.mapTo(concatTransactionList));
                // An empty history completes with no items and checks no documents.
                if (concatTransactionList == null || concatTransactionList.isEmpty()){
                    flowableEmitter.onComplete();
                    return;
                }
                for (Document document : documents) {
                    if (document == null){
                        continue;
                    }
                    String documentNumber = document.getDocument_number();
                    TransactionItem result = null;
                    // The first match in page order wins. Example: document "A-17" matches
                    // descriptions "a-17" and "#A-17" but not "Order A-17", because the test is
                    // whole-string equality ignoring case.
                    for (TransactionItem element : concatTransactionList){
                        if (element.getDescription().equalsIgnoreCase(documentNumber)
                                || element.getDescription().equalsIgnoreCase("#" + documentNumber)){
                            result = element;
                            break;
                        }
                    }
                    if (result != null){
                        Document resultDocument = DocumentUpdater.create(document, result).updatePaymentInfoAndDocumentStatus();
                        if (resultDocument != null) {
                            flowableEmitter.onNext(resultDocument);
                        }
                    }
                }
                flowableEmitter.onComplete();
            }catch (Exception ex){
                flowableEmitter.onError(ex);
            }finally {
                IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Appends history pages from page 1 upward. It stops at the first null, invalid or empty page,
     * or once the index passes the limit. Example: with three full pages and an empty fourth, it
     * makes four requests and keeps pages 1 to 3.
     */
    private static ArrayList<TransactionItem> getConcatTransactionList() throws PaymentControllerException {
        ArrayList<TransactionItem> concatTransactionList = new ArrayList<>();
        IboxAccountCredentials accountCredentials = IboxAccountCredentialsHelper.getFromPaymentType(PaymentType.CARD);
        PaymentController.getInstance().setCredentials(accountCredentials.getEmail(), accountCredentials.getActivationCode());
        boolean nextPageExists = true;
        int pageIndex = 1;
        while (nextPageExists){
            APIGetHistoryResult history = PaymentController.getInstance().getHistory(Util.getApplicationContext(), pageIndex);
            // The limit is tested after the request, so page 11 is fetched but discarded.
            if (history != null && history.isValid() && history.getTransactions().size() > 0 && pageIndex <= HISTORY_PAGE_DOWNLOAD_LIMIT){
                concatTransactionList.addAll(history.getTransactions());
                pageIndex++;
            }else {
                nextPageExists = false;
            }
        }
        return concatTransactionList;
    }

}
