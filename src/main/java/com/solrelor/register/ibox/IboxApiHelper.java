/*
 * Wraps the iBox PaymentController SDK in RxJava sources that check merchant accounts, cache their
 * settings locally, look up transactions, send cheque adjustments and prepare product sales. The
 * main path is the account check. Credentials are set on the shared controller singleton. Auth
 * then runs inside a Single under the semaphore shared with IboxPaymentHelper, and the returned
 * account is split by account type into activation data, bank and client details, acquirer names
 * per payment method and payment products. Each request method checks network availability first
 * and turns a null or invalid SDK result into an IboxException through getResultException.
 * Credentials are set when a method is called, not when its source is subscribed.
 */
package com.solrelor.register.ibox;

import android.app.Activity;

import com.google.gson.Gson;
import com.solrelor.register.components.objects.account.settings.SettingOutTO;
import com.solrelor.register.components.objects.account.settings.SettingType;
import com.solrelor.register.components.storages.CryptoPaymentAccount;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.components.storages.IboxCryptoAccountStorage;
import com.solrelor.register.components.storages.LinkIboxAccountStorage;
import com.solrelor.register.components.storages.LinkPaymentAccount;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.IboxPaymentProduct;
import com.solrelor.register.dao.IboxPaymentProducts;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.exceptions.ibox.payment.IboxException;
import com.solrelor.register.exceptions.ibox.payment.IboxFiscalizationNotAvailableException;
import com.solrelor.register.ibox.products.wrapper.PaymentProductItemWrapper;
import com.solrelor.register.network.requests.account.UpdateSettingRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.utils.rx.DisposableEmitter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.PaymentControllerException;
import ibox.pro.sdk.external.entities.APIAuthResult;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.APIPrepareResult;
import ibox.pro.sdk.external.entities.APIResult;
import ibox.pro.sdk.external.entities.Account;
import ibox.pro.sdk.external.entities.PaymentProductItem;
import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the state it touches lives in the PaymentController singleton and the
 * storages it writes to.
 */
public class IboxApiHelper {

    /**
     * Acquirer name matched, ignoring case, under the OTHER payment method by both the main
     * account path and the crypto account path.
     */
    public static final String KEY_CRYPTO = "CryptoCurrency";

    /**
     * Key in the account's raw JSON whose boolean value says whether the account fiscalizes on the
     * server.
     */
    private static final String KEY_FISCALIZATION_SERVICE = "UsesServerFiscalization";

    /**
     * This name and the ones down to KEY_SBO_ISO8583PSB are compared ignoring case, so a
     * lower-case name from the server still matches; the stored value is the name exactly as
     * received.
     */
    private static final String KEY_SBERBANK = "SBERONLINE";

    private static final String KEY_LINK = "BOXPLAT";

    private static final String KEY_SBP_FIMI = "SBP";

    private static final String KEY_SBO_ISO8583PSB = "ISO8583PSB";

    /**
     * Format version written to PrinterStorage whenever an account passes a check made for
     * fiscalization.
     */
    private static final FiscalDataFormatVersion defaultFfdForIboxFiscalization = FiscalDataFormatVersion.V_1_0_5;

    /**
     * Maps a failed SDK result to an exception: null gives the null exception, and an invalid
     * result carries the server message and error code. A valid result, which no caller here
     * passes, yields a fixed message with its code.
     */
    static IboxException getResultException(APIResult data) {
        if (data == null)
            return IboxException.createNullException();
        else if (data.isValid()) {
            return IboxException
                    .createErrorException("Неверная обработка валидного результата ibox", data.getErrorCode());
        } else {
            return IboxException
                    .createErrorException(data.getErrorMessage(), data.getErrorCode());
        }
    }

    /**
     * Plain account check with no fiscalization demand, so an account without server fiscalization
     * only turns remote fiscalization off instead of failing.
     */
    public static Completable checkAccountCompletable(String login, String activationCode, IboxAccountType IboxAccountType) {
        return checkAccountCompletable(login, activationCode, false, IboxAccountType);
    }

