/*
 * Asks the iBox payment service about the card payment or refund behind a local Document, and in
 * the "WithSave" methods writes the outcome back to that document. Each public method follows the
 * same order. It first checks the document's status, then fails if Util reports no network or the
 * shared PaymentController has a payment in progress. It then sets the credentials chosen by the
 * document's payment type and makes one blocking request. Payments are looked up by their stored
 * transaction id with tryGetPaymentStatus, while refunds and undefined documents are searched for,
 * newest first, in the list returned by getHistory. The two Single methods hold a permit of
 * IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER from subscription until they end; the
 * Flowable methods do their blocking work inside subscribe, on the subscribing thread.
 */
package com.solrelor.register.ibox;

import com.google.gson.Gson;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.ibox.IboxException;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.payment.DocumentUpdater;
import com.solrelor.register.utils.rx.DisposableEmitter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult;
import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.NullArgumentException;

/**
 * Holds only static methods and no fields of its own. The state they share is the
 * PaymentController singleton: every method calls setCredentials on it before its request, so each
 * request runs with whatever credentials were set last.
 */
public class IboxStatusApiHelper {

    //method get TransactionItem only for payment
    public static Single<TransactionItem> getTransactionForPayment(final Document document) {
        // Nothing runs until subscription. On subscribe, the permit is taken, the controller is
        // fetched, the guards run and the status request is made. The second flatMap then turns
        // the API result into its TransactionItem or an error. Unlike the Flowable variants, this
        // method ignores the document's payment status and saves nothing.
        return Single
                .fromCallable(PaymentController::getInstance)
                .flatMap(new Function<PaymentController, SingleSource<APITryGetPaymentStatusResult>>() {
                    @Override
                    public SingleSource<APITryGetPaymentStatusResult> apply(PaymentController paymentController) throws Exception {
                        // The network and in-progress checks run before the null checks, so when
                        // the device is offline a null document still reports the network error
                        // rather than NullArgumentException.
                        if (!Util.isNetworkAvailable()) {
                            return Single.error(IboxException.createNetworkException());
                        }
                        if (paymentController.isPaymentInProgress()) {
                            return Single.error(new Exception("PaymentInProgress"));
                        }
                        if (document == null) {
                            return Single.error(new NullArgumentException("Document is null"));
                        }
                        PaymentTransaction paymentTransaction = document.getPaymentTransaction();
                        if (paymentTransaction == null) {
                            return Single.error(new NullArgumentException("PaymentTransaction is null"));
                        }
                        // The id stored in the local PaymentTransaction is the key iBox uses to
                        // find the payment.
                        String transaction_id = paymentTransaction.getTransaction_id();
                        // Credentials depend on the document's payment type and must be set on the
                        // shared controller before tryGetPaymentStatus, because the request uses
                        // whatever credentials the controller holds at that moment.
                        IboxAccountCredentials credentials =
                                IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                        paymentController
                                .setCredentials(credentials.getEmail(), credentials.getActivationCode());
                        // This is a blocking network call made inside the flatMap, on whatever
                        // thread the Single is subscribed or scheduled on.
                        final APITryGetPaymentStatusResult apiTryGetPaymentStatusResult =
                                paymentController.tryGetPaymentStatus(
                                        Util.getApplicationContext(),
                                        transaction_id);

                        AppLogger.log("APITryGetPaymentStatusResult for tr = " + " "
                                + transaction_id + ":" + apiTryGetPaymentStatusResult);
                        // A null result is reported with the same network exception as the offline
                        // guard, so subscribers see both cases as one error type.
                        if (apiTryGetPaymentStatusResult == null) {
                            return Single.error(IboxException.createNetworkException());
                        }
                        return Single.just(apiTryGetPaymentStatusResult);
                    }
                }).flatMap(new Function<APITryGetPaymentStatusResult, SingleSource<TransactionItem>>() {
                    @Override
                    public SingleSource<TransactionItem> apply(APITryGetPaymentStatusResult apiTryGetPaymentStatusResult) throws Exception {
                        // Only a valid result yields the transaction. Anything else is turned into
                        // an exception below, so the Single never succeeds with an invalid result.
                        if (apiTryGetPaymentStatusResult.isValid()) {
                            return Single.just(apiTryGetPaymentStatusResult.getTransaction());
                        } else {
                            // getResultException may give null, so the fallback RuntimeException
                            // makes sure the Single always fails with a non-null error.
                            Exception exception =
                                    IboxApiHelper.getResultException(apiTryGetPaymentStatusResult);
                            return Single.error(exception != null
                                    ? exception : new RuntimeException("unknown result exception " +
                                    "in  getTransactionForPayment(final Document document)"));
                        }
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) {
                        // doOnSubscribe is the outermost operator here, so the permit is taken
                        // before fromCallable runs, and the subscribing thread blocks until a
                        // permit is free.
                        IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquireUninterruptibly();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs once per subscription, after success, error or disposal,
                        // so the permit taken in doOnSubscribe goes back exactly once.
                        IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                    }
                });
    }

