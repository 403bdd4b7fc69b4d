/*
 * Runs one buy-or-sell screen for a crypto product as the passive view of
 * CryptoProductItemPresenter. onViewCreated injects dependencies, builds and attaches the
 * presenter, and shows only the buttons that fit the action. The presenter then calls back through
 * the CryptoProductItemView methods to fill inputs, rates and button states. Amount edits, swaps
 * and button taps go to the presenter, but buy and sell taps may first pass through the email
 * switcher or a terms-of-service dialog, whose signed result comes back over the EventBus. In sell
 * mode a card's wallet public key can be read over NFC, turned into an ETH or BTC address and
 * handed to presenter.parseWalletNumber.
 */
package com.solrelor.register.ui.dialogs.cryptocatalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import at.favre.lib.armadillo.Armadillo;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.CryptoProductAction;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.SyriniaCardMessageEvent;
import com.solrelor.register.components.events.TermsOfServiceResultMessageEvent;
import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.views.EmailSwitcherWrapper;
import com.solrelor.register.ui.pages.cryptocatalog.CryptoProductItemPagerFragment;
import com.solrelor.register.ui.pages.cryptocatalog.CryptoTermsOfServiceDialog;
import com.solrelor.register.ui.presenters.cryptocatalog.CryptoProductItemPresenter;
import com.solrelor.register.ui.viewimpl.CryptoProductItemView;
import com.solrelor.register.ui.views.CryptoInputView;
import com.solrelor.register.ui.views.CryptoWalletScanView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.FiatInputView;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.utils.CryptoCurrencyUtils;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.util.Util;
import com.syrinia.SyriniaSdk;
import com.syrinia.card_common.data.SyriniaCard;
import com.syrinia.common.CompletionResult;
import com.syrinia.common.card.Card;
import com.syrinia.common.card.CardWallet;
import com.syrinia.common.core.Config;
import com.syrinia.common.services.secure.SecureStorage;
import com.syrinia.syrinia_sdk_new.DefaultSessionViewDelegate;
import com.syrinia.syrinia_sdk_new.nfc.NfcManager;
import com.syrinia.syrinia_sdk_new.storage.AndroidSecureStorage;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for buying or selling one crypto product. The presenter works out rates and amounts. This
 * fragment shows them, wires the two amount inputs and, when selling, can read a wallet key from a
 * Syrinia card over NFC.
 */
public class CryptoProductItemFragment extends BaseFragment implements CryptoProductItemView {

    /**
     * Holds fiatInput, swapButton and cryptoInput. setFiatInputMode and setCryptoInputMode reorder
     * its children so the editable input always comes first.
     */
    @BindView(R.id.input_swappable_layout) LinearLayout swappableLayout;
    @BindView(R.id.fiat_input) FiatInputView fiatInput;
    @BindView(R.id.crypto_input) CryptoInputView cryptoInput;
    @BindView(R.id.crypto_wallet_scan_view) CryptoWalletScanView cryptoWalletScanView;
    @BindView(R.id.swap_button) ImageButton swapButton;
    @BindView(R.id.rate_view) TwoLineVerticalTextView rateView;
    @BindView(R.id.pay_button) CustomButton payButton;
    @BindView(R.id.sell_card_button) CustomButton sellCardButton;
    @BindView(R.id.sell_cash_button) CustomButton sellCashButton;
    @BindView(R.id.client_email_switcher) SwitcherWithTextView clientEmailSwitcher;
    /**
     * Set by CryptoProductItemFragment_MembersInjector during the inject call in onViewCreated, so
     * it is null until then.
     */
    @Inject PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Built in onViewCreated over the current payment document. The pay and sell taps call its
     * onEmailClick while a client email is still needed.
     */
    private EmailSwitcherWrapper emailSwitcherWrapper;

    /**
     * Bundle keys shared by createInstance and onArguments, so both sides must use the same
     * constant.
     */
    private static final String ARG_CRYPTO_PRODUCT = "ARG_CRYPTO_PRODUCT";
    private static final String ARG_CRYPTO_ACTION = "ARG_CRYPTO_ACTION";