    /**
     * Checks the main account and demands server fiscalization; a passing account also sets the
     * printer's fiscal data format to the default above.
     */
    public static Completable checkAccountCompletableForFiscalization(String login, String activationCode) {
        return checkAccountCompletable(login, activationCode, true, IboxAccountType.MAIN);
    }

    /**
     * Credential setup runs now; on subscription an auth Single stores the account data, then a
     * Completable step reports the SDK id for the main account.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static Completable checkAccountCompletable(final String login, final String activationCode,
                                                       final boolean forFiscalization, final IboxAccountType IboxAccountType) {
        AppLogger.log("checkAccountCompletable  " + login);
        try {
            // Runs at call time, before subscription. A failure is logged and returned as an error,
            // so auth does not run.
            PaymentController.getInstance().setCredentials(login, activationCode);
            // The TTK reader type is passed to the controller with an empty string as its last
            // argument; any other reader type leaves the controller as it is.
            PaymentController.ReaderType readerType = SettingProvider.getInstance().getReaderType();
            if (readerType == PaymentController.ReaderType.TTK) {
                PaymentController.getInstance().setReaderType(Util.getApplicationContext(), readerType, "");
            }
        } catch (PaymentControllerException e) {
            AppLogger.error(e, "checkAccountCompletable setCredentials error");
            return Completable.error(e);
        }

        return Single.create((SingleEmitter<Account> emitter) -> {
            // Records whether the permit was taken, so the finally block releases nothing when the
            // network check or the acquire fails first.
            boolean acquired = false;
            try {
                // Checked before the semaphore, so an offline call fails at once without waiting
                // for the controller.
                if (!Util.isNetworkAvailable()) {
                    throw IboxException.createNetworkException();
                }

                // Blocks the subscribing thread until the shared permit is free, so auth never
                // overlaps other SDK work that IboxPaymentHelper guards with the same semaphore.
                IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquire();
                acquired = true;

                // Synchronous network call; it runs on whatever scheduler the subscriber chose.
                APIAuthResult result = PaymentController.getInstance().auth(Util.getApplicationContext());
                AppLogger.log("checkAccountCompletable result = " + result);
                if (result == null || !result.isValid()) {
                    AppLogger.error("checkAccountObservable error in response");
                    throw getResultException(result);
                } else {
                    AppLogger.log("checkAccountCompletable result is valid");
                    Account account = result.getAccount();

                    // A missing, null or unreadable flag counts as false here.
                    boolean usesServerFiscalization = getUsesServerFiscalization(account, false);
                    // For example, forFiscalization true with the flag false throws
                    // IboxFiscalizationNotAvailableException. False with false switches remote
                    // fiscalization off. A true flag leaves that setting unchanged in both cases.
                    if (forFiscalization && !usesServerFiscalization) {
                        throw new IboxFiscalizationNotAvailableException();
                    } else if (!forFiscalization && !usesServerFiscalization) {
                        PrinterStorage.getInstance().setUseRemoteFiscalization(false);
                    }
                    if (forFiscalization) {
                        PrinterStorage.getInstance().setFiscalDataFormatVersion(defaultFfdForIboxFiscalization);
                    }

                    // MAIN saves activation data, details with the account ID, all acquirers and
                    // the products. LINK_PAYMENT saves only the link acquirer. CRYPTO saves
                    // details without the ID and only the crypto acquirer, and it replaces the
                    // same product table as MAIN.
                    if (IboxAccountType == IboxAccountType.MAIN) {
                        PaymentAccount.saveActivationData(login, activationCode);
                        IboxAccountStorage.getInstance()
                                .save(account.getBankName(), account.getClientName(), account.getClientLegalName(),
                                        account.getClientPhone(), account.getClientWeb(), account.getID());

                        AppLogger.log("checkAccountObservable getAcquirersByMethods" + account.getAcquirersByMethods());
                        savePaymentMethods(account.getAcquirersByMethods());

                        savePaymentProducts(result.getProducts());
                        AppLogger.log("checkAccountObservable complete");

                        emitter.onSuccess(account);
                    } else if (IboxAccountType == IboxAccountType.LINK_PAYMENT) {
                        LinkPaymentAccount.saveActivationData(login, activationCode);
                        LinkIboxAccountStorage.getInstance()
                                .save(account.getBankName(), account.getClientName(), account.getClientLegalName(),
                                        account.getClientPhone(), account.getClientWeb(), account.getID());

                        saveLinkPaymentMethods(account.getAcquirersByMethods());

                        emitter.onSuccess(account);
                    } else if (IboxAccountType == IboxAccountType.CRYPTO) {
                        CryptoPaymentAccount.saveActivationData(login, activationCode);
                        IboxCryptoAccountStorage.save(account.getBankName(), account.getClientName(),
                                account.getClientLegalName(),
                                account.getClientPhone(), account.getClientWeb());

                        saveCryptoPaymentMethods(account.getAcquirersByMethods());

                        savePaymentProducts(result.getProducts());

                        emitter.onSuccess(account);
                    }
                }
            } catch (Exception e) {
                // After disposal the error is dropped instead of being sent to the disposed
                // emitter.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                // release only a permit that this call actually holds
                if (acquired) {
                    IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                }
            }
        }).flatMapCompletable(new Function<Account, CompletableSource>() {
            @Override
            public CompletableSource apply(Account account) throws Exception {
                // Only the main account reports its ID to the server; other types complete at
                // once.
                if (IboxAccountType == IboxAccountType.MAIN) {
                    return updateIboxId(String.valueOf(account.getID()));
                } else {
                    return Completable.complete();
                }
            }
        });
    }

    /**
     * Sends the ID as the IDSDK setting. A request error is replaced by an empty response and the
     * element is ignored, so a failed upload does not surface as an error of the account check.
     */
    private static Completable updateIboxId(String iboxId) {
        return new UpdateSettingRequest.Builder()
                .settingType(SettingType.IDSDK)
                .settingOutTO(new SettingOutTO.Builder()
                        .cset(iboxId)
                        .build())
                .build()
                .getSingle()
                .onErrorReturnItem(new BaseResponse())
                .ignoreElement();
    }