    //method checks the payment status in iBox and updates the document
    @NonNull
    public static Flowable<Document> getPaymentStatusForPaymentWithSave(@NonNull final Document document) {
        // Emits at most one updated document and then completes. A document that is not PENDING,
        // or one without a transaction, completes with no item and no error.
        return Flowable.create(new FlowableOnSubscribe<Document>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Document> documentMaybeEmitter) throws Exception {
                // All later signals go through this wrapper rather than the raw emitter passed to
                // subscribe.
                final DisposableEmitter<Document> emitter =
                        new DisposableEmitter<>(documentMaybeEmitter);

                // Only PENDING payments are checked with iBox; any other status ends the stream
                // empty, and the document is left as it is.
                if (document.getPaymentStatus() != PaymentStatus.PENDING) {
                    emitter.onComplete();
                    return;
                }

                if (!Util.isNetworkAvailable()) {
                    emitter.onError(IboxException.createNetworkException());
                    emitter.onComplete();
                    return;
                }
                if (PaymentController.getInstance().isPaymentInProgress()) {
                    emitter.onError(new Exception("PaymentInProgress"));
                    emitter.onComplete();
                    return;
                }
                try {
                    if (document == null) {
                        emitter.onComplete();
                        return;
                    }
                    // A missing transaction completes quietly here, whereas
                    // getTransactionForPayment reports it as NullArgumentException.
                    PaymentTransaction paymentTransaction = document.getPaymentTransaction();
                    if (paymentTransaction == null) {
                        emitter.onComplete();
                        return;
                    }
                    String transaction_id = paymentTransaction.getTransaction_id();
                    IboxAccountCredentials credentials =
                            IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                    PaymentController.getInstance()
                            .setCredentials(credentials.getEmail(), credentials.getActivationCode());
                    final APITryGetPaymentStatusResult apiTryGetPaymentStatusResult =
                            PaymentController.getInstance().tryGetPaymentStatus(
                                    Util.getApplicationContext(),
                                    transaction_id);
                    // A null result ends the check with the network exception and returns before
                    // the final onComplete.
                    if (apiTryGetPaymentStatusResult == null) {
                        emitter.onError(IboxException.createNetworkException());
                        return;
                    }
                    // For a valid result, DocumentUpdater.create(...).update() applies the iBox
                    // transaction to the document. A null return means nothing is emitted, though
                    // the stream still completes at the end.
                    if (apiTryGetPaymentStatusResult.isValid()) {
                        Document updatedDocument =
                                DocumentUpdater.create(document, apiTryGetPaymentStatusResult.getTransaction()).update();
                        if (updatedDocument != null)
                            emitter.onNext(updatedDocument);
                    } else {
                        // For an invalid result, the exception type decides the path: the
                        // 5405/5407 case falls back to the document's deadline check, and every
                        // other case is passed on as an error.
                        IboxException exception = IboxApiHelper.getResultException(apiTryGetPaymentStatusResult);
                        if (exception.isErrorStatusException5405or5407()) {
                            AppLogger.log("apiResult error ==> check deadline");
                            // checkDeadlineForDocument works from the document alone, with no
                            // further request; it emits only when it returns a document.
                            Document updatedDocument =
                                    DocumentUpdater.checkDeadlineForDocument(document);
                            if (updatedDocument != null)
                                emitter.onNext(updatedDocument);
                        } else {
                            emitter.onError(exception);
                        }
                    }
                } catch (Exception e) {
                    // Failures from the credentials lookup, the remote call or the updater all
                    // arrive here and become the stream's error.
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Works like getPaymentStatusForPaymentWithSave, but keeps polling iBox until a document comes
     * back, an error occurs or the subscriber cancels. A document that is not PENDING is emitted
     * unchanged instead of ending the stream empty.
     */
    @NonNull
    public static Flowable<Document> getPaymentStatusForPaymentWithSaveRecursive(@NonNull final Document document) {
        return Flowable.create(new FlowableOnSubscribe<Document>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final FlowableEmitter<Document> documentMaybeEmitter) throws Exception {
                final DisposableEmitter<Document> emitter =
                        new DisposableEmitter<>(documentMaybeEmitter);
                if (document.getPaymentStatus() != PaymentStatus.PENDING) {
                    // Emitting the document as it is gives subscribers a result even when the
                    // payment is already settled, so they can treat both cases the same way.
                    emitter.onNext(document);
                    emitter.onComplete();
                    return;
                }
                if (!Util.isNetworkAvailable()) {
                    emitter.onError(IboxException.createNetworkException());
                    emitter.onComplete();
                    return;
                }
                if (PaymentController.getInstance().isPaymentInProgress()) {
                    emitter.onError(new Exception("PaymentInProgress"));
                    emitter.onComplete();
                    return;
                }
                try {
                    PaymentTransaction paymentTransaction = document.getPaymentTransaction();
                    // Unlike the non-polling variant, a missing transaction is reported as an
                    // error.
                    if (paymentTransaction == null) {
                        emitter.onError(new Exception("PaymentTransaction is null"));
                        emitter.onComplete();
                        return;
                    }
                    String transaction_id = paymentTransaction.getTransaction_id();
                    // Credentials are set once before the loop, and every round reuses them.
                    IboxAccountCredentials credentials =
                            IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                    PaymentController.getInstance()
                            .setCredentials(credentials.getEmail(), credentials.getActivationCode());
                    // Cancellation is read from the raw emitter. Because each round blocks in
                    // tryGetPaymentStatus, a cancel is noticed only between requests, never during
                    // one.
                    while (!documentMaybeEmitter.isCancelled()) {
                        final APITryGetPaymentStatusResult apiTryGetPaymentStatusResult =
                                PaymentController.getInstance().tryGetPaymentStatus(
                                        Util.getApplicationContext(),
                                        transaction_id);

                        AppLogger.log("APITryGetPaymentStatusResult recursive for tr = " + " "
                                + transaction_id + ":" + apiTryGetPaymentStatusResult);
                        // A null result stops polling with the network exception and does not
                        // complete the stream.
                        if (apiTryGetPaymentStatusResult == null) {
                            emitter.onError(IboxException.createNetworkException());
                            return;
                        }
                        if (apiTryGetPaymentStatusResult.isValid()) {
                            Document updatedDocument =
                                    DocumentUpdater.create(document, apiTryGetPaymentStatusResult.getTransaction()).update();
                            // When update() returns null, the loop asks iBox again straight away;
                            // there is no delay between requests. A found document is emitted and
                            // the stream completes.
                            if (updatedDocument != null) {
                                emitter.onNext(updatedDocument);
                                emitter.onComplete();
                                return;
                            }
                            continue;
                        }
                        // Any invalid result other than the 5405/5407 case stops polling with that
                        // exception.
                        IboxException exception = IboxApiHelper.getResultException(apiTryGetPaymentStatusResult);
                        if (!exception.isErrorStatusException5405or5407()) {
                            emitter.onError(exception);
                            return;
                        }
                        // In the 5405/5407 case, the deadline check decides. A null return starts
                        // another round with a new request.
                        Document updatedDocument =
                                DocumentUpdater.checkDeadlineForDocument(document);
                        if (updatedDocument != null) {
                            emitter.onNext(updatedDocument);
                            emitter.onComplete();
                            return;
                        }
                    }
                    // Reached only when the loop ends because the subscriber cancelled.
                    emitter.onError(new Exception("Cancelled"));
                } catch (Exception e) {
                    // Exceptions thrown inside the loop also stop polling, so one failing request
                    // ends the stream.
                    emitter.onError(e);
                    emitter.onComplete();
                }

            }
        }, BackpressureStrategy.BUFFER);
    }

    //method get TransactionItem only for refund
    public static Single<TransactionItem> getTransactionItemForRefund(final Document document) {
        // Built the same way as getTransactionForPayment, with the same semaphore handling.
        // Instead of asking for one transaction, it fetches history and picks the refund with
        // findReverseTransactionInList.
        return Single
                .fromCallable(PaymentController::getInstance)
                .flatMap(new Function<PaymentController, SingleSource<APIGetHistoryResult>>() {
                    @Override
                    public SingleSource<APIGetHistoryResult> apply(PaymentController paymentController) throws Exception {
                        if (!Util.isNetworkAvailable()) {
                            return Single.error(IboxException.createNetworkException());
                        }
                        if (paymentController.isPaymentInProgress()) {
                            return Single.error(new Exception("PaymentInProgress"));
                        }
                        IboxAccountCredentials credentials =
                                IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                        PaymentController.getInstance()
                                .setCredentials(credentials.getEmail(), credentials.getActivationCode());
                        // getHistory is called with 1 as its second argument. Its transaction list
                        // is what the refund search below walks through.
                        APIGetHistoryResult apiResult =
                                paymentController.getHistory(Util.getApplicationContext(), 1);
                        if (apiResult == null) {
                            return Single.error(IboxException.createNetworkException());
                        }
                        return Single.just(apiResult);
                    }
                }).flatMap(new Function<APIGetHistoryResult, SingleSource<TransactionItem>>() {
                    @Override
                    public SingleSource<TransactionItem> apply(APIGetHistoryResult apiTryGetPaymentStatusResult) throws Exception {
                        if (apiTryGetPaymentStatusResult.isValid()) {
                            TransactionItem refund = findReverseTransactionInList(document,
                                    apiTryGetPaymentStatusResult.getTransactions());
                            // When no matching reverse item exists, the Single fails with an
                            // IboxException whose message is "Transaction not exists" and whose
                            // code is 0.
                            if (refund != null) {
                                return Single.just(refund);
                            } else {
                                return Single.error(IboxException.createErrorException(
                                        "Transaction not exists", 0));
                            }
                        } else {
                            Exception exception =
                                    IboxApiHelper.getResultException(apiTryGetPaymentStatusResult);
                            // The fallback message names getTransactionForPayment, even though it
                            // is raised from the refund method.
                            return Single.error(exception != null
                                    ? exception : new RuntimeException("unknown result exception " +
                                    "in  getTransactionForPayment(final Document document)"));
                        }
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // As in getTransactionForPayment, the permit is taken without reacting to
                        // interrupts, so doFinally always releases a permit that was acquired.
                        IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquireUninterruptibly();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // This releases the permit taken in doOnSubscribe, just as in
                        // getTransactionForPayment.
                        IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                    }
                });
    }

    /**
     * For a PENDING refund document, fetches history and searches it for the matching reverse
     * transaction. If one is found, it is applied to the document; otherwise the document's
     * deadline check decides.
     */
    @NonNull
    public static Flowable<Document> getPaymentStatusForRefundWithSave(
            @NonNull final Document document) {

        return Flowable.create(new FlowableOnSubscribe<Document>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Document> documentMaybeEmitter) throws Exception {
                final DisposableEmitter<Document> emitter = new DisposableEmitter<>(documentMaybeEmitter);

                if (document.getPaymentStatus() != PaymentStatus.PENDING) {
                    emitter.onComplete();
                    return;
                }
                // Unlike the payment variant, these guard errors return straight away with no
                // onComplete call after them.
                if (!Util.isNetworkAvailable()) {
                    emitter.onError(IboxException.createNetworkException());
                    return;
                }
                if (PaymentController.getInstance().isPaymentInProgress()) {
                    emitter.onError(new Exception("PaymentInProgress"));
                    return;
                }
                try {
                    IboxAccountCredentials credentials =
                            IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                    PaymentController.getInstance()
                            .setCredentials(credentials.getEmail(),
                                    credentials.getActivationCode());
                    // Uses the same history request as getTransactionItemForRefund, so both refund
                    // paths look at the same list of transactions.
                    APIGetHistoryResult apiResult = PaymentController.getInstance()
                            .getHistory(Util.getApplicationContext(), 1);
                    if (apiResult == null) {
                        emitter.onError(IboxException.createNetworkException());
                        return;
                    }
                    if (apiResult.isValid()) {
                        // Sorts apiResult's list in place, newest first, as a side effect of the
                        // search.
                        TransactionItem refund =
                                findReverseTransactionInList(document, apiResult.getTransactions());
                        if (refund != null) {
                            Document updatedDocument =
                                    DocumentUpdater.create(document, refund).update();
                            if (updatedDocument != null)
                                emitter.onNext(updatedDocument);
                            emitter.onComplete();
                        } else {
                            // When no refund is found yet, the deadline check may still settle the
                            // document; a null return leaves it PENDING and emits nothing.
                            Document updatedDocument =
                                    DocumentUpdater.checkDeadlineForDocument(document);
                            if (updatedDocument != null)
                                emitter.onNext(updatedDocument);
                        }
                    } else
                        emitter.onError(
                                (IboxApiHelper.getResultException(apiResult)));
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * @param document         - refund document for checking
     * @param transactionItems - iBox transaction items to search in
     * @return the reverse transaction item that refunds the parent document of document, null otherwise
     */
    public static TransactionItem findReverseTransactionInList(final Document document, final List<TransactionItem> transactionItems) {
        // A null or non-refund document returns null before the list or the database is touched.
        if (document == null)
            return null;
        if (!document.isRefund())
            return null;

        // The refund stores its parent's hash. The parent's transaction id and document number are
        // what iBox items are matched against.
        String refundHash = document.getParent_document_hash();
        Document parentDocument = Documents.getByDocumentHash(refundHash);
        if (parentDocument == null)
            return null;

        PaymentTransaction paymentTransaction = parentDocument.getPaymentTransaction();
        if (paymentTransaction == null)
            return null;

        String tr_id = paymentTransaction.getTransaction_id();
        String documentNumber = parentDocument.getDocument_number();
        // The expected description is the parent number with a "#" in front. For example, parent
        // number "125" gives "#125", and this must equal the item's description exactly.
        String orderId = "#" + documentNumber;
        // Amounts are compared with == on doubles, so an item matches only when its amount is
        // exactly the same double; 150.0 matches 150.0 and nothing else.
        double refundValue = document.getFormattedAmount();
        if (transactionItems == null || transactionItems.isEmpty())
            return null;
        // newest transactions first
        Collections.sort(transactionItems, new Comparator<TransactionItem>() {
            @Override
            public int compare(TransactionItem o1, TransactionItem o2) {
                long t1 = o1.getDate().getTime();
                long t2 = o2.getDate().getTime();
                return Long.compare(t2, t1);
            }
        });

        for (TransactionItem transactionItem : transactionItems) {
            // Meeting the parent transaction decides the search. If iBox shows it as REVERSED, the
            // search goes on to older items. If not, there can be no refund for it, so null is
            // returned.
            if (transactionItem.getID().equals(tr_id)) {
                if (transactionItem.getDisplayMode() == TransactionItem.DisplayMode.REVERSED)
                    continue;
                else {
                    //REFUND_FOR_TRANSACTION_NOT_EXISTS
                    return null;
                }
            }
            // Only REVERSE items whose description and amount match are candidates. For example,
            // with the list [R: REVERSE, "#125", 150.0; P: parent, REVERSED] and a refund of
            // 150.0, R is returned on the first pass.
            if (transactionItem.getDisplayMode() == TransactionItem.DisplayMode.REVERSE) {
                if (orderId.equals(transactionItem.getDescription())) {
                    if (transactionItem.getAmount() == refundValue) {
                        String refund_transaction_id = transactionItem.getID();
                        // An item whose id is already stored locally as a PaymentTransaction is
                        // skipped. This way, two refunds of the same amount on one parent are
                        // matched to different iBox items.
                        PaymentTransaction refundPaymentTransaction =
                                PaymentTransactions.getByTransactionId(refund_transaction_id);
                        if (refundPaymentTransaction != null)
                            continue;
                        return transactionItem;
                    }
                }
            }
        }
        // Reached when the list runs out without a match, including when the parent item is
        // REVERSED and no free reverse item matched.
        return null;
    }

    /**
     * Resolves a payment document with status NOT_EXISTS_IN_JOURNAL. It either finds the history
     * item whose description equals the document number, ignoring case, or marks the document
     * DECLINED when the history shows activity after it and reaches back past the one-hour window.
     */
    @NonNull
    public static Flowable<Document> getPaymentStatusForUndefinedWithSave(
            @NonNull final Document document) {
        return Flowable.create(new FlowableOnSubscribe<Document>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Document> documentMaybeEmitter) throws Exception {
                AppLogger.log("getPaymentStatusForUndefinedWithSave");
                final DisposableEmitter<Document> emitter = new DisposableEmitter<>(documentMaybeEmitter);
                // Only documents with status NOT_EXISTS_IN_JOURNAL are looked at; any other status
                // completes empty.
                if (document.getPaymentStatus() != PaymentStatus.NOT_EXISTS_IN_JOURNAL) {
                    emitter.onComplete();
                    return;
                }
                if (!Util.isNetworkAvailable()) {
                    emitter.onError(IboxException.createNetworkException());
                    return;
                }
                if (PaymentController.getInstance().isPaymentInProgress()) {
                    emitter.onError(new Exception("PaymentInProgress"));
                    return;
                }
                try {
                    IboxAccountCredentials credentials =
                            IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                    PaymentController.getInstance()
                            .setCredentials(credentials.getEmail(),
                                    credentials.getActivationCode());
                    APIGetHistoryResult apiResult = PaymentController.getInstance()
                            .getHistory(Util.getApplicationContext(), 1);
                    if (apiResult == null) {
                        emitter.onError(IboxException.createNetworkException());
                        return;
                    }
                    if (apiResult.isValid()) {
                        List<TransactionItem> transactions = apiResult.getTransactions();
                        // An empty or missing history ends the check with no item, and the status
                        // stays as it is.
                        if (transactions == null || transactions.isEmpty()) {
                            emitter.onComplete();
                            return;
                        }
                        String documentNumberFromDocument = document.getDocument_number();
                        // The cutoff is one hour before the document's own time. For example, a
                        // document at 12:30 gives a cutoff of 11:30.
                        Date documentDate = new Date(document.getDocument_date_time_long());
                        Calendar hourBeforeCalendar = Calendar.getInstance();
                        hourBeforeCalendar.setTime(documentDate);
                        hourBeforeCalendar.add(Calendar.HOUR_OF_DAY, -1);
                        Date hourBeforeDocumentDate = hourBeforeCalendar.getTime();
                        TransactionItem refundTransactionItem = null;
                        // The list is walked newest first, so every item later than the document
                        // has been seen before any item older than the cutoff.
                        Collections.sort(transactions, new Comparator<TransactionItem>() {
                            @Override
                            public int compare(TransactionItem o1, TransactionItem o2) {
                                long t1 = o1.getDate().getTime();
                                long t2 = o2.getDate().getTime();
                                return Long.compare(t2, t1);
                            }
                        });
                        // Once set, this flag stays true. It records that iBox holds at least one
                        // item strictly later than the document.
                        boolean existsDocumentAfterOur = false;
                        for (TransactionItem transactionItem : transactions) {
                            AppLogger.log("!!!transactionItem = true = " + transactionItem);
                            Date itemDate = transactionItem.getDate();
                            if (itemDate.after(documentDate)) {
                                existsDocumentAfterOur = true;
                                AppLogger.log("!!!existsDocumentAfterOur = true = " + itemDate);
                            }
                            String description = transactionItem.getDescription();
                            // A description matching the document number ends the scan; that item
                            // is applied below.
                            if (description.equalsIgnoreCase(documentNumberFromDocument)) {
                                refundTransactionItem = transactionItem;
                                AppLogger.log("!!!equalsIgnoreCase with transactionItem = " +
                                        new Gson().toJson(transactionItem));
                                break;
                            } else if (itemDate.before(hourBeforeDocumentDate)) {
                                AppLogger.log("!!!transactionDate.before(documentDate) " + itemDate);
                                if (existsDocumentAfterOur) {
                                    AppLogger.log("!!!change status to declined ");
                                    // The status is written directly and saved with
                                    // document.update(), not through DocumentUpdater, and the same
                                    // document object is emitted.
                                    document.setPayment_status(PaymentStatus.DECLINED.getCode());
                                    document.update();
                                    emitter.onNext(document);
                                    emitter.onComplete();
                                    return;
                                } else {
                                    AppLogger.log("!!!but not existsDocumentAfterOur ");
                                    // With no later item seen, an old item stops the scan without
                                    // any change, so the document stays NOT_EXISTS_IN_JOURNAL for
                                    // a later check.
                                    break;
                                }
                            }
                        }
                        // A matched item is applied through DocumentUpdater; a null return emits
                        // nothing but still completes.
                        if (refundTransactionItem != null) {
                            final Document updatedDocument =
                                    DocumentUpdater.create(document, refundTransactionItem).update();
                            if (updatedDocument != null)
                                emitter.onNext(updatedDocument);
                        }
                        emitter.onComplete();
                    } else
                        emitter.onError((IboxApiHelper.getResultException(apiResult)));
                } catch (Exception e) {
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Resolves a refund document with status NOT_EXISTS_IN_JOURNAL. It does so by finding a
     * REVERSE item in history that matches its amount and either the parent's number or its own
     * number, or by marking it DECLINED under the same one-hour rule as the payment variant.
     */
    @NonNull
    public static Flowable<Document> getPaymentStatusForUndefinedRefundWithSave(
            @NonNull final Document document) {
        return Flowable.create(new FlowableOnSubscribe<Document>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Document> documentMaybeEmitter) throws Exception {
                AppLogger.log("getPaymentStatusForUndefinedRefundWithSave");
                final DisposableEmitter<Document> emitter = new DisposableEmitter<>(documentMaybeEmitter);

                // The parent lookup runs before the status check, so a refund with no parent
                // completes empty and logs an error whatever its status.
                Document parentDocument =
                        Documents.getByDocumentHash(document.getParent_document_hash());
                if (parentDocument == null) {
                    AppLogger.error("Can't find parent document for refund");
                    emitter.onComplete();
                    return;
                }
                String parentDocumentNumber = parentDocument.getDocument_number();
                // As in findReverseTransactionInList, the refund amount must equal the item's
                // amount exactly as a double.
                double refundValue = document.getFormattedAmount();

                if (document.getPaymentStatus() != PaymentStatus.NOT_EXISTS_IN_JOURNAL) {
                    emitter.onComplete();
                    return;
                }
                if (!Util.isNetworkAvailable()) {
                    emitter.onError(IboxException.createNetworkException());
                    return;
                }
                if (PaymentController.getInstance().isPaymentInProgress()) {
                    emitter.onError(new Exception("PaymentInProgress"));
                    return;
                }
                try {
                    IboxAccountCredentials credentials =
                            IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                    PaymentController.getInstance()
                            .setCredentials(credentials.getEmail(),
                                    credentials.getActivationCode());
                    APIGetHistoryResult apiResult = PaymentController.getInstance()
                            .getHistory(Util.getApplicationContext(), 1);
                    if (apiResult == null) {
                        emitter.onError(IboxException.createNetworkException());
                        return;
                    }
                    if (apiResult.isValid()) {
                        List<TransactionItem> transactions = apiResult.getTransactions();
                        if (transactions == null || transactions.isEmpty()) {
                            emitter.onComplete();
                            return;
                        }
                        String documentNumberFromDocument = document.getDocument_number();
                        Date documentDate = new Date(document.getDocument_date_time_long());
                        Calendar hourBeforeCalendar = Calendar.getInstance();
                        hourBeforeCalendar.setTime(documentDate);
                        hourBeforeCalendar.add(Calendar.HOUR_OF_DAY, -1);
                        Date hourBeforeDocument = hourBeforeCalendar.getTime();
                        TransactionItem refundTransactionItem = null;
                        Collections.sort(transactions, new Comparator<TransactionItem>() {
                            @Override
                            public int compare(TransactionItem o1, TransactionItem o2) {
                                long t1 = o1.getDate().getTime();
                                long t2 = o2.getDate().getTime();
                                return Long.compare(t2, t1);
                            }
                        });
                        boolean existsDocumentAfterOur = false;
                        for (TransactionItem transactionItem : transactions) {
                            AppLogger.log("!!!transactionItem = true = " + transactionItem);
                            Date transactionDate = transactionItem.getDate();
                            // The later-than-document flag is updated before the display-mode
                            // filter, so a newer item of any kind counts toward DECLINED.
                            if (transactionDate.after(documentDate)) {
                                existsDocumentAfterOur = true;
                                AppLogger.log("!!!existsDocumentAfterOur = true = " + transactionDate);
                            }
                            // Items that are not REVERSE skip both the match and the cutoff check;
                            // they affect only the flag above.
                            if (transactionItem.getDisplayMode() == TransactionItem.DisplayMode.REVERSE) {
                                String itemString = transactionItem.getDescription();
                                if (itemString != null)
                                    if (itemString.equals(parentDocumentNumber) || itemString.equals(documentNumberFromDocument)) {
                                        // An item must pass both the REVERSE display mode and
                                        // isReverse before its amount is compared.
                                        if (transactionItem.isReverse()) {
                                            AppLogger.log("!!!next refund find  = " + transactionItem);
                                            if (transactionItem.getAmount() == refundValue) {
                                                AppLogger.log("!!!refund find  amount equals ");
                                                refundTransactionItem = transactionItem;
                                                break;
                                            }
                                        }
                                    }
                            } else {
                                // only reverse transactions take part in the date check
                                continue;
                            }
                            // The cutoff applies only to REVERSE items that did not match. If a
                            // later item was seen, the refund is declined and saved; otherwise the
                            // scan stops and the refund is left unchanged.
                            if (transactionDate.before(hourBeforeDocument)) {
                                AppLogger.log("!!!transactionDate.before(documentDate) " + transactionDate);
                                if (existsDocumentAfterOur) {
                                    AppLogger.log("!!!change status to declined ");
                                    document.setPayment_status(PaymentStatus.DECLINED.getCode());
                                    document.update();
                                    emitter.onNext(document);
                                    emitter.onComplete();
                                    return;
                                } else {
                                    AppLogger.log("!!!but not existsDocumentAfterOur ");
                                    break;
                                }
                            }
                        }
                        // A matched refund item goes through DocumentUpdater. Both branches then
                        // complete the stream.
                        if (refundTransactionItem != null) {
                            final Document updatedDocument =
                                    DocumentUpdater.create(document, refundTransactionItem).update();
                            if (updatedDocument != null)
                                emitter.onNext(updatedDocument);
                            emitter.onComplete();
                        } else
                            emitter.onComplete();
                    } else
                        emitter.onError((IboxApiHelper.getResultException(apiResult)));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

}