    /**
     * Both are read from the arguments in onArguments. onViewCreated and the card-read paths
     * dereference them directly, so they must be present before the view is created.
     */
    private CryptoProduct product;
    private CryptoProductAction action;
    private CryptoProductItemPresenter presenter;

    /**
     * nfcManager is created inside initSyriniaSdk, so it is set exactly when syriniaSdk is.
     */
    private SyriniaSdk syriniaSdk;
    private NfcManager nfcManager;

    /**
     * The product goes in as a Parcelable and the action as a Serializable, matching the
     * getParcelable and getSerializable calls in onArguments.
     */
    public static CryptoProductItemFragment createInstance(CryptoProduct product, CryptoProductAction action) {
        CryptoProductItemFragment f = new CryptoProductItemFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CRYPTO_PRODUCT, product);
        args.putSerializable(ARG_CRYPTO_ACTION, action);
        f.setArguments(args);

        return f;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_crypto_product_item;
    }

    @Override
    protected void onArguments(Bundle args) {
        product = args.getParcelable(ARG_CRYPTO_PRODUCT);
        action = (CryptoProductAction)args.getSerializable(ARG_CRYPTO_ACTION);
        super.onArguments(args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppBase)Util.getApplicationContext()).getAppComponent().inject(this);

        presenter = new CryptoProductItemPresenter(product, action, paymentDocumentProvider, getActivity());
        presenter.attachView(this);
        // attachView comes before init so that any call the presenter makes back to this view
        // during init has a target.
        presenter.init();

        // In SELL mode each sell button shows only when SettingProvider reports its method as both
        // allowed and available. For example, if card is allowed but not available, the card
        // button is hidden. Any other action hides both sell buttons.
        if (action == CryptoProductAction.SELL) {

            sellCardButton.setVisibility(SettingProvider.isAllowPaymentMethod(PaymentType.CARD) && SettingProvider.isAvailablePaymentMethod(PaymentType.CARD)
                    ? View.VISIBLE
                    : View.GONE);

            sellCashButton.setVisibility(SettingProvider.isAllowPaymentMethod(PaymentType.CASH) && SettingProvider.isAvailablePaymentMethod(PaymentType.CASH)
                    ? View.VISIBLE
                    : View.GONE);

        } else {
            sellCardButton.setVisibility(View.GONE);
            sellCashButton.setVisibility(View.GONE);
        }

        // Only BUY shows the pay button and only SELL shows the wallet scan view, so each action
        // sees exactly one way to proceed.
        payButton.setVisibility(action == CryptoProductAction.BUY ? View.VISIBLE : View.GONE);
        cryptoWalletScanView.setVisibility(action == CryptoProductAction.SELL ? View.VISIBLE : View.GONE);

        cryptoWalletScanView.setScanButtonVisible(!product.isSyriniaOnly());
        // A scan request opens the QR-or-card choice dialog, and clearing the scanned address is
        // left entirely to the presenter.
        cryptoWalletScanView.setScanWalletClickListener(new CryptoWalletScanView.ScanWalletClickListener() {
            @Override
            public void onScanRequest() {
                onScanWalletClick();
            }

            @Override
            public void onScanClear() {
                presenter.onScanClearClick();
            }
        });

        // The wrapper receives the document current at view creation, not one looked up again at
        // tap time.
        emailSwitcherWrapper = new EmailSwitcherWrapper(clientEmailSwitcher, paymentDocumentProvider.getCurrentDocument());

        // The Syrinia SDK and NFC manager exist only if NFC was on here, so every later use checks
        // them for null. The Bouncy Castle provider is removed once the SDK is built and is added
        // back only for a card scan.
        if (Util.isNfcEnabled()) {
            syriniaSdk = initSyriniaSdk();
            CryptoCurrencyUtils.removeBouncyCastleProvider();
        }
    }

    /**
     * initNfcManager must run first, because the reader passed to the SDK and the session delegate
     * both come from nfcManager.
     */
    private SyriniaSdk initSyriniaSdk() {
        initNfcManager();
        Config syriniaConfig = getSyriniaConfig();
        DefaultSessionViewDelegate defaultSessionViewDelegate = getDefaultSessionViewDelegate(syriniaConfig);
        SecureStorage secureStorage = getSecureStorage();

        return new SyriniaSdk(nfcManager.getReader(), defaultSessionViewDelegate, secureStorage, syriniaConfig);
    }

    private void initNfcManager() {
        nfcManager = new NfcManager();
        // Bound to whatever activity Util reports as current at creation. onStart is called here
        // and again on every onResume.
        nfcManager.setCurrentActivity(com.privevex.common.util.Util.currentActivity);
        nfcManager.onStart();
    }

    private Config getSyriniaConfig() {

        Config config = new Config();
        config.setLinkedTerminal(false);
        config.setAllowUntrustedCards(true);
        return config;
    }

    private DefaultSessionViewDelegate getDefaultSessionViewDelegate(Config syriniaConfig) {

        DefaultSessionViewDelegate delegate = new DefaultSessionViewDelegate(nfcManager, nfcManager.getReader());
        // The delegate shares the SDK's NFC manager, reader and config object, so the SDK and its
        // session UI use the same settings.
        delegate.activity = com.privevex.common.util.Util.currentActivity;
        delegate.setSdkConfig(syriniaConfig);
        return delegate;
    }

    private SecureStorage getSecureStorage() {

        // SDK data is kept in Armadillo-encrypted preferences named "syriniaSdkStorage", with the
        // key tied to this device's fingerprint.
        return new AndroidSecureStorage(Armadillo.create(Util.getApplicationContext(), "syriniaSdkStorage")
                .encryptionFingerprint(Util.getApplicationContext()).build()
        );
    }

    @Override
    public void onPause() {
        // NFC is stopped before the presenter pauses. onResume restarts it after super.onResume,
        // so the reader is only active while the fragment is resumed.
        if (nfcManager != null) nfcManager.onStop();

        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcManager != null) nfcManager.onStart();
        presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached along with the view, so view callbacks stop once the view is
        // torn down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The NFC manager is released once, when the fragment itself is destroyed, rather than
        // with the view.
        if (nfcManager != null) nfcManager.onDestroy();
        super.onDestroy();
    }

    /**
     * The left button scans a QR code and the right button reads a Syrinia card. The dialog is
     * shown by whoever handles DialogMessageEvent.
     */
    private void onScanWalletClick() {
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(
                R.string.crypto_wallet_scan_options_title,
                R.string.crypto_wallet_scan_options_message,
                R.string.crypto_wallet_scan_options_qr,
                R.string.crypto_wallet_scan_options_syrinia
        );
        dialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                onScanQrClick();
            }

            @Override
            public void onRightButtonClick() {
                onScanSyriniaClick();
            }
        });
        // The dialog is not shown directly. It is posted as an event, and the listener set above
        // routes each button to its scan path.
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    private void onScanQrClick() {
        // Without camera permission, a description dialog is shown instead. Once permission is
        // granted, onPermissionsGranted forwards the same request code to the presenter.
        if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA)) {
            presenter.onScanWalletClick();
        } else {
            showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_CAMERA);
        }
    }

    private void onScanSyriniaClick() {
        // The SDK is only created when NFC is enabled
        if (syriniaSdk == null) {
            return;
        }
        // The provider is added just before the scan and removed only inside the success branch.
        CryptoCurrencyUtils.addBouncyCastleProvider();
        // The first argument is passed as null. The lambda returns null because the callback must
        // produce a value.
        syriniaSdk.scanCard(null, result -> {
            if (result instanceof CompletionResult.Success) {
                CryptoCurrencyUtils.removeBouncyCastleProvider();
                Card data = ((CompletionResult.Success<Card>) result).getData();
                // Only the first wallet on the card is used. Its public key is posted as
                // SYRINIA_CARD_READ_NEW and reaches onMessageEvent on the main thread.
                if (!data.getWallets().isEmpty()) {
                    // If the wallet list is empty, nothing is posted and the current address stays
                    // as it was.
                    CardWallet wallet = data.getWallets().get(0);
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.SYRINIA_CARD_READ_NEW, wallet.getPublicKey()));
                }
            }
            return null;
        });
    }


    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);

        // Passes the code through so the presenter can react to the camera request started in
        // onScanQrClick.
        presenter.onPermissionGranted(requestCode);
    }

    /**
     * The field starts at 0.0, and every user edit is reported to presenter.fiatInputValueChanged.
     * setFiatInputValue writes back into the same view.
     */
    @Override
    public void initFiatInput(String currencyText) {
        fiatInput.setCurrencyText(currencyText);
        fiatInput.setValue(0.0);
        fiatInput.setOnChangeListener(value -> presenter.fiatInputValueChanged(value));
    }

    /**
     * Works like initFiatInput, and also sets the formatter that controls how crypto amounts are
     * displayed.
     */
    @Override
    public void initCryptoInput(String currencyText, CryptoCurrencyFormatter formatter) {
        cryptoInput.setCurrencyText(currencyText);
        cryptoInput.setFormatter(formatter);
        cryptoInput.setValue(0.0);
        cryptoInput.setOnChangeListener(value -> presenter.cryptoInputValueChanged(value));
    }

    /**
     * Puts fiat first and editable and crypto last and read-only. The editable side's hint is the
     * given crypto short code, and the other side gets the generic secondary hint.
     */
    @Override
    public void setFiatInputMode(String cryptoShortcode) {
        // All children are removed before being re-added, because addView throws for a view that
        // still has a parent.
        swappableLayout.removeAllViews();
        swappableLayout.addView(fiatInput);
        swappableLayout.addView(swapButton);
        swappableLayout.addView(cryptoInput);
        fiatInput.setEnabled(true);
        cryptoInput.setEnabled(false);
        fiatInput.setHint(cryptoShortcode);
        cryptoInput.setHint(Util.getString(R.string.crypto_operation_page_secondary_input_hint));
    }

    /**
     * Mirror of setFiatInputMode: crypto becomes the first, editable input and fiat the read-only
     * one.
     */
    @Override
    public void setCryptoInputMode(String cryptoShortcode) {
        swappableLayout.removeAllViews();
        swappableLayout.addView(cryptoInput);
        swappableLayout.addView(swapButton);
        swappableLayout.addView(fiatInput);
        cryptoInput.setEnabled(true);
        fiatInput.setEnabled(false);
        cryptoInput.setHint(cryptoShortcode);
        fiatInput.setHint(Util.getString(R.string.crypto_operation_page_secondary_input_hint));
    }

    /**
     * Toggles all three action buttons together, whichever of them are visible, so their enabled
     * state always matches.
     */
    @Override
    public void enablePayment() {
        payButton.setEnabled(true);
        sellCashButton.setEnabled(true);
        sellCardButton.setEnabled(true);
    }

    @Override
    public void disablePayment() {
        payButton.setEnabled(false);
        sellCashButton.setEnabled(false);
        sellCardButton.setEnabled(false);
    }

    @Override
    public void setWalletAddress(String address) {
        cryptoWalletScanView.setWalletAddress(address);
    }

    @Override
    public void showCryptoRate(String rate) {
        rateView.setText(rate);
    }

    @Override
    public void setCryptoInputValue(double value) {
        cryptoInput.setValue(value);
    }

    @Override
    public void setFiatInputValue(double value) {
        fiatInput.setValue(value);
    }

    @Override
    public void startPayment() {
        // The three start methods open the same crypto payment screen and differ only in
        // PaymentType: CRYPTO for buy, and CARD or CASH for the two sell paths.
        ActivityNavigator.showCryptoPayment(getActivity(), PaymentType.CRYPTO, product);
    }

    @Override
    public void startCardSell() {
        ActivityNavigator.showCryptoPayment(getActivity(), PaymentType.CARD, product);
    }

    @Override
    public void startCashSell() {
        ActivityNavigator.showCryptoPayment(getActivity(), PaymentType.CASH, product);
    }

    @Override
    public void showFiatInputLoading() {
        fiatInput.showLoading();
    }

    @Override
    public void hideFiatInputLoading() {
        fiatInput.hideLoading();
    }

    @Override
    public void showCryptoInputLoading() {
        // Posted to the UI thread, so this can be called from a background thread. getActivity()
        // must be non-null at call time.
        getActivity().runOnUiThread(() -> cryptoInput.showLoading());
    }

    @Override
    public void hideCryptoInputLoading() {
        cryptoInput.hideLoading();
    }

    @Override
    public void showCryptoInputLoadingError(String error) {
        cryptoInput.showError(error);
    }

    @Override
    public void setPayButtonText(String buttonText) {
    }

    @Override
    public void startTermsOfServiceVerification(PaymentType type) {
        // onMessageEvent acts only on terms results whose isFromCryptoFragment is true. It then
        // resumes the presenter path that matches the PaymentType given here.
        CryptoTermsOfServiceDialog dialog = CryptoTermsOfServiceDialog.newInstance(product, type,true);
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    @OnClick(R.id.swap_button) void onSwapClick() {
        // The presenter decides which side becomes editable and calls setFiatInputMode or
        // setCryptoInputMode.
        presenter.onSwapClick();
    }

    @OnClick(R.id.pay_button) void onPayClick() {
        // Each action tap checks three things in order. If an email is needed, only the email
        // switcher opens. Otherwise, if the product has a terms URL, the terms dialog opens.
        // Otherwise the presenter is called at once. For example, a verification-only product with
        // no stored email stops at the email switcher.
        if (isEmailRequired()) {
            emailSwitcherWrapper.onEmailClick();
        } else {
            if (!TextUtils.isEmpty(product.getCryptoFields().getTermsOfServiceUrl())) {
                startTermsOfServiceVerification(PaymentType.CRYPTO);
            } else {
                presenter.pay();
            }
        }
    }

    @OnClick(R.id.sell_card_button) void onSellCardClick() {
        // Same checks as onPayClick, ending in presenter.sellCard.
        if (isEmailRequired()) {
            emailSwitcherWrapper.onEmailClick();
        } else {
            if (!TextUtils.isEmpty(product.getCryptoFields().getTermsOfServiceUrl())) {
                startTermsOfServiceVerification(PaymentType.CARD);
            } else {
                presenter.sellCard();
            }
        }
    }

    @OnClick(R.id.sell_cash_button) void onSellCashClick() {
        // Same checks as onPayClick, ending in presenter.sellCash.
        if (isEmailRequired()) {
            emailSwitcherWrapper.onEmailClick();
        } else {
            if (!TextUtils.isEmpty(product.getCryptoFields().getTermsOfServiceUrl())) {
                startTermsOfServiceVerification(PaymentType.CASH);
            } else {
                presenter.sellCash();
            }
        }
    }

    private boolean isEmailRequired() {
        // True only when the product requires Zentano verification and ClientInfoProvider holds no
        // email. An empty string counts as missing.
        return product.getCryptoFields().requiresZentanoVerification() && TextUtils.isEmpty(ClientInfoProvider.getInstance().getClientEmail());
    }

    @Optional
    @OnClick(R.id.cancel_button) void onCancelClick() {
        ((CryptoProductItemPagerFragment)getParentFragment()).onNavigationClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so card-read, payment and terms events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            case SYRINIA_CARD_READ_NEW:
                // SYRINIA_CARD_READ_NEW carries raw public key bytes, while SYRINIA_CARD_READ
                // carries a SyriniaCard inside a SyriniaCardMessageEvent.
                processSyriniaCardRead((byte[])event.getObjectArg());
                break;
            case SYRINIA_CARD_READ:
                // Guarded because only the SyriniaCardMessageEvent subclass carries a card. A
                // plain MessageEvent with this code is ignored.
                if (event instanceof SyriniaCardMessageEvent) {
                    processSyriniaCardRead(((SyriniaCardMessageEvent)event).getCard());
                }
                break;
            case PAYMENT_SUCCESS:
            case PAYMENT_CANCELED:
                // The payment has ended either way, so the stored client email is cleared, the
                // catalog is told to close and the pager navigation runs as if cancel were tapped.
                ClientInfoProvider.getInstance().removeClientEmail();
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.CLOSE_CRYPTO_CATALOG));
                onCancelClick();
                break;
            case TERMS_OF_SERVICE_SIGNATURE_RESULT:
                if (event instanceof TermsOfServiceResultMessageEvent) {
                    TermsOfServiceResultMessageEvent termsOfServiceEvent = (TermsOfServiceResultMessageEvent)event;
                    if (!termsOfServiceEvent.isFromCryptoFragment()) {
                        // Ignores terms results started elsewhere, so a signature on another
                        // screen never triggers a payment here.
                        return;
                    }
                    // The signed type chooses the same presenter call the matching button would
                    // have made.
                    switch (termsOfServiceEvent.getPaymentType()) {
                        case CRYPTO:
                            presenter.pay();
                            break;
                        case CASH:
                            presenter.sellCash();
                            break;
                        case CARD:
                            presenter.sellCard();
                            break;
                    }
                }
                break;
        }
    }

    private void processSyriniaCardRead(SyriniaCard card) {

        // Only SELL uses a scanned wallet, since only SELL shows the scan view.
        if (action.getCode() != CryptoProductAction.SELL.getCode())
            return;

        String walletNumber;
        // The short code selects the address format and is matched without case, so "eth" also
        // works. Any other coin drops the read without a message.
        if (product.getShortCode().equalsIgnoreCase("ETH")) {
            walletNumber = ethWalletNumber(card);
        } else if (product.getShortCode().equalsIgnoreCase("BTC")) {
            walletNumber = btcWalletNumber(card);
        } else {
            return;
        }

        // The presenter receives the derived address as text, exactly as if it had come from a QR
        // scan.
        presenter.parseWalletNumber(walletNumber);
    }

    private void processSyriniaCardRead(byte[] publicKey) {

        // This is the same filter as the SyriniaCard overload, fed with raw public key bytes.
        if (action.getCode() != CryptoProductAction.SELL.getCode())
            return;

        String walletNumber;
        if (product.getShortCode().equalsIgnoreCase("ETH")) {
            walletNumber = ethWalletNumber(publicKey);
        } else if (product.getShortCode().equalsIgnoreCase("BTC")) {
            walletNumber = btcWalletNumber(publicKey);
        } else {
            return;
        }

        presenter.parseWalletNumber(walletNumber);
    }

    /**
     * The Bitcoin-style address is derived by CryptoCurrencyUtils from the card's wallet public
     * key.
     */
    private String btcWalletNumber(SyriniaCard card) {
        return CryptoCurrencyUtils.getBlockchainAddress(card.getWalletPublicKey());
    }

    private String ethWalletNumber(SyriniaCard card) {
        // The address bytes are hex-encoded and prefixed with "0x", the usual Ethereum text form.
        return "0x" + com.syrinia.card_common.util.Util.byteArrayToHexString(CryptoCurrencyUtils.getEtherAddress(card.getWalletPublicKey()));
    }

    /**
     * The byte[] overloads mirror the SyriniaCard ones but take the key directly rather than
     * calling card.getWalletPublicKey().
     */
    private String btcWalletNumber(byte[] publicKey) {
        return CryptoCurrencyUtils.getBlockchainAddress(publicKey);
    }

    private String ethWalletNumber(byte[] publicKey) {
        return "0x" + com.syrinia.card_common.util.Util.byteArrayToHexString(CryptoCurrencyUtils.getEtherAddress(publicKey));
    }
}
