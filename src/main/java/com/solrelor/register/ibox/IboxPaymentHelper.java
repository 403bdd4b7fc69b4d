/*
 * Runs card, cash and crypto payments, reversals and SoftPOS setup through the ibox SDK's
 * PaymentController, each exposed as an RxJava stream. Every flow first takes the single permit of
 * SEMAPHORE_WAIT_PAYMENT_CONTROLLER, so only one flow uses the controller at a time. It then sets
 * credentials and reader settings, enables the controller and attaches a listener that feeds SDK
 * events into the subscriber's emitter. For card payments with an external or wireless reader, it
 * also waits on SEMAPHORE_READER_INIT before starting. When a stream ends, errors or is cancelled,
 * destroy tears the controller down on a new thread and releases the permit for the next flow. If
 * a crypto transaction is attached to the current document, the payment context is rewritten
 * before the payment starts.
 */
package com.solrelor.register.ibox;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.solrelor.register.AppBase;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.components.objects.crypto.CryproCurrencyRateTO;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.CryptoPaymentAccount;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.exceptions.ibox.payment.IboxPaymentException;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.network.requests.crypto.CryptoRateRequest;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.CurrentOrderDocument;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.utils.rx.DisposableEmitter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentContext;
import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.PaymentControllerException;
import ibox.pro.sdk.external.PaymentException;
import ibox.pro.sdk.external.RegistrationCallback;
import ibox.pro.sdk.external.ReversePaymentContext;
import ibox.pro.sdk.external.entities.APIAuthResult;
import ibox.pro.sdk.external.entities.APIPrepareResult;
import ibox.pro.sdk.external.entities.PreparedField;
import ibox.pro.sdk.external.entities.Purchase;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Eager singleton. Its only instance state is the teardown guard; the semaphores and the enable
 * flag are static and shared by every flow.
 */
public class IboxPaymentHelper {

    /**
     * Starts with zero permits, so an acquire in the payment or refund flow blocks until another
     * party releases one. The PaymentListener is told through its third constructor argument
     * whether such a wait is pending.
     */
    public final static Semaphore SEMAPHORE_READER_INIT = new Semaphore(0, false);
    /**
     * One permit. It is acquired in preparePayment and in the SoftPOS lock, and released only in
     * destroy's doFinally, so a new flow blocks until the previous flow's teardown has finished.
     */
    final static Semaphore SEMAPHORE_WAIT_PAYMENT_CONTROLLER = new Semaphore(1, false);
    /**
     * Substring that prepareError looks for in SDK exception messages.
     */
    private static final String MESSAGE_INVALID_INPUT_DATA = "invalid input data";

    /**
     * Set to true once a flow holds the controller. destroy reads and clears it in one atomic
     * step, so the disable and onDestroy sequence runs at most once per enable, even when destroy
     * is reached from both a catch block and doFinally.
     */
    private static final AtomicBoolean isEnable = new AtomicBoolean(false);
    /**
     * Value stored under the READER_PARAM_START_WITH_NFC key in the custom reader parameters.
     */
    private final boolean START_WITH_NFC_BY_DEFAULT = true;
    private static final String READER_PARAM_START_WITH_NFC = "NOTUP";
    private static final String READER_PARAM_TAP2GO_ACCESS_CODE = "AccessCode";
    /**
     * Teardown guard: while it holds a subscription, a teardown is running and further destroy
     * calls return at once.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Chooses the product code reported to the SDK from the build flavor. The checks run in the
     * order shown, the first match wins, and any other flavor gets "2CAN_REGISTER".
     */
    private static String getClientProductCode() {
        if (AppFlavors.isDeliveryGroup()) {
            return "2CAN_DELIVERY";
        } else if (AppFlavors.isCyclebit()) {
            return "CYCLE_POS";
        } else if (AppFlavors.isRegisterEvokzal()) {
            return "2CAN_REGISTER_EVOKZAL";
        } else {
            return "2CAN_REGISTER";

        }
    }

    /**
     * Built in the static initializer, so getInstance never returns null and needs no locking.
     */
    private static final IboxPaymentHelper instance;

    static {
        instance = new IboxPaymentHelper();
    }

    private IboxPaymentHelper() {
        compositeDisposable = new CompositeDisposable();
    }

    public static IboxPaymentHelper getInstance() {
        return instance;
    }