    /**
     * Returns defValue when the key is absent or JSON null, and also when reading throws, for
     * example on a null account or a value getBoolean cannot read.
     */
    private static boolean getUsesServerFiscalization(Account account, boolean defValue) {
        boolean usesServerFiscalization = defValue;
        try {
            if (account.getJSON().has(KEY_FISCALIZATION_SERVICE)
                    && !account.getJSON().isNull(KEY_FISCALIZATION_SERVICE)) {
                usesServerFiscalization = account.getJSON().getBoolean(KEY_FISCALIZATION_SERVICE);
            }
        } catch (Exception e) {

        }
        return usesServerFiscalization;
    }

    /**
     * Rebuilds the main account's acquirer settings from the SDK's map of payment method to
     * acquirer names.
     */
    private static void savePaymentMethods(HashMap<PaymentController.PaymentMethod, Map<String, String>> map) {
        IboxAccountStorage accountStorage = IboxAccountStorage.getInstance();
        // Clearing first means a method dropped from the account loses its acquirer, and an empty
        // map leaves every acquirer cleared.
        accountStorage.clearAcquirers();
        if (map.isEmpty()) {
            return;
        }

        for (PaymentController.PaymentMethod key : map.keySet()) {
            Map<String, String> values = map.get(key);
            // Only the inner map's keys, the acquirer names, are used; its values are ignored.
            Iterator<String> iterator = values.keySet().iterator();

            String acquirerName;
            switch (key) {
                // These single-acquirer methods keep just the first name in the map's iteration
                // order. If CARD lists two acquirers, the one stored depends on that order.
                case OUTER_CARD:
                    if (iterator.hasNext()) {
                        accountStorage.setPaymentOtherCardAcquirer(iterator.next());
                    }
                    break;

                case CARD:
                    if (iterator.hasNext()) {
                        accountStorage.setPaymentCardAcquirer(iterator.next());
                    }
                    break;

                case PREPAID:
                    if (iterator.hasNext()) {
                        accountStorage.setPaymentPrepaidAcquirer(iterator.next());
                    }
                    break;

                case CASH:
                    if (iterator.hasNext()) {
                        accountStorage.setPaymentCashAcquirer(iterator.next());
                    }
                    break;

                case CREDIT:
                    if (iterator.hasNext()) {
                        accountStorage.setPaymentCreditAcquirer(iterator.next());
                    }
                    break;

                // OTHER may list several acquirers; each is compared with the known names and
                // unknown ones are skipped. Example: names "sbp", "BOXPLAT" and "X" store "sbp" as
                // the SBP acquirer and "BOXPLAT" as the link acquirer, and ignore "X".
                case OTHER:
                    while (iterator.hasNext()) {
                        acquirerName = iterator.next();
                        AppLogger.debug("IBOX KEYVALUE: " + acquirerName);
                        if (acquirerName.equalsIgnoreCase(KEY_SBERBANK)) {
                            accountStorage.setPaymentSberbankAcquirer(acquirerName);
                        } else if (acquirerName.equalsIgnoreCase(KEY_LINK)) {
                            accountStorage.setPaymentLinkAcquirer(acquirerName);
                        } else if (acquirerName.equalsIgnoreCase(KEY_SBP_FIMI)) {
                            accountStorage.setPaymentSbpFimiAcquirer(acquirerName);
                        } else if (acquirerName.equalsIgnoreCase(KEY_SBO_ISO8583PSB)) {
                            accountStorage.setPaymentSbpIso8583PsbAcquirer(acquirerName);
                        } else if (acquirerName.equalsIgnoreCase(KEY_CRYPTO)) {
                            accountStorage.setPaymentCryptoAcquirer(acquirerName);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the whole product table: everything is deleted first, so an empty list leaves the
     * table empty.
     */
    private static void savePaymentProducts(ArrayList<PaymentProductItem> productItems) {
        IboxPaymentProducts.deleteAll();
        Gson gson = new Gson();
        List<IboxPaymentProduct> iboxPaymentProductList = new ArrayList<>();
        IboxPaymentProduct iboxPaymentProduct;
        for (PaymentProductItem paymentProductItem : productItems) {
            // Each product is serialized once; the same JSON is stored and also re-parsed through
            // the wrapper to read the ID.
            String json = gson.toJson(paymentProductItem);
            // Enabled is true only for State.ENABLED; every other state is stored as disabled.
            iboxPaymentProduct = new IboxPaymentProduct.Builder()
                    .id(PaymentProductItemWrapper.fromJson(json).getID())
                    .code(paymentProductItem.getCode())
                    .title(paymentProductItem.getTitle())
                    .is_enabled(paymentProductItem.getState() == PaymentProductItem.State.ENABLED)
                    .product_json(json)
                    .build();
            iboxPaymentProductList.add(iboxPaymentProduct);
        }
        // The list is saved in one call after all items are built.
        IboxPaymentProducts.saveList(iboxPaymentProductList);
    }

    /**
     * Counterpart for the link account: clears its acquirers, then keeps only a BOXPLAT name found
     * under OTHER; every other method is ignored.
     */
    private static void saveLinkPaymentMethods(HashMap<PaymentController.PaymentMethod, Map<String, String>> map) {
        LinkIboxAccountStorage accountStorage = LinkIboxAccountStorage.getInstance();
        accountStorage.clearAcquirers();
        if (map.isEmpty()) {
            return;
        }

        for (PaymentController.PaymentMethod key : map.keySet()) {
            Map<String, String> values = map.get(key);
            Iterator<String> iterator = values.keySet().iterator();

            String acquirerName;
            if (key == PaymentController.PaymentMethod.OTHER) {
                while (iterator.hasNext()) {
                    acquirerName = iterator.next();
                    if (acquirerName.equalsIgnoreCase(KEY_LINK)) {
                        accountStorage.setPaymentLinkAcquirer(acquirerName);
                    }
                }
            }
        }
    }

    /**
     * Counterpart for the crypto account: same pattern, keeping only the CryptoCurrency name found
     * under OTHER.
     */
    private static void saveCryptoPaymentMethods(HashMap<PaymentController.PaymentMethod, Map<String, String>> map) {
        IboxCryptoAccountStorage accountStorage = IboxCryptoAccountStorage.getInstance();
        accountStorage.clearAcquirers();
        if (map.isEmpty()) {
            return;
        }

        for (PaymentController.PaymentMethod key : map.keySet()) {
            Map<String, String> values = map.get(key);
            Iterator<String> iterator = values.keySet().iterator();

            String acquirerName;
            if (key == PaymentController.PaymentMethod.OTHER) {
                while (iterator.hasNext()) {
                    acquirerName = iterator.next();
                    if (acquirerName.equalsIgnoreCase(KEY_CRYPTO)) {
                        accountStorage.setPaymentCryptoAcquirer(acquirerName);
                    }
                }
            }
        }
    }

    /**
     * Sends signature bytes and a cheque for a transaction ID through the SDK's adjust call. It
     * emits no items, only completion, or an IboxException built from the result.
     */
    public static Observable<APIResult> sign(final String ID, final byte[] buffer, final String clientCheque) {
        return Observable.create(emitter -> {
            if (!Util.isNetworkAvailable()) {
                emitter.onError(IboxException.createNetworkException());
                return;
            }
            // Argument order matches adjust below: the first cheque slot is null, clientCheque
            // fills the second, and the bytes go last.
            APIResult result = PaymentController.getInstance().adjust(Util.getApplicationContext(),
                    ID, null, clientCheque, buffer);

            if (result != null && result.isValid()) {
                emitter.onComplete();
            } else {
                emitter.onError(getResultException(result));
            }
        });
    }

    /**
     * Same flow as sign, but through adjustReverse; it completes or errors the same way and never
     * emits an item.
     */
    public static Observable<APIResult> signReverse(final String ID, final byte[] buffer, final String clientCheque) {
        return Observable.create(emitter -> {
            if (!Util.isNetworkAvailable()) {
                emitter.onError(IboxException.createNetworkException());
                return;
            }
            APIResult result = PaymentController.getInstance().adjustReverse(Util.getApplicationContext(),
                    ID, null, clientCheque, buffer);

            if (result != null && result.isValid()) {
                emitter.onComplete();
            } else {
                emitter.onError(getResultException(result));
            }
        });
    }

    /**
     * Emits every transaction in the result, then completes; an empty list completes with no
     * items.
     */
    public static Observable<TransactionItem> getTransactionItemByID(final String id) {
        return Observable.create(emitter -> {
            if (!Util.isNetworkAvailable()) {
                emitter.onError(IboxException.createNetworkException());
                return;
            }
            // Synchronous call on the subscribing thread.
            APIGetHistoryResult result = PaymentController.getInstance().getTransactionByID(
                    Util.getApplicationContext(), id);

            if (result != null && result.isValid()) {
                for (TransactionItem item : result.getTransactions()) {
                    emitter.onNext(item);
                }
                emitter.onComplete();
            } else {
                emitter.onError(getResultException(result));
            }
        });
    }

    /**
     * Same flow as the lookup by ID, keyed by external ID instead.
     */
    public static Observable<TransactionItem> getTransactionItemByExtID(final String extID) {
        return Observable.create(emitter -> {
            if (!Util.isNetworkAvailable()) {
                emitter.onError(IboxException.createNetworkException());
                return;
            }

            APIGetHistoryResult result = PaymentController.getInstance().getTransactionByExtID(
                    Util.getApplicationContext(), extID);

            if (result != null && result.isValid()) {
                for (TransactionItem item : result.getTransactions()) {
                    emitter.onNext(item);
                }
                emitter.onComplete();
            } else {
                emitter.onError(getResultException(result));
            }
        });
    }

    /**
     * Sends client and merchant cheques with no signature bytes; null cheques become empty
     * strings. It emits no items despite its declared element type.
     */
    public static Observable<APIGetHistoryResult> adjust(final String id, final String clientCheque, final String merchantCheque) {
        return Observable.create(emitter -> {
            if (!Util.isNetworkAvailable()) {
                emitter.onError(IboxException.createNetworkException());
                return;
            }
            APIResult result = PaymentController.getInstance().adjust(Util.getApplicationContext(),
                    id, clientCheque == null ? "" : clientCheque, merchantCheque == null ? "" : merchantCheque, null);

            if (result != null && result.isValid()) {
                emitter.onComplete();
            } else {
                emitter.onError(getResultException(result));
            }
        });
    }

    /**
     * Credentials come from the crypto account when it is activated, otherwise from the main
     * account.
     */
    public static Flowable<APIPrepareResult> getPrepareSellFlowable(Activity activity, String productIBoxCode, String productCryptoBntyCurrencyCode, double amount) {

        String login;
        String password;
        if (CryptoPaymentAccount.isActivated()) {
            login = CryptoPaymentAccount.getEmail();
            password = CryptoPaymentAccount.getActivationCode();
        } else {
            login = PaymentAccount.getEmail();
            password = PaymentAccount.getActivationCode();
        }
        PaymentController paymentController = PaymentController.getInstance();
        // A failure here is only printed; the Flowable is still returned and runs with whatever
        // credentials the controller already holds.
        try {
            paymentController.setCredentials(login, password);
        } catch (PaymentControllerException ex) {
            ex.printStackTrace();
        }

        // This field is read when getPrepareSellFlowable runs, so it holds the global RxJava error
        // handler from before this Flowable replaces it.
        Flowable<APIPrepareResult> floePrepare = Flowable.create(new FlowableOnSubscribe<APIPrepareResult>() {
            Consumer<? super Throwable> rxErrorHandler = RxJavaPlugins.getErrorHandler();

            @Override
            public void subscribe(FlowableEmitter<APIPrepareResult> emitter) {
                // Stores the subscribing thread so that cancellation can interrupt the blocking
                // prepare call.
                final Thread thread = Thread.currentThread();
                emitter.setCancellable(() -> {
                    // Interrupting is skipped when disposal happens on the same thread, which
                    // would otherwise interrupt the canceller itself.
                    if (thread != Thread.currentThread() && !thread.isInterrupted()) {
                        thread.interrupt();
                    }
                });
                // Wraps the emitter so both terminal events put the saved global error handler
                // back before signalling.
                DisposableEmitter<APIPrepareResult> disposableEmitter = new DisposableEmitter<APIPrepareResult>(emitter) {
                    @Override
                    public void onError(Throwable throwable) {
                        RxJavaPlugins.setErrorHandler(rxErrorHandler);
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        RxJavaPlugins.setErrorHandler(rxErrorHandler);
                        super.onComplete();
                    }
                };

                if (!Util.isNetworkAvailable()) {
                    disposableEmitter.onError(IboxException.createNetworkException());
                    return;
                }

                // While prepare runs, any error routed to RxJavaPlugins, such as one raised after
                // disposal, is logged and forwarded to this emitter. The handler is global, so it
                // affects every Rx chain in the process until it is restored.
                RxJavaPlugins.setErrorHandler((Consumer<? super Throwable>) throwable -> {
                    AppLogger.error("checkAccountObservable throwable = " + throwable);
                    disposableEmitter.onError(throwable);
                });

                try {
                    // Cancelled before the call starts: it returns without emitting anything.
                    if (thread.isInterrupted()) {
                        AppLogger.log("isInterrupted");
                        return;
                    }
                    // Product parameters: the amount as its decimal string, for example 1500.0
                    // becomes "1500.0", and the currency code.
                    HashMap<String, String> productParams = new HashMap<>();
                    productParams.put("AmountBuy", String.valueOf(amount));
                    productParams.put("CryptoCurrCode", productCryptoBntyCurrencyCode);

                    APIPrepareResult result = paymentController.prepareProduct(activity,
                            productIBoxCode, productParams);
                    // A null result becomes a NullPointerException so that it reaches onError
                    // through the catch below.
                    if (result == null) {
                        throw new NullPointerException();
                    }
                    if (result.isValid()) {
                        // The single item goes through the raw emitter, then completion goes
                        // through the wrapper so the handler is restored.
                        emitter.onNext(result);
                        disposableEmitter.onComplete();
                    } else {
                        // An invalid result becomes an IOException that carries only the server
                        // message, not the error code.
                        throw new IOException(result.getErrorMessage());
                    }
                } catch (Exception ex) {
                    AppLogger.error("prepare ex " + ex);
                    disposableEmitter.onError(ex);
                }
            }

        }, BackpressureStrategy.DROP);

        // Nothing runs until subscription; with DROP, the single result is discarded if the
        // subscriber has requested none.
        return floePrepare;
    }
}
