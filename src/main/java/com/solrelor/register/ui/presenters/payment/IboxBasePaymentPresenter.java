/*
 * Drives a card payment through the iBox payment controller and keeps an IboxBasePaymentView in
 * step with it, while subclasses handle documents through abstract hooks. startPaymentTransaction
 * subscribes to the subclass's transaction stream. Each IboxInfo is first passed on an IO thread
 * to processPaymentState, which calls the save and decline hooks and keeps the result document,
 * and then on the main thread to changeUiState, which picks a screen. Completion reports that
 * document as a successful payment, and processPaymentError sorts failures into disconnect,
 * cancel, TTK and generic cases. checkServerStatus verifies the account before a transaction
 * starts, checkStatus recovers the outcome of an earlier operation from the server, and all
 * subscriptions share one container that cancel clears.
 */
package com.solrelor.register.ui.presenters.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.solrelor.register.R;
import com.solrelor.register.azur.driver.AzurPaymentDriver;
import com.solrelor.register.azur.driver.TtkInputDataStatus;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.PaymentCanceledMessageEvent;
import com.solrelor.register.components.events.payment.PaymentInterruptedMessageEvent;
import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.components.ibox.TransactionFinishedInfo;
import com.solrelor.register.components.ibox.TransactionStartedInfo;
import com.solrelor.register.components.ibox.WaitInitInfo;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.dao.Document;
import com.solrelor.register.exceptions.ibox.payment.IboxCancelledException;
import com.solrelor.register.exceptions.ibox.payment.IboxDisconnectedException;
import com.solrelor.register.exceptions.ibox.payment.IboxPaymentException;
import com.solrelor.register.exceptions.ibox.payment.IboxTtkPaymentException;
import com.solrelor.register.exceptions.ibox.payment.NotExistsOrDeclinedException;
import com.solrelor.register.exceptions.ibox.status.TransactionNotExistsException;
import com.solrelor.register.exceptions.ibox.status.TransactionUndefinedStatusException;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.ibox.IboxPaymentHelper;
import com.solrelor.register.ibox.IboxPaymentStatusApiHelper;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.ui.viewimpl.bill.IboxBasePaymentView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all")
public abstract class IboxBasePaymentPresenter<T extends IboxBasePaymentView> extends BasePresenter<T> {

    /**
     * One helper instance is shared by all presenters and handed to getTransactionFlowable for
     * each payment.
     */
    private static final IboxPaymentHelper IBOX_PAYMENT_HELPER = IboxPaymentHelper.getInstance();
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Only a weak reference is kept; get reads the singleton again when the reference is empty.
     */
    private WeakReference<PaymentController> paymentControllerWeek = new WeakReference<>(PaymentController.getInstance());

    /**
     * Set by onSaveTransaction and sent with resultDocument to showSuccessPayment; both are
     * written on an IO thread and read on the main thread.
     */
    protected boolean isRequiresSignature;
    private Document resultDocument;

    IboxBasePaymentPresenter() {
    }

    protected abstract PaymentType getPaymentType();