    /**
     * Applies the main payment account's credentials. A null controller is ignored, and a
     * controller exception is only printed, not rethrown.
     */
    protected void setCredentials(PaymentController paymentController) {
        if (paymentController == null) return;
        try {
            paymentController.setCredentials(PaymentAccount.getEmail(), PaymentAccount.getActivationCode());
        } catch (PaymentControllerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setCredentials but with the crypto account. The crypto preparation methods call it
     * after the credentials chosen by payment type, so these override them.
     */
    protected void setCryptoCredentials(PaymentController paymentController) {
        if (paymentController == null) return;
        try {
            paymentController.setCredentials(CryptoPaymentAccount.getEmail(), CryptoPaymentAccount.getActivationCode());
        } catch (PaymentControllerException e) {
            e.printStackTrace();
        }
    }

    /**
     * With withReader false it clears the reader type. Otherwise it applies the stored reader type
     * and address, and pushes the NFC start flag and the stored Tap2Go access code as custom
     * parameters on the SDK's shared controller. Single-step EMV is enabled in both cases.
     */
    private void configReader(Context context,
                              PaymentController paymentController,
                              boolean withReader) throws IllegalStateException, PaymentControllerException {
        if (paymentController == null) return;
        if (!withReader) {
            paymentController.setReaderType(context, null, null);
        } else {
            final PaymentController.ReaderType readerType = PaymentInfo.getReaderType();
            final String deviceAddress = PaymentInfo.getReaderAddress();
            AppLogger.log("readerType = " + readerType);
            AppLogger.log("deviceAddress = " + deviceAddress);
            paymentController.setReaderType(context, readerType, deviceAddress);

            final Hashtable<String, Object> params = new Hashtable<>();

            params.put(READER_PARAM_START_WITH_NFC, START_WITH_NFC_BY_DEFAULT);
            params.put(READER_PARAM_TAP2GO_ACCESS_CODE, IboxAccountStorage.getInstance().getTap2GoAccessCode());
            AppLogger.log("setCustomReaderParams = " + params);
            PaymentController.getInstance().setCustomReaderParams(params);
        }
        paymentController.setSingleStepEMV(true);

    }

    /**
     * Synchronized together with the guard check, so two concurrent callers cannot both start a
     * teardown. Teardown runs on a new thread, so callers such as doFinally are not blocked by SDK
     * shutdown.
     */
    private synchronized void destroy(PaymentController paymentController) {
        if (paymentController == null) return;
        if (compositeDisposable.size() > 0) {
            AppLogger.log("destroy already started");
            return;
        }
        AppLogger.log("start destroy");
        Completable
                .fromAction(() -> {
                    try {
                        // getAndSet(false) makes a second destroy after a completed teardown skip
                        // the SDK calls, while still releasing the semaphore in doFinally.
                        if (isEnable.getAndSet(false)) {
                            PaymentListener.destroyDisconnectTimer();
                            // Stops any Bluetooth discovery the reader setup may have started
                            // before the controller is disabled.
                            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                            paymentController.disable();
                            paymentController.setPaymentControllerListener(null);
                            paymentController.onDestroy();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                // Added before the teardown thread starts: added after it, a teardown already
                // finished (and cleared) would stay in the guard and no later destroy would run.
                .doOnSubscribe(compositeDisposable::add)
                .doFinally(() -> {
                    // Runs after both success and error, so the controller permit is returned even
                    // if disable or onDestroy throws.
                    SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                    AppLogger.log("SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release()");
                    // Emptying the guard lets the next flow's destroy run.
                    compositeDisposable.clear();
                })
                .subscribe(
                        () -> AppLogger.log("Destroy complete"),
                        ex -> AppLogger.error("Destroy error " + ex)
                );
    }


    /**
     * Returns null for a null controller, and callers must handle that. Work runs on the io
     * scheduler. The steps below must stay in order: take the permit, set credentials, configure
     * the reader, enable, set the listener, build the context, then start.
     */
    public Flowable<IboxInfo> createPaymentObservable(final Activity activity,
                                                      final PaymentController paymentController,
                                                      final PaymentInfo paymentInfo
    ) {

        if (paymentController == null) return null;
        return Flowable.<IboxInfo>create(emitter -> {
                    try {
                        // Blocks until any previous flow's teardown has released the controller.
                        final DisposableEmitter<IboxInfo> disposableEmitter = preparePayment(emitter);

                        final PaymentController.ReaderType readerType = PaymentInfo.getReaderType();
                        // A reader is used only for card payments with a configured reader type.
                        // For example, a cash payment gives false, and configReader then clears
                        // the reader type.
                        final boolean withReader = paymentInfo.getIboxPaymentMethod()
                                == PaymentController.PaymentMethod.CARD && readerType != null;

                        // Only card payments through an external reader wait for reader
                        // initialisation; all other payments start straight away.
                        final boolean waitSemaphoreReaderInit = withReader && paymentInfo.isPaymentWithExternalReader();

                        // Account credentials depend on the payment type. The crypto branches
                        // below may replace them with the crypto account's.
                        final IboxAccountCredentials iboxAccountCredentials =
                                IboxAccountCredentialsHelper.getFromPaymentType(paymentInfo.getPaymentType());
                        paymentController.setCredentials(iboxAccountCredentials.getEmail(), iboxAccountCredentials.getActivationCode());
                        configReader(activity, paymentController, withReader);
                        paymentController.enable();
                        // Static SDK setting applied before the listener is attached and the
                        // session starts.
                        PaymentController.setClientProductCode(getClientProductCode());
                        // The listener receives the wrapped emitter, so SDK callbacks become
                        // stream events for the subscriber.
                        paymentController.setPaymentControllerListener(new IboxPaymentControllerListener(new PaymentListener(disposableEmitter, paymentController, waitSemaphoreReaderInit)));
                        // Built before the crypto branches, because those overwrite its product
                        // code, amount and text data.
                        final PaymentContext paymentContext = getPaymentContext(paymentInfo);
                        final CryptoTransaction cryptoTransaction = CryptoTransactions.getForCurrentDocument();
                        if (cryptoTransaction != null) {
                            // Acquirer "CryptoCurrency" means the customer pays in crypto, and the
                            // SDK is asked for the crypto amounts. Any other acquirer with a
                            // wallet number on the transaction takes the sell path with a fee
                            // multiplier of 1. For example, a fiat amount of 1000 gives 1000 × 1 =
                            // 1000.
                            if (paymentInfo.getIboxPaymentMethodAcquirer().equals("CryptoCurrency")) {

                                preparePaymentByCryptoTransaction(activity, paymentContext, paymentController, cryptoTransaction, paymentInfo.getAmountForPayment());
                            } else {

                                if (!(TextUtils.isEmpty(cryptoTransaction.getCrypto_wallet_number()))) {
                                    prepareCryptoSellTransaction(paymentContext, paymentController, cryptoTransaction, 1);
                                }
                            }
                        }
                        // Blocks this io thread until the reader reports readiness. Cancelling the
                        // stream interrupts it here.
                        if (waitSemaphoreReaderInit) SEMAPHORE_READER_INIT.acquire();
                        paymentController.initPaymentSession();
                        paymentController.startPayment(activity, paymentContext);

                    } catch (final InterruptedException interruptedException) {
                        AppLogger.log("interruptedException = " + interruptedException);
                        destroy(paymentController);
                    } catch (final Exception ex) {
                        AppLogger.log("ex = " + ex);
                        // Emitting onError to a cancelled emitter would have nowhere to go, so it
                        // is skipped.
                        if (!emitter.isCancelled()) {
                            emitter.onError(ex);
                        }
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally(() -> {
                    AppLogger.log("doFinally " + Thread.currentThread());
                    AppBase.setEmitter(null);
                    destroy(paymentController);
                }).onErrorResumeNext((Throwable e) -> Flowable.error(prepareError(e)));
    }

    /**
     * Maps an SDK PaymentException whose message contains "invalid input data" to
     * IboxPaymentException with INVALID_AMOUNT, keeping the message. Every other throwable is
     * returned unchanged.
     */
    private Throwable prepareError(Throwable throwable) {
        if (throwable instanceof PaymentException) {
            if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains(MESSAGE_INVALID_INPUT_DATA)) {
                return new IboxPaymentException(PaymentController.PaymentError.INVALID_AMOUNT, throwable.getMessage());
            }
        }
        return throwable;
    }

    /**
     * The permit is acquired first, so the enable flag and the app-wide emitter belong to this
     * flow only. The subscribing thread is captured so that a cancel arriving from another thread
     * can interrupt a blocking acquire or reader wait.
     */
    private DisposableEmitter<IboxInfo> preparePayment(final FlowableEmitter<IboxInfo> emitter) throws InterruptedException {
        SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquire();
        AppLogger.log("SEMAPHORE_WAIT_PAYMENT_CONTROLLER after acquire");
        isEnable.set(true);
        AppBase.setEmitter(emitter);
        final Thread thread = Thread.currentThread();
        emitter.setCancellable(() -> {
            AppLogger.log("setCancellable thread = " + Thread.currentThread());
            // A cancel on the subscribing thread itself is not turned into an interrupt, which
            // would leave that thread's interrupt flag set.
            if (thread != Thread.currentThread()) {
                thread.interrupt();
            }
        });
        return new DisposableEmitter<>(emitter);
    }

    /**
     * Mirrors createPaymentObservable, with three differences: the reader type comes from
     * SettingProvider, the reader wait depends on whether the reader is wireless, and the SDK call
     * is reversePayment. Unlike the payment method, it has no null check on the controller.
     */
    public Flowable<IboxInfo> createRefundObservable(final Activity activity,
                                                     final PaymentController paymentController,
                                                     final CurrentRefundDocument refundDocument) {
        return Flowable.<IboxInfo>create(emitter -> {
                    try {
                        DisposableEmitter<IboxInfo> disposableEmitter = preparePayment(emitter);
                        final PaymentType paymentType = refundDocument.getParentPaymentType();
                        AppLogger.log("paymentType = " + paymentType);
                        // Only a parent payment made by card needs a reader for its reversal.
                        final boolean paymentByCard = paymentType == PaymentType.CARD;

                        final PaymentController.ReaderType readerType = SettingProvider.getInstance().getReaderType();
                        final boolean withReader = paymentByCard && readerType != null;
                        // Only wireless readers are waited on for initialisation during a refund.
                        final boolean waitSemaphoreReaderInit = withReader && readerType.isWireless();
                        final IboxAccountCredentials iboxAccountCredentials =
                                IboxAccountCredentialsHelper.getFromPaymentType(paymentType);
                        paymentController.setCredentials(iboxAccountCredentials.getEmail(), iboxAccountCredentials.getActivationCode());
                        configReader(activity, paymentController, withReader);
                        paymentController.enable();
                        PaymentController.setClientProductCode(getClientProductCode());
                        paymentController.setPaymentControllerListener(new IboxPaymentControllerListener(new PaymentListener(disposableEmitter, paymentController, waitSemaphoreReaderInit)));

                        if (waitSemaphoreReaderInit) SEMAPHORE_READER_INIT.acquire();
                        paymentController.initPaymentSession();

                        // The reverse context is built after the session is initialised and passed
                        // straight to the SDK.
                        paymentController.reversePayment(activity, getReversePaymentContext(refundDocument));
                    } catch (final InterruptedException interruptedException) {
                        AppLogger.log("interruptedException = " + interruptedException);
                        destroy(paymentController);
                    } catch (final Exception ex) {
                        if (!emitter.isCancelled()) {
                            emitter.onError(ex);
                        }
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally(
                        () -> {
                            AppLogger.log("doFinally " + Thread.currentThread());
                            AppBase.setEmitter(null);
                            destroy(paymentController);
                        }
                )
                .onErrorResumeNext((Throwable e) -> Flowable.error(prepareError(e)));
    }

    /**
     * Copies method, acquirer, amount, currency and description from PaymentInfo, then adds
     * receipt contacts, the ERN, the external ID, fiscal invoice tags, purchases and cash
     * received.
     */
    private PaymentContext getPaymentContext(final PaymentInfo paymentInfo) {
        final PaymentController.PaymentMethod paymentMethod =
                paymentInfo.getIboxPaymentMethod();
        PaymentContext paymentContext = new PaymentContext();
        paymentContext.setMethod(paymentMethod);
        paymentContext.setAcquirerCode(paymentInfo.getIboxPaymentMethodAcquirer());
        paymentContext.setAmount(paymentInfo.getAmountForPayment());
        paymentContext.setCurrency(paymentInfo.getIboxCurrency());
        final CurrentPaymentDocument currentDocument = paymentInfo.getCurrentPaymentDocument();
        paymentContext.setDescription(currentDocument.getDescription());
        // Only order documents add the contractor's email and phone to the SDK receipt.
        if (currentDocument instanceof CurrentOrderDocument) {
            final CurrentOrderDocument currentOrderDocument = (CurrentOrderDocument) currentDocument;
            paymentContext.setReceiptEmail(currentOrderDocument.getOrder().getContractor_email());
            // Strips spaces, dashes, brackets and plus signs, turns a leading 8 into 7, then
            // prefixes "+". For example, "8 (912) 345-67-89" becomes "89123456789", then
            // "79123456789", then "+79123456789".
            String ret_phone = currentOrderDocument.getOrder().getContractor_phone().replace(" ", "")
                    .replace("-", "")
                    .replace("(", "")
                    .replace(")", "")
                    .replace("+", "");
            if (ret_phone.startsWith("8")) {
                ret_phone = "7" + ret_phone.substring(1);
            }
            ret_phone = "+".concat(ret_phone);
            paymentContext.setReceiptPhone(ret_phone);
        }

        CryptoTransaction cryptoTransaction = CryptoTransactions.getForCurrentDocument();

        AppLogger.log("setDescription" + paymentInfo.getCurrentPaymentDocument().getDescription());
        paymentContext.setDescription(paymentInfo.getCurrentPaymentDocument().getDescription());
        // ERN is set only for TTK readers and is derived from the payment document number.
        if (PaymentInfo.getReaderType() != null && PaymentInfo.getReaderType().isTTK()) {
            paymentContext.setErn(getErn(paymentInfo.getDocumentNumber()));
        }
        // The order document number is preferred as the external ID; the document's own number is
        // used only when it is null.
        final String tag1125 = paymentInfo.getCurrentPaymentDocument().getOrderDocumentNumber();
        if (tag1125 != null) {
            paymentContext.setExtID(tag1125);
        } else {
            paymentContext.setExtID(paymentInfo.getCurrentPaymentDocument().documentNumber());
        }
        // The SDK is told not to wait for a customer signature.
        paymentContext.setSuppressSignatureWaiting(true);
        String paymentAddress = paymentInfo.getPaymentAddress();
        if (!TextUtils.isEmpty(paymentAddress)) {
            paymentContext.putInvoiceTag(FiscalTag.PAYMENT_PLACE.getCode(), paymentAddress);
        }
        // Email takes precedence over phone for the client contact tag. The phone is sent with a
        // "+" prefix added.
        if (!TextUtils.isEmpty(paymentInfo.getClientEmail())) {
            paymentContext.putInvoiceTag(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode(), paymentInfo.getClientEmail());
        } else {
            if (!TextUtils.isEmpty(paymentInfo.getReceiptPhone())) {
                paymentContext.putInvoiceTag(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode(), "+" + paymentInfo.getReceiptPhone());
            }
        }

        if (!TextUtils.isEmpty(paymentInfo.getOperatorName())) {
            paymentContext.putInvoiceTag(FiscalTag.OPERATOR_NAME.getCode(), paymentInfo.getOperatorName());
        }

        // Trimming means an ID made only of whitespace adds no tag.
        if (!TextUtils.isEmpty(paymentInfo.getOperatorPersonalId().toString().trim())) {
            paymentContext.putInvoiceTag(FiscalTag.OPERATOR_PERSONAL_ID.getCode(), paymentInfo.getOperatorPersonalId().toString().trim());
        }
        // Both the name and the value must be non-empty for either tag to be added.
        Pair<String, String> addDetail = currentDocument.getAddDetail();
        if (!addDetail.first.isEmpty()&& !addDetail.second.isEmpty()) {
            paymentContext.putInvoiceTag(FiscalTag.ADD_DETAIL_NAME.getCode(), addDetail.first);
            paymentContext.putInvoiceTag(FiscalTag.ADD_DETAIL_VALUE.getCode(), addDetail.second);
        }
        List<Purchase> purchaseList = paymentInfo.getPurchases();
        // Purchases are attached only when no crypto transaction exists for the current document.
        if (cryptoTransaction == null &&!purchaseList.isEmpty() ) {
            for (Purchase purchase : purchaseList) {
                paymentContext.putPurchase(purchase);
            }
        }
        // The cash handed over is passed only for cash payments.
        if (paymentMethod == PaymentController.PaymentMethod.CASH) {
            paymentContext.setAmountCashGot(paymentInfo.getCashDeposit());
        }
        return paymentContext;
    }

    /**
     * Drops the first character of the document number and parses the rest as an int, with 0 as
     * the fallback. For example, "A123" gives 123.
     */
    private int getErn(String documentNumber) {
        return Util.getIntFromString(documentNumber.substring(1), 0);
    }

    /**
     * A cancel-group operation becomes CANCEL; every other operation becomes RETURN. Amount,
     * currency and parent transaction ID come from the parent refund wrapper.
     */
    private ReversePaymentContext getReversePaymentContext(final CurrentRefundDocument refundDocument) {
        final OperationType operationType = refundDocument.getOperationType();
        final ParentRefundWrapper parentRefundWrapper = refundDocument.getParentRefundWrapper();

        final PaymentController.ReverseAction action;
        if (operationType.isCancelGroup()) {
            action = PaymentController.ReverseAction.CANCEL;
        } else {
            action = PaymentController.ReverseAction.RETURN;
        }


        final ReversePaymentContext reversePaymentContext = new ReversePaymentContext();
        reversePaymentContext.setTransactionID(parentRefundWrapper.getParentTransactionId());
        reversePaymentContext.setAction(action);
        reversePaymentContext.setReturnAmount(parentRefundWrapper.getTotalRemoveAmount());
        AppLogger.log("setReturnAmount = " + parentRefundWrapper.getTotalRemoveAmount());
        reversePaymentContext.setCurrency(parentRefundWrapper.getIboxCurrency());
        // The receipt phone is explicitly set to an empty string for reversals.
        reversePaymentContext.setReceiptPhone("");
        if (PaymentInfo.getReaderType() != null && PaymentInfo.getReaderType().isTTK()) {
            reversePaymentContext.setErn(getErn(refundDocument.documentNumber()));
        }

        final String tag1125 = refundDocument.getOrderDocumentNumber();
        if (tag1125 != null) {
            reversePaymentContext.setExtID(tag1125);
        } else {
            reversePaymentContext.setExtID(refundDocument.documentNumber());
        }
        reversePaymentContext.setSuppressSignatureWaiting(true);
        AppLogger.log("refundDocument.getPaymentAddress() = " + refundDocument.getPaymentAddress());
        // Unlike the payment path, the payment place tag is added even when the address is empty.
        reversePaymentContext.putInvoiceTag(FiscalTag.PAYMENT_PLACE.getCode(), refundDocument.getPaymentAddress());
        if (!TextUtils.isEmpty(parentRefundWrapper.getClientEmail())) {
            reversePaymentContext.putInvoiceTag(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode(), parentRefundWrapper.getClientEmail());
        } else {
            if (!TextUtils.isEmpty(parentRefundWrapper.getReceiptPhone())) {
                reversePaymentContext.putInvoiceTag(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode(), "+" + parentRefundWrapper.getReceiptPhone());
            }
        }

        if (!TextUtils.isEmpty(parentRefundWrapper.getOperatorName())) {
            reversePaymentContext.putInvoiceTag(FiscalTag.OPERATOR_NAME.getCode(), parentRefundWrapper.getOperatorName());
        }

        if (!TextUtils.isEmpty(parentRefundWrapper.getOperatorPersonalId().toString().trim())) {
            reversePaymentContext.putInvoiceTag(FiscalTag.OPERATOR_PERSONAL_ID.getCode(), parentRefundWrapper.getOperatorPersonalId().toString().trim());
        }

        Pair<String, String> addDetail = parentRefundWrapper.getAddDetail();
        if (!addDetail.first.isEmpty()&& !addDetail.second.isEmpty()) {
            reversePaymentContext.putInvoiceTag(FiscalTag.ADD_DETAIL_NAME.getCode(), addDetail.first);
            reversePaymentContext.putInvoiceTag(FiscalTag.ADD_DETAIL_VALUE.getCode(), addDetail.second);
        }

        // When fiscalization is skipped, no purchases are attached; otherwise every purchase of
        // the refund document goes to the SDK.
        final boolean skipFiscalization = refundDocument.skipFiscalization();


        if (skipFiscalization) {
            AppLogger.log("skipFiscalization = true");
            reversePaymentContext.setSkipFiscalization(true);
        } else {
            final List<Purchase> purchaseList = refundDocument.getPurchaseList();
            AppLogger.log("purchaseList = " + purchaseList);
            if (!purchaseList.isEmpty()) {
                for (Purchase purchase : purchaseList) {
                    reversePaymentContext.putPurchase(purchase);
                }
            }
        }
        AppLogger.log("prepayment  -> ibox amount " + parentRefundWrapper.getTotalRemoveAmount());
        AppLogger.log("prepayment  -> ibox transactionId " + parentRefundWrapper.getParentTransactionId());
        return reversePaymentContext;
    }


    /**
     * Captures the current global RxJava error handler so it can be restored afterwards. The flow
     * locks the controller, authenticates the main account, configures the reader, and runs
     * SoftPOS registration only when the reader type is SOFTPOS.
     */
    public Completable createConfigSoftposCompletable(final Activity activity) {
        Consumer<? super Throwable> mRxErrorHandler = RxJavaPlugins.getErrorHandler();
        PaymentController paymentController = PaymentController.getInstance();
        return Completable.create(new CompletableOnSubscribe() {

            // Takes the controller permit like preparePayment. It also routes errors that reach
            // RxJava's global handler into this emitter while setup runs.
            private void lock(CompletableEmitter emitter) throws InterruptedException {
                SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquire();
                isEnable.set(true);
                RxJavaPlugins.setErrorHandler(exception -> {
                    AppLogger.error("ErrorHandler ex = " + exception);
                    emitter.onError(exception);
                });
            }


            // Called on cancellation. doFinally repeats the same steps, and destroy's guard and
            // enable flag stop a second SDK teardown.
            private void unlock() {
                RxJavaPlugins.setErrorHandler(mRxErrorHandler);
                destroy(paymentController);
            }

            @Override
            public void subscribe(CompletableEmitter emitter) {
                emitter.setCancellable(this::unlock);

                try {
                    lock(emitter);
                    paymentController.setCredentials(PaymentAccount.getEmail(), PaymentAccount.getActivationCode());
                    APIAuthResult auth = PaymentController.getInstance().auth(activity);
                    // A null or invalid auth result ends the flow with an error before any reader
                    // is configured.
                    if (auth == null || !auth.isValid()) {
                        emitter.onError(new RuntimeException("Auth error"));
                    } else {
                        configReader(activity, paymentController, true);

                        PaymentController.ReaderType readerType = SettingProvider.getInstance().getReaderType();
                        if (readerType == PaymentController.ReaderType.SOFTPOS) {
                            AppLogger.log("Softpos Registration ");
                            paymentController.startSoftposRegistration(new RegistrationCallback() {
                                @Override
                                public void onFinished(String accessCode) {
                                    AppLogger.log("startSoftposRegistration SUCCESS " + accessCode);
                                    // The returned access code is stored only when it consists of
                                    // digits. The flow completes either way.
                                    if (TextUtils.isDigitsOnly(accessCode)) {
                                        IboxAccountStorage.getInstance().setTap2GoAccessCode(accessCode);
                                    }
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailed(String error) {
                                    AppLogger.error("startSoftposRegistration FAILED: " + error);
                                    emitter.onError(new RuntimeException("FAILED: " + error));
                                }
                            });
                        } else {
                            emitter.onComplete();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error("config Exception = " + e);
                    emitter.onError(e);
                }
            }
        }).doFinally(() -> {
            RxJavaPlugins.setErrorHandler(mRxErrorHandler);
            destroy(paymentController);
        });
    }

    /**
     * Sets the product code and an amount of fiat × cryptofee, then sends wallet, currency code
     * and prefix as text data. Extra prepare fields are added when the product asks for them, and
     * a confirmation number is added when the product defines one.
     */
    private void prepareCryptoSellTransaction(PaymentContext paymentContext, PaymentController paymentController, CryptoTransaction cryptoTransaction, double cryptofee) {
        CryptoProduct cryptoProduct = cryptoTransaction.getCryptoProduct();
        paymentContext.setPaymentProductCode(cryptoProduct.getIboxProductCode());
        paymentContext.setAmount(cryptoTransaction.getAmount_fiat() * cryptofee);
        HashMap<String, String> map = new HashMap<>();
        // The wallet number is keyed by the QR prefix when there is one, otherwise by
        // "BuyerWallet".
        String buyerWallet = TextUtils.isEmpty(cryptoTransaction.getCrypto_wallet_qr_prefix()) ? TAG_TEXT_DATA_CRYPTO_CURRENCY_BUYER_WALLET : cryptoTransaction.getCrypto_wallet_qr_prefix();
        map.put(buyerWallet, cryptoTransaction.getCrypto_wallet_number());
        map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_CODE, cryptoTransaction.getCrypto_currency_code());
        map.put(TAG_TEXT_DATA_CRYPTO_WALLET_PREFIX, cryptoTransaction.getCrypto_wallet_qr_prefix());
        if (cryptoProduct.getPrepare()) {
            addPrepareFields(cryptoTransaction, map);
        }
        if (!TextUtils.isEmpty(cryptoProduct.getCryptoFields().getConfirmationNumber())) {
            map.put("ConfNumber", cryptoTransaction.getConfirmation_number());
        }
        paymentContext.setPaymentProductTextData(map);
        // The crypto account's credentials replace those set from the payment type, but only when
        // that account is activated.
        if (CryptoPaymentAccount.isActivated()) {
            setCryptoCredentials(paymentController);

        }
    }


    /**
     * Text-data keys sent to the SDK. preparePaymentByCryptoTransaction also matches them against
     * prepared field codes.
     */
    public static final String TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT = "AmountCryptoCurr";
    public static final String TAG_TEXT_DATA_CRYPTO_CURRENCY_CODE = "CryptoCurrCode";
    public static final String TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT_TOTAL = "AmountCryptoCurrTotal";
    public static final String TAG_TEXT_DATA_CRYPTO_CURRENCY_FEE = "FeeCryptoCurr";
    public static final String TAG_TEXT_DATA_CRYPTO_CURRENCY_RATE = "RateCryptoCurr";
    public static final String TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT_CLIENT = "AmountClient";
    public static final String TAG_TEXT_DATA_CRYPTO_AMOUNT_BUY = "AmountBuy";
    public static final String TAG_TEXT_DATA_CRYPTO_CURRENCY_BUYER_WALLET = "BuyerWallet";
    public static final String TAG_TEXT_DATA_CRYPTO_WALLET_PREFIX = "WalletPrefix";

    /**
     * Values are written with String.valueOf, so a double such as 1500 is sent as "1500.0". A
     * non-empty QR prefix is also written under "BuyerWallet", replacing any value already stored
     * there.
     */
    private void addPrepareFields(CryptoTransaction cryptoTransaction, HashMap<String, String> map) {
        map.put(TAG_TEXT_DATA_CRYPTO_AMOUNT_BUY, String.valueOf(cryptoTransaction.getAmount_fiat()));
        map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_RATE, String.valueOf(cryptoTransaction.getCrypto_currency_rate()));
        map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_CODE, cryptoTransaction.getCrypto_currency_code());
        if (!TextUtils.isEmpty(cryptoTransaction.getCrypto_wallet_qr_prefix())) {
            map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_BUYER_WALLET, cryptoTransaction.getCrypto_wallet_qr_prefix());
        }
        map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT, String.valueOf(cryptoTransaction.getAmount_crypto()));
        map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT_TOTAL, String.valueOf(cryptoTransaction.getAmount_crypto_total()));
    }

    /**
     * A value of 0 means the transaction's fiat amount is used. The SDK's prepareProduct is sent
     * the client amount and the currency short code. The returned crypto amount, total, fee and
     * rate are stored on the transaction, persisted and added to the payment text data. An invalid
     * result raises IOException with the SDK's message.
     */
    private void preparePaymentByCryptoTransaction(Activity activity, PaymentContext paymentContext, PaymentController paymentController, CryptoTransaction cryptoTransaction, double value) throws IOException {
        if (CryptoPaymentAccount.isActivated()) {
            setCryptoCredentials(paymentController);
        }
        CryptoPaymentMethod cryptoPaymentMethod = cryptoTransaction.getCryptoPaymentMethod();
        paymentContext.setPaymentProductCode(cryptoPaymentMethod.getIboxProductCode());
        if (value == 0) {
            value = cryptoTransaction.getAmount_fiat();
        }
        paymentContext.setAmount(value);
        CryptoCurrencyFormatter cryptoCurrencyFormatter = new CryptoCurrencyFormatter();

        final HashMap<String, String> map = new HashMap<>();
        map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT_CLIENT, String.valueOf(value));
        map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_CODE, cryptoPaymentMethod.getShortCode());
        APIPrepareResult prepareResult = paymentController.prepareProduct(activity, cryptoPaymentMethod.getIboxProductCode(), map);
        String cryptoRate = null;
        String amount_crypto = null;
        String crypto_currency_fee = null;
        String crypto_currency_fular = null;
        // A null prepare result throws here, and createPaymentObservable reports it as a stream
        // error.
        Objects.requireNonNull(prepareResult);
        if (prepareResult.isValid()) {
            // Field codes not listed below are ignored. A repeated code keeps its last value.
            for (PreparedField field : prepareResult.getFields()) {

                switch (field.getCode()) {
                    case IboxPaymentHelper.TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT:
                        amount_crypto = field.getValue();
                        break;
                    case IboxPaymentHelper.TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT_TOTAL:
                        crypto_currency_fular = field.getValue();
                        break;
                    case IboxPaymentHelper.TAG_TEXT_DATA_CRYPTO_CURRENCY_FEE:
                        crypto_currency_fee = field.getValue();
                        break;
                    case IboxPaymentHelper.TAG_TEXT_DATA_CRYPTO_CURRENCY_RATE:
                        cryptoRate = field.getValue();
                        break;
                }
            }
            double rate_crypto_currency;
            try {
                rate_crypto_currency = Double.parseDouble(cryptoRate);
            } catch (Exception e) {
                // Rate missing or unparsable in the prepare result: request it from the server
                CryproCurrencyRateTO cryproCurrencyRateTO =
                        new CryptoRateRequest(cryptoPaymentMethod.getShortCode(),
                                AccountStorage.getCurrency()
                                        .getCurrency_code()).execute().body();

                // Uses the ask price from the rate request as the exchange rate.
                rate_crypto_currency = cryproCurrencyRateTO.getAsk();

            }

            // These three values have no fallback. If the prepare result lacks one of them,
            // parseDouble throws and the payment stream errors before startPayment.
            cryptoTransaction.setAmount_crypto(Double.parseDouble(amount_crypto));
            cryptoTransaction.setAmount_crypto_fee(Double.parseDouble(crypto_currency_fee));
            cryptoTransaction.setAmount_crypto_total(Double.parseDouble(crypto_currency_fular));
            cryptoTransaction.setCrypto_currency_rate(rate_crypto_currency);
            // Stores the amount actually charged, which is the fiat amount when value was 0.
            cryptoTransaction.setAmount_fiat(value);
            // Persisted before the payment starts, so the stored transaction holds the prepared
            // amounts even if the payment then fails.
            cryptoTransaction.insertOrReplace();
            // The map sent to prepareProduct is reused: the prepared results are added to it and
            // the whole map becomes the payment's text data.
            map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT, amount_crypto);
            map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_FEE, crypto_currency_fee);
            map.put(TAG_TEXT_DATA_CRYPTO_CURRENCY_AMOUNT_TOTAL, crypto_currency_fular);
            paymentContext.setPaymentProductTextData(map);
        } else {
            throw new IOException(prepareResult.getErrorMessage());
        }
    }


}
