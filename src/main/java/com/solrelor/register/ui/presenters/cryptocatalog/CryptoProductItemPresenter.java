/*
 * Drives a crypto buy or sell screen by keeping a fiat amount and a crypto amount in step. When
 * the product needs no prepare call, it uses two rate feeds polled every 10 seconds. For sell
 * products flagged for preparing, it uses a server prepare call that returns the crypto total,
 * rate and fee. The view reports edits through fiatInputValueChanged and cryptoInputValueChanged,
 * and the swap button picks which field drives the other. In prepare mode one timer throttles
 * edits and then starts a second timer that repeats the prepare call; onPause, onResume and
 * detachView stop or rebuild these timers. The payment methods reset the current document, store a
 * CryptoTransaction built from the shared amounts and set the payment type, then either start
 * verification or hand over to the view.
 */
package com.solrelor.register.ui.presenters.cryptocatalog;

import android.app.Activity;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.VerificationMode;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.CryptoProductAction;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.objects.crypto.CryproCurrencyRateTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.crypto.CryptoWalletScanParser;
import com.solrelor.register.crypto.WalletScanParser;
import com.solrelor.register.crypto.zentano.ZentanoHelper;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.ibox.products.CryptoPaymentMethodsHelper;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.network.requests.crypto.CryptoRateRequest;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.pages.clients.SimpleScannerDialog;
import com.solrelor.register.ui.pages.cryptocatalog.RandomString;
import com.solrelor.register.ui.pages.catalog.current.receipt.ReceiptFragment;
import com.solrelor.register.ui.presenters.catalog.CurrentDocumentPresenter;
import com.solrelor.register.ui.viewimpl.CryptoProductItemView;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.entities.APIPrepareResult;
import ibox.pro.sdk.external.entities.PreparedField;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class CryptoProductItemPresenter extends BasePresenter<CryptoProductItemView> {

    /**
     * Seconds between repeats of each rate request, used only when no prepare call is made.
     */
    private static final int INTERVAL_RATE_UPDATE_SEC = 10;
    /**
     * Period of the repeating prepare call; the first run happens with no delay.
     */
    private static final int INTERVAL_PREPARE_SEC = 10;
    /**
     * Quiet period after the last amount edit before the prepare cycle restarts; each edit inside
     * it pushes the start back by this much.
     */
    private static final long THROTTLE_INPUT_IF_PREPARE_REQUIRED_MS = 1000;

    private static final InputMode DEFAULT_INPUT_MODE = InputMode.FIAT;

    enum InputMode {
        FIAT,
        CRYPTO
    }

    /**
     * Fiat amount as last reported by the view; it is the amount sent to the prepare call in
     * either input mode.
     */
    private double fiatInputValue;

    /**
     * Crypto amount, set by the view or by a prepare result. It is reset to 0 while a prepare
     * result is pending or has failed, which keeps the pay button disabled.
     */
    private double cryptoInputValue;

    /**
     * Crypto units per one fiat unit, taken from the reverse rate feed or computed as 1 /
     * cryptoRate after a prepare result; the fiat amount is multiplied by it to get crypto.
     */
    private double fiatRate;

    /**
     * Fiat price of one crypto unit, taken from the ask of the direct rate feed or from the
     * RateCryptoCurr prepare field.
     */
    private double cryptoRate;

    private InputMode inputMode;

    private CompositeDisposable compositeDisposable;

    private CryptoProduct cryptoProduct;

    private CryptoProductAction action;

    private PaymentDocumentProvider paymentDocumentProvider;

    private WalletScanParser parser;

    private Activity activity;

    /**
     * Fee and net crypto amount from the last prepare result. Both stay 0 until a result arrives,
     * and the transaction builders then fall back to cryptoInputValue and a zero fee.
     */
    private double prepareCryptoFee;

    private double prepareCryptoAmount;

    /**
     * Replaced rather than reused on each reschedule, since a cancelled Timer refuses new tasks.
     */
    private Timer prepareInputThrottleTimer = new Timer();

    private Timer prepareAutoExecuteTimer = new Timer();

    public CryptoProductItemPresenter(CryptoProduct cryptoProduct, CryptoProductAction action, PaymentDocumentProvider paymentDocumentProvider, Activity activity) {
        this.cryptoProduct = cryptoProduct;
        this.action = action;
        this.paymentDocumentProvider = paymentDocumentProvider;
        this.activity = activity;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns before any view call when no view is attached, so it must run after attaching. The
     * fiat field gets the account currency code and the crypto field a formatter for this product.
     */
    public void init() {
        if (getCryptoProductItemView() == null) {
            return;
        }

        getCryptoProductItemView().initFiatInput(AccountStorage.getCurrency().getCurrency_code());
        getCryptoProductItemView().initCryptoInput(cryptoProduct.getShortCode(), new CryptoCurrencyFormatter(cryptoProduct));
        initDefaultInputMode();
        initRateRequests();
        updateActionButtonState();
    }

    public void onPause() {
        // The throttle and auto-execute timers are stopped here; onResume rebuilds the auto-execute
        // timer, because a cancelled Timer cannot be scheduled again.
        if (requiresPrepare()) {
            synchronized (this) {
                prepareInputThrottleTimer.cancel();
                prepareAutoExecuteTimer.cancel();
            }
        }
    }

    /**
     * The true empty check means that resuming with no fiat amount entered sends no prepare
     * request.
     */
    public void onResume() {
        if (requiresPrepare()) {
            schedulePrepareAutoExecuteTimer(true);
        }
    }

    /**
     * Prepare products get their rate from the prepare response, so the feeds start only
     * otherwise.
     */
    private void initRateRequests() {
        if (!requiresPrepare()) {
            startPeriodicCryptoRateRequest();
            startPeriodicCryptoReverseRateRequest();
        }
    }

    private void initDefaultInputMode() {
        inputMode = DEFAULT_INPUT_MODE;
        showFiatInput(Util.getString(action.getTitleStringId()));
    }

    /**
     * Asks for the price of the product's coin in the account currency. repeatWhen resubscribes
     * the Single each time its handler emits, and the handler is a 10-second timer repeated
     * without end, so a new request goes out about every 10 seconds until disposal. An error
     * reaches printStackTrace and ends the repetition.
     */
    private void startPeriodicCryptoRateRequest() {
        compositeDisposable.add(new CryptoRateRequest(cryptoProduct.getShortCode(), AccountStorage.getCurrency().getCurrency_code())
                .getSingle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .repeatWhen(objectFlowable -> Flowable.timer(INTERVAL_RATE_UPDATE_SEC, TimeUnit.SECONDS).repeat())
                .subscribe(this::processRateResponse, Throwable::printStackTrace));
    }

    /**
     * Non-2xx or empty responses are ignored and the previous rate is kept. In fiat mode the
     * crypto field is recomputed, but from fiatRate of the reverse feed, not from the ask stored
     * here.
     */
    private void processRateResponse(Response<CryproCurrencyRateTO> responseMessage) {
        if (!responseMessage.isSuccessful() || responseMessage.body() == null) {
            return;
        }
        cryptoRate = responseMessage.body().getAsk();
        showCryptoRateString(cryptoRate);
        if (isFiatInputMode()) {
            calculateCryptoAmount();
        }
    }

    /**
     * Runs on a Timer thread, so the loading indicator is posted to the UI thread, while the
     * request runs on a new thread and its result is observed on the main thread. With emptyCheck
     * true a fiat amount of 0 skips the request; the throttle path passes false and still asks
     * with 0.
     */
    private void executePrepareRequest(boolean emptyCheck) {
        if (emptyCheck && fiatInputValue == 0) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (getCryptoProductItemView() != null) {
                getCryptoProductItemView().showCryptoInputLoading();
            }
        });

        // Errors are handled in doOnError; the empty error consumer in subscribe only keeps RxJava
        // from treating them as unhandled.
        compositeDisposable.add(IboxApiHelper.getPrepareSellFlowable(activity, cryptoProduct.getIboxProductCode(), cryptoProduct.getShortCode(), fiatInputValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    // show only the last sentence of the error message
                    String message = error != null && error.getMessage() != null
                            ? error.getMessage().contains(". ")
                            ? error.getMessage().substring(error.getMessage().lastIndexOf(". ") + 2)
                            : error.getMessage()
                            : "";

                    // Clearing the crypto amount makes areAllValuesNonZero false, so the button
                    // stays disabled until a later prepare succeeds. Example for the message:
                    // "Request failed. Amount too low" is shown as "Amount too low".
                    cryptoInputValue = 0;
                    updateActionButtonState();

                    getCryptoProductItemView().hideCryptoInputLoading();
                    getCryptoProductItemView().showCryptoInputLoadingError(message);
                }).subscribe(this::processPrepareResult, error -> { }));
    }

    /**
     * Reads only the four listed field codes and ignores any others; a field missing from the
     * result leaves the previous value. Example: RateCryptoCurr 40000 sets cryptoRate to 40000 and
     * fiatRate to 1 / 40000 = 0.000025.
     */
    private void processPrepareResult(APIPrepareResult componentResult) {
        getCryptoProductItemView().hideCryptoInputLoading();

        for (PreparedField field : componentResult.getFields()) {
            switch (field.getCode()) {
                case "AmountCryptoCurrTotal":
                    cryptoInputValue = Double.parseDouble(field.getValue());
                    break;
                case "RateCryptoCurr":
                    cryptoRate = Double.parseDouble(field.getValue());
                    fiatRate = 1 / cryptoRate;
                    break;
                case "FeeCryptoCurr":
                    prepareCryptoFee = Double.parseDouble(field.getValue());
                    break;
                case "AmountCryptoCurr":
                    prepareCryptoAmount = Double.parseDouble(field.getValue());
                    break;
            }
        }

        showCryptoRateString(cryptoRate);
        // The server total is written into the crypto field only in fiat mode; in crypto mode the
        // user's own value stays.
        if (isFiatInputMode()) {
            updateCryptoInputValue();
        }
        updateActionButtonState();
    }

    private void updateCryptoInputValue() {
        getCryptoProductItemView().setCryptoInputValue(cryptoInputValue);
    }

    /**
     * Builds the text 1 <short code> = <rate with currency code> using the current currency
     * formatter; nothing happens without a view.
     */
    private void showCryptoRateString(double rate) {
        if (getCryptoProductItemView() != null) {
            CurrencyFormatter formatter = CurrencyFormatter.createWithCurrent();

            String text = "1 " + cryptoProduct.getShortCode() + " = " + formatter.curAmountWithCode(rate);
            getCryptoProductItemView().showCryptoRate(text);
        }
    }

    /**
     * Same polling as the direct feed but with the currencies swapped, so its ask is crypto units
     * per one fiat unit.
     */
    private void startPeriodicCryptoReverseRateRequest() {
        compositeDisposable.add(new CryptoRateRequest(AccountStorage.getCurrency().getCurrency_code(), cryptoProduct.getShortCode())
                .getSingle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .repeatWhen(objectFlowable -> Flowable.timer(INTERVAL_RATE_UPDATE_SEC, TimeUnit.SECONDS).repeat())
                .subscribe(this::processReverseRateResponse, Throwable::printStackTrace));
    }

    /**
     * In crypto mode the fiat field is recomputed from cryptoRate of the direct feed.
     */
    private void processReverseRateResponse(Response<CryproCurrencyRateTO> responseMessage) {
        if (!responseMessage.isSuccessful() || responseMessage.body() == null) {
            return;
        }
        fiatRate = responseMessage.body().getAsk();
        if (isCryptoInputMode()) {
            calculateFiatAmount();
        }
    }

    /**
     * Disposes the requests and polls held in compositeDisposable and cancels both timers. Once
     * disposed, compositeDisposable disposes anything added later at once.
     */
    @Override
    public void detachView() {
        super.detachView();
        compositeDisposable.dispose();
        prepareInputThrottleTimer.cancel();
        prepareAutoExecuteTimer.cancel();
    }

    private CryptoProductItemView getCryptoProductItemView() {
        return baseView;
    }

    /**
     * Example: 100 fiat with fiatRate 0.000025 gives 0.0025 crypto.
     */
    private void calculateCryptoAmount() {
        double value = fiatInputValue * fiatRate;
        getCryptoProductItemView().setCryptoInputValue(value);
    }

    /**
     * Example: 0.5 crypto with cryptoRate 40000 gives 20000 fiat.
     */
    private void calculateFiatAmount() {
        double value = cryptoInputValue * cryptoRate;
        getCryptoProductItemView().setFiatInputValue(value);
    }

    /**
     * Enabling needs all four values positive. SELL also needs a parsed wallet, BUY needs nothing
     * more, and any other action leaves the button as it was.
     */
    private void updateActionButtonState() {
        if (areAllValuesNonZero()) {
            if (action == CryptoProductAction.SELL) {
                if (parser != null) {
                    getCryptoProductItemView().enablePayment();
                } else {
                    getCryptoProductItemView().disablePayment();
                }
            } else if (action == CryptoProductAction.BUY) {
                getCryptoProductItemView().enablePayment();
            }
        } else {
            getCryptoProductItemView().disablePayment();
        }
    }

    private boolean areAllValuesNonZero() {
        return (fiatInputValue > 0
                && cryptoInputValue > 0
                && fiatRate > 0
                && cryptoRate > 0);
    }

    /**
     * With prepare, a fiat edit in fiat mode clears the crypto amount and disables the button
     * until the throttled prepare call answers. Without prepare, the crypto field is recomputed
     * locally. The value is stored in either mode.
     */
    public void fiatInputValueChanged(double value) {
        fiatInputValue = value;

        if (requiresPrepare()) {
            if (isFiatInputMode()) {
                cryptoInputValue = 0;
                updateActionButtonState();
                schedulePrepareTimerTask();
            }
        } else {
            if (isFiatInputMode()) {
                calculateCryptoAmount();
            }
            updateActionButtonState();
        }
    }

    /**
     * Cancelling and replacing the throttle timer drops any pending task, so only the last edit
     * within one second starts the prepare cycle.
     */
    private void schedulePrepareTimerTask() {
        prepareInputThrottleTimer.cancel();
        prepareInputThrottleTimer = new Timer();
        prepareInputThrottleTimer.schedule(createPrepareThrottleTimerTask(),
                THROTTLE_INPUT_IF_PREPARE_REQUIRED_MS);
    }

    private TimerTask createPrepareThrottleTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                schedulePrepareAutoExecuteTimer(false);
            }
        };
    }

    /**
     * Synchronized with the block in onPause, so cancelling and replacing the auto-execute timer
     * cannot interleave with it. The old timer stops first; the new task runs at once and then
     * every 10 seconds.
     */
    private synchronized void schedulePrepareAutoExecuteTimer(boolean withEmptyCheck) {
        prepareAutoExecuteTimer.cancel();
        prepareAutoExecuteTimer = new Timer();
        long intervalMs = TimeUnit.SECONDS.toMillis(INTERVAL_PREPARE_SEC);
        prepareAutoExecuteTimer.scheduleAtFixedRate(createPrepareTimerTask(withEmptyCheck),
                0, intervalMs);
    }

    private TimerTask createPrepareTimerTask(boolean emptyCheck) {
        return new TimerTask() {
            @Override
            public void run() {
                executePrepareRequest(emptyCheck);
            }
        };
    }

    /**
     * In prepare mode a crypto edit only restarts the throttle. The prepare call still sends
     * fiatInputValue, and in crypto mode its result does not overwrite the crypto field. Unlike
     * the fiat path, the button state is not refreshed here.
     */
    public void cryptoInputValueChanged(double value) {
        cryptoInputValue = value;

        if (requiresPrepare()) {
            if (isCryptoInputMode()) {
                schedulePrepareTimerTask();
            }
        } else {
            if (isCryptoInputMode()) {
                calculateFiatAmount();
            }
            updateActionButtonState();
        }
    }

    /**
     * Called after a permission request; only the camera request code opens the scanner.
     */
    public void onPermissionGranted(int requestCode) {
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA) {
            startScanner();
        }
    }

    /**
     * Toggles which field drives the other; the button keeps the action's title in both modes and
     * no amount is recalculated.
     */
    public void onSwapClick() {
        if (isFiatInputMode()) {
            inputMode = InputMode.CRYPTO;
            showCryptoInput(Util.getString(action.getTitleStringId()));
        } else {
            inputMode = InputMode.FIAT;
            showFiatInput(Util.getString(action.getTitleStringId()));
        }
    }

    public boolean isFiatInputMode() {
        return inputMode == InputMode.FIAT;
    }

    public boolean isCryptoInputMode() {
        return inputMode == InputMode.CRYPTO;
    }

    private void showCryptoInput(String buttonTitle) {
        if (getCryptoProductItemView() != null) {
            getCryptoProductItemView().setCryptoInputMode(buttonTitle);
        }
    }

    private void showFiatInput(String buttonTitle) {
        if (getCryptoProductItemView() != null) {
            getCryptoProductItemView().setFiatInputMode(buttonTitle);
        }
    }

    /**
     * Order matters: the document is reset before the transaction is stored, and the payment type
     * is set before the verification helper is initialised with it. When verification is required,
     * the flow continues through the activity result with ReceiptFragment's request code instead
     * of the view.
     */
    public void pay() {
        final PaymentType type = PaymentType.CRYPTO;
        new CurrentDocumentPresenter(paymentDocumentProvider).resetWithoutEmailClear();
        createAndInsertBuyTransaction();
        paymentDocumentProvider.setPaymentType(type);
        if (cryptoProduct.getCryptoFields().requiresZentanoVerification()) {
            ZentanoHelper.init(type, paymentDocumentProvider);
            VerificationClient.getInstance().startForResult(activity, ReceiptFragment.REQUEST_ZENTANO_VERIFICATION, VerificationMode.SINGLE_STAGE);
        } else {
            getCryptoProductItemView().startPayment();
        }
    }

    /**
     * Stores a buy record with document_hash 0 and empty wallet, QR prefix and confirmation
     * number; the currency id comes from the payment method found by short code. Example: prepare
     * amount 0.0019, fee 0.0001 and total 0.002 are stored as given; without a prepare result the
     * amount is cryptoInputValue and the fee 0.
     */
    private void createAndInsertBuyTransaction() {
        new CryptoTransaction.Builder()
                .document_hash(0L)
                .crypto_currency_id(CryptoPaymentMethodsHelper.getByShortCode(cryptoProduct.getShortCode()).getId())
                .crypto_currency_code(cryptoProduct.getShortCode())
                .crypto_currency_name(cryptoProduct.getTitle())
                .amount_fiat(fiatInputValue)
                .amount_crypto(prepareCryptoAmount > 0 ? prepareCryptoAmount : cryptoInputValue)
                .amount_crypto_fee(prepareCryptoFee > 0 ? prepareCryptoFee : 0)
                .amount_crypto_total(cryptoInputValue)
                .crypto_currency_rate(cryptoRate)
                .crypto_wallet_number("")
                .crypto_wallet_qr_prefix("")
                .confirmation_number("")
                .build()
                .insertOrReplace();
    }

    /**
     * Same order of steps as pay, but with a card payment type and a sell record that carries the
     * scanned wallet.
     */
    public void sellCard() {
        final PaymentType type = PaymentType.CARD;
        new CurrentDocumentPresenter(paymentDocumentProvider).resetWithoutEmailClear();
        createAndInsertSellTransaction();
        paymentDocumentProvider.setPaymentType(type);
        if (cryptoProduct.getCryptoFields().requiresZentanoVerification()) {
            ZentanoHelper.init(type, paymentDocumentProvider);
            VerificationClient.getInstance().startForResult(activity, ReceiptFragment.REQUEST_ZENTANO_VERIFICATION, VerificationMode.SINGLE_STAGE);
        } else {
            getCryptoProductItemView().startCardSell();
        }
    }

    /**
     * A 12-character confirmation string from SecureRandom is made only when the product defines a
     * non-empty confirmation number; otherwise it stays empty. Unlike the buy record, the currency
     * id is the product's own id and the wallet prefix comes from the product.
     */
    private void createAndInsertSellTransaction() {
        String confirmationNumber = "";
        if (!TextUtils.isEmpty(cryptoProduct.getCryptoFields().getConfirmationNumber())) {
            Random random = new SecureRandom();
            confirmationNumber = new RandomString(12, random).nextString();
        }
        new CryptoTransaction.Builder()
                .document_hash(0L)
                .crypto_currency_id(cryptoProduct.getId())
                .crypto_currency_code(cryptoProduct.getShortCode())
                .crypto_currency_name(cryptoProduct.getTitle())
                .amount_fiat(fiatInputValue)
                .amount_crypto(prepareCryptoAmount > 0 ? prepareCryptoAmount : cryptoInputValue)
                .amount_crypto_fee(prepareCryptoFee > 0 ? prepareCryptoFee : 0)
                .amount_crypto_total(cryptoInputValue)
                .crypto_currency_rate(cryptoRate)
                .crypto_wallet_number(parser != null ? parser.getWalletNumber() : "")
                .crypto_wallet_qr_prefix(cryptoProduct.getWalletPrefix())
                .confirmation_number(confirmationNumber)
                .build()
                .insertOrReplace();
    }

    /**
     * Cash counterpart of sellCard: same steps, with the cash payment type and the view's cash
     * hand-over.
     */
    public void sellCash() {
        final PaymentType type = PaymentType.CASH;
        new CurrentDocumentPresenter(paymentDocumentProvider).resetWithoutEmailClear();
        createAndInsertSellTransaction();
        paymentDocumentProvider.setPaymentType(type);
        if (cryptoProduct.getCryptoFields().requiresZentanoVerification()) {
            ZentanoHelper.init(type, paymentDocumentProvider);
            VerificationClient.getInstance().startForResult(activity, ReceiptFragment.REQUEST_ZENTANO_VERIFICATION, VerificationMode.SINGLE_STAGE);
        } else {
            getCryptoProductItemView().startCashSell();
        }
    }

    public void onScanWalletClick() {
        startScanner();
    }

    /**
     * Posts the scanner dialog as a sticky event on the default EventBus, so a subscriber that
     * registers later still receives it; a scan result goes on to parseWalletNumber.
     */
    private void startScanner() {
        SimpleScannerDialog scannerDialog = SimpleScannerDialog.newInstance(false, this::onScanned);
        DialogMessageEvent event = new DialogMessageEvent(scannerDialog);
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    public void parseWalletNumber(String number) {
        // The parser is kept only when a usable wallet number was parsed, and its presence is what
        // the SELL button checks.
        parser = new CryptoWalletScanParser(number);
        if (parser.hasWalletNumber()) {
            if (parser.hasPrefix()) {
                // The prefix match ignores case; a mismatch drops the parser, so SELL stays
                // disabled.
                if (parser.getPrefix().equalsIgnoreCase(cryptoProduct.getWalletPrefix())) {
                    getCryptoProductItemView().setWalletAddress(parser.getWalletNumber());
                } else {
                    parser = null;
                    Util.showToast(R.string.crypto_operation_wallet_type_doesnt_match);
                }
            } else {
                getCryptoProductItemView().setWalletAddress(parser.getWalletNumber());
            }
        } else {
            parser = null;
            Util.showToast(R.string.crypto_operation_wallet_number_not_found);
        }
        // Runs on every outcome, so the button shows whether a wallet is now held.
        updateActionButtonState();
    }

    private void onScanned(Result result) {
        parseWalletNumber(result.getText());
    }

    /**
     * Forgets the wallet, which disables the SELL button on refresh.
     */
    public void onScanClearClick() {
        parser = null;
        updateActionButtonState();
    }

    /**
     * Prepare mode applies only to SELL products whose prepare flag is set; it takes rates from
     * the prepare response instead of the polled feeds.
     */
    private boolean requiresPrepare() {
        return action == CryptoProductAction.SELL && cryptoProduct.getPrepare();
    }

}