    /**
     * Without an external reader the failure is shown as an unknown payment error. With one, the
     * stored reader address for the current payment type is removed and a READER_DISCONNECTED
     * event is posted, and the screen change is left to its subscribers.
     */
    protected void showDisconnectState() {
        if (!PaymentInfo.isPaymentWithExternalReader(getPaymentType())) {
            showError(new MessageItem(R.string.payment_error_unknown));
        } else {
            PaymentInfo.removeReaderAddressForCurrentType();
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.READER_DISCONNECTED));
        }
    }

    /**
     * Runs on an IO thread for each item before the UI sees it, and items without a card payment
     * state are ignored. An exception thrown by a hook ends the calling stream with an error.
     */
    protected void processPaymentState(IboxInfo ibox) throws Exception {
        if (ibox.getCardPaymentState() == null) {
            return;
        }
        AppLogger.log("processPaymentState " + ibox.getCardPaymentState());
        switch (ibox.getCardPaymentState()) {
            // When the reader asks for the card again, the pending document is declined before the
            // next attempt.
            case WAIT_CARD_REPEAT:
                onDeclinePendingDocument();
                break;

            case PROCESS_PAYMENT:
                // Only the started-transaction item carries a transaction id, so other items in
                // this state save nothing.
                if (ibox instanceof TransactionStartedInfo) {
                    onSavePrimaryData(((TransactionStartedInfo) ibox).getTransactionId());
                }
                break;

            case PROCESS_SAVING:
                // The returned document is kept for the completion handler, and a later item in
                // this state overwrites it.
                if (ibox instanceof TransactionFinishedInfo) {
                    final TransactionFinishedInfo finishedInfo = (TransactionFinishedInfo) ibox;
                    resultDocument = onSaveTransaction(finishedInfo.isSignatureRequired(), finishedInfo.getTransactionItem());
                }
                break;
            default:
                break;
        }
    }

    public abstract void onStartTransactionImpl();

    public abstract void onSavePrimaryData(String transactionId);

    /**
     * The base version only records the signature flag and returns null. An override that does not
     * call super leaves the flag at its previous value.
     */
    public Document onSaveTransaction(boolean isRequiresSignature, TransactionItem item) {
        AppLogger.log("onSaveTransaction = " + new ObjectAnalyzer().toString(item));
        this.isRequiresSignature = isRequiresSignature;
        return null;
    }

    protected abstract void onPaymentFinished(Document document);

    protected abstract Flowable<IboxInfo> getTransactionFlowable(Activity resultActivity, IboxPaymentHelper iboxPaymentHelper);

    /**
     * The controller gets the application context when no activity is given. The check reads the
     * weak reference directly rather than through get, so a cleared reference skips the call.
     */
    public void onCreate(Activity resultActivity, Bundle savedInstanceState) {
        Context context = resultActivity;
        if (paymentControllerWeek.get() != null) {
            get().onCreate(resultActivity == null ? Util.getApplicationContext() : context, savedInstanceState);
        }
    }

    /**
     * Exceptions from the controller are logged and swallowed so that saving the activity state
     * goes on.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (paymentControllerWeek.get() != null) {
            try {
                get().onSaveInstanceState(savedInstanceState);
            } catch (Exception e) {
                AppLogger.error("onSaveInstanceState ex = " + e);
            }
        }
    }

    /**
     * Clears rather than disposes the container, which stops further items from reaching the
     * presenter but still allows a new transaction afterwards.
     */
    public synchronized void cancel() {

        AppLogger.log("cancel ");
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public void onDestroy() {
        cancel();
    }

    public abstract void onFirstViewAttach(T iboxBasePaymentView);

    /**
     * defer calls getTransactionFlowable only when the stream is subscribed, on the IO scheduler.
     * The first observeOn keeps processPaymentState, which saves documents, off the main thread,
     * and the second moves the UI work onto it. doOnSubscribe shows the waiting-for-init screen as
     * soon as the stream is subscribed.
     */
    synchronized void startPaymentTransaction(Activity resultActivity) {
        compositeDisposable.add(Flowable.defer(() -> getTransactionFlowable(resultActivity, IBOX_PAYMENT_HELPER))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(this::processPaymentState)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> changeUiState(new WaitInitInfo()))
                .subscribe(this::changeUiState, this::processPaymentError, () -> {
                    // resultDocument is whatever the saving step stored, and it is null if no such
                    // item arrived. onPaymentFinished runs only while a view is attached.
                    if (baseView != null) {
                        onPaymentFinished(resultDocument);
                        baseView.showSuccessPayment(resultDocument, isRequiresSignature);
                    }
                }));
    }

    /**
     * Branches are tested in order and the first match wins. The disconnect, cancel and TTK
     * branches and the in-progress case return early. Decline still reaches the generic
     * showError at the end.
     */
    private void processPaymentError(Throwable throwable) {
        AppLogger.error("processPaymentError throwable = " + throwable);

        if (throwable instanceof IboxDisconnectedException) {
            onDeclinePendingDocument();
            showDisconnectState();
            return;

        } else if (throwable instanceof IboxCancelledException) {
            onDeclinePendingDocument();
            showCancelOrInterruptState();
            return;

        } else if (throwable instanceof IboxTtkPaymentException) {
            final TtkInputDataStatus ttkInputDataStatus = ((IboxTtkPaymentException) throwable).getTtkInputDataStatus();
            AppLogger.log("status = " + ttkInputDataStatus);
            // SUCCESS is not expected as an error, so it is logged and only the TTK hook runs.
            // UNDEFINED and NOT_EXISTS_IN_JOURNAL show the error but keep the pending document,
            // while NOT_SUCCESS and CANCELLED decline it first.
            switch (ttkInputDataStatus) {
                case SUCCESS:
                    AppLogger.error("Success status can't by in error");
                    onTtkPaymentError(null);
                    break;

                case NOT_SUCCESS:
                    onDeclinePendingDocument();
                    onTtkPaymentError(null);
                    showError(new MessageItem(throwable));
                    break;
                case UNDEFINED:
                case NOT_EXISTS_IN_JOURNAL:
                    showError(new MessageItem(throwable));
                    break;
                case CANCELLED:
                    onDeclinePendingDocument();
                    showCancelOrInterruptState();
                    break;
            }
            return;

        } else if (throwable instanceof IboxPaymentException) {
            IboxPaymentException exception = (IboxPaymentException) throwable;
            // An in-progress error is handled as an interruption: the pending document is kept and
            // no error message is shown.
            if (exception.isInProgressError()) {
                showCancelOrInterruptState();
                return;
            }
            // Other IboxPaymentException cases keep the pending document and only show the
            // message.
            if (exception.isDeclinedError()) {
                onDeclinePendingDocument();
            }
        }
        showError(new MessageItem(throwable));
    }

    protected abstract void onTtkPaymentError(Throwable throwable);

    @Override
    protected void showError(MessageItem messageItem) {
        if (baseView != null) {
            baseView.showError(messageItem);
        }
    }

    public abstract void onDeclinePendingDocument();

    /**
     * Chains the main-account check, limited to 50 seconds, with the Azur driver's auth request,
     * whose value is discarded. onStartTransactionImpl runs on the main thread only if both
     * succeed. Any failure, including the timeout, is logged and replaced by the
     * server-not-responding message, so the actual cause appears only in the log.
     */
    public void checkServerStatus() {
        compositeDisposable.add(IboxApiHelper.checkAccountCompletable(PaymentAccount.getEmail(), PaymentAccount.getActivationCode(), IboxAccountType.MAIN)
                .timeout(50L, TimeUnit.SECONDS)
                .andThen(Single.defer(() -> {
                    final AzurPaymentDriver azurPaymentDriver = new AzurPaymentDriver();
                    return azurPaymentDriver.createAuthFlowable();
                }).ignoreElement())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> AppLogger.error("checkAccount error = " + throwable))
                .subscribe(IboxBasePaymentPresenter.this::onStartTransactionImpl, throwable -> showError(new MessageItem(Util.getString(R.string.payment_error_server_not_responds)))));
    }

    /**
     * A non-financial transaction counts as declined too, so checkStatus reports it as an
     * undefined status and not as a success.
     */
    private boolean transactionDeclined(TransactionItem transactionItem) {
        final TransactionItem.DisplayMode resultCode = transactionItem.getDisplayMode();
        return resultCode == TransactionItem.DisplayMode.DECLINED || resultCode == TransactionItem.DisplayMode.NONFINANCIAL;
    }

    /**
     * Looks up the server transaction behind an earlier document within 90 seconds while showing
     * the wait-status screen. A transaction that does not exist leads to removal of the pending
     * document and maps to NotExistsOrDeclinedException. A declined transaction maps to
     * TransactionUndefinedStatusException. Any other transaction is wrapped in a
     * TransactionFinishedInfo and goes through processPaymentState, the same saving path that a
     * live payment takes, before the success screen is shown.
     */
    protected void checkStatus(Document document) {
        AppLogger.log("checkStatus " + document);
        compositeDisposable.add(Single.defer(() -> IboxPaymentStatusApiHelper
                .getTransactionOfOperation(document)
                .timeout(90L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()))
                .observeOn(Schedulers.io())
                .doOnSubscribe(subscription -> changeUiState(new WaitInitInfo(true)))
                .doOnError(throwable -> AppLogger.error("checkStatus onError = " + throwable))
                .doOnSuccess(transactionItem -> AppLogger.error("checkStatus doOnSuccess = " + transactionItem))
                .onErrorResumeNext(throwable -> {
                    // onRemovePendingDocument runs on the IO thread before the error is passed on,
                    // so it runs even if the view has detached by then.
                    if (throwable instanceof TransactionNotExistsException) {
                        onRemovePendingDocument();
                        return Single.error(new NotExistsOrDeclinedException());
                    }
                    return Single.error(throwable);
                })
                .flatMap(transactionItem -> {
                    if (!transactionDeclined(transactionItem)) {
                        final TransactionFinishedInfo ibox = new TransactionFinishedInfo(transactionItem, true);
                        processPaymentState(ibox);
                        return Single.just(ibox);
                    } else {
                        return Single.error(new TransactionUndefinedStatusException());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transactionFinishedInfo -> {
                    // changeUiState runs before success is reported, so the screen for the
                    // finished state is shown first.
                    changeUiState(transactionFinishedInfo);
                    if (baseView != null) {
                        onPaymentFinished(resultDocument);
                        baseView.showSuccessPayment(resultDocument, isRequiresSignature);
                    }
                }, throwable -> {
                    AppLogger.error("checkStatus subscribe onError = " + throwable);

                    // Each recovered error maps to one outcome. A missing transaction goes to
                    // transactionNotExists, a declined one to the cancel-or-interrupt flow, a
                    // timeout to the server-not-responding text, and anything else to its own
                    // message.
                    if (throwable instanceof NotExistsOrDeclinedException) {
                        if (baseView != null) {
                            baseView.transactionNotExists();
                        }

                    } else if (throwable instanceof TransactionUndefinedStatusException) {
                        showCancelOrInterruptState();

                    } else if (throwable instanceof TimeoutException) {
                        showError(new MessageItem("Error", Util.getString(R.string.payment_error_server_not_responds)));

                    } else {
                        showError(new MessageItem("Error", throwable.getMessage()));
                    }
                }));
    }


    /**
     * Recreates the weak reference from the singleton whenever it is null or cleared.
     */
    protected PaymentController get() {
        if (paymentControllerWeek == null || paymentControllerWeek.get() == null) {
            paymentControllerWeek = new WeakReference<>(PaymentController.getInstance());
        }
        return paymentControllerWeek.get();
    }

    /**
     * Only changes screens: it does nothing without a view or a card payment state, and states not
     * listed here leave the current screen in place.
     */
    private void changeUiState(IboxInfo ibox) {
        AppLogger.log("changeUiState " + ibox);

        if (baseView == null) {
            return;
        }

        if (ibox.getCardPaymentState() == null) {
            return;
        }

        AppLogger.log("changeUiState " + ibox.getCardPaymentState());

        switch (ibox.getCardPaymentState()) {

            // isFromState separates a status check, which shows the wait-status screen, from a
            // live payment.
            case PROCESS_WAIT:
                if (ibox.isFromState()) {
                    baseView.showProgressWaitStatus();
                } else {
                    baseView.showProgressWaitInit();
                }
                break;

            case WAIT_CARD:
            case READER_INIT_SUCCESSFUL:
                baseView.showWaitCardScreen();
                break;

            case PROCESS_SAVING:
                if (ibox.isFromState()) {
                    baseView.showProgressWaitStatus();
                } else {
                    baseView.showProgressProcess();
                }
                baseView.removeCancelDialog();
                break;

            case PIN:
                baseView.showPinScreen();
                break;

            case WAIT_CARD_REPEAT:
                baseView.showWaitScreenRepeat(ibox.getMessage());
                break;

            case PROCESS_PAYMENT:
                // With a TTK reader the current screen stays while the payment is processed, and a
                // missing reader type counts as non-TTK.
                if (PaymentInfo.getReaderType() == null || !PaymentInfo.getReaderType().isTTK()) {
                    baseView.showProgressProcess();
                }
                break;
        }
    }

    /**
     * A document returned by the subclass is posted as an interruption, and null is posted as a
     * plain cancel. Both events are sticky, so a subscriber that registers later still receives
     * the latest one.
     */
    public void showCancelOrInterruptState() {
        final Document document = onCancelOrInterruptPayment();

        AppLogger.log("showCancelOrInterruptState document == null = " + (document == null));
        if (document != null) {
            EventBus.getDefault().postSticky(new PaymentInterruptedMessageEvent(document));
        } else {
            EventBus.getDefault().postSticky(new PaymentCanceledMessageEvent(true));
        }
    }

    protected abstract Document onCancelOrInterruptPayment();

    public abstract void onRemovePendingDocument();
}
