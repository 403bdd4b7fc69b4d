/*
 * Drives a crypto payment with a Syrinia NFC card. init builds the SDK, NFC manager and secure
 * storage and picks the blockchain from a stored transaction's currency code; the host then
 * forwards lifecycle calls and supplies the document hash and target address through
 * walletForSyriniaData. On each tap, onTagDiscovered sets a timeout, creates a fresh
 * SyriniaContext and CARD_SEMAPHORE, builds a CoinEngine and starts a card scan. The signing
 * callbacks fill the context from the card, ask the blockchain for balance and unspent outputs,
 * and build the transaction on a worker thread, releasing the semaphore that
 * isSigningOnCardSupported waits on. The send callback posts a success event and marks the payment
 * done, while readingInProgress and unsuccessfulReadCount, shared by all callbacks, gate and tune
 * the next tap.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.view.View;

import at.favre.lib.armadillo.Armadillo;

import com.solrelor.register.components.events.payment.SyriniaSuccessMessageEvent;
import com.solrelor.register.crypto.syrinia.data.Blockchain;
import com.solrelor.register.crypto.syrinia.wallet.CoinEngine;
import com.solrelor.register.crypto.syrinia.wallet.SyriniaContext;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.network.requests.crypto.CryptoRateRequest;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;
import com.syrinia.SyriniaSdk;
import com.syrinia.card_common.data.SyriniaCard;
import com.syrinia.card_common.reader.CardCrypto;
import com.syrinia.card_common.reader.CardProtocol;
import com.syrinia.card_common.reader.SettingsMask;
import com.syrinia.card_common.reader.TLV;
import com.syrinia.card_common.tasks.OneTouchSignTask;
import com.syrinia.card_common.tasks.ReadCardInfoTask;
import com.syrinia.card_common.tasks.SignTask;
import com.syrinia.common.CompletionResult;
import com.syrinia.common.card.Card;
import com.syrinia.common.core.Config;
import com.syrinia.syrinia_sdk_new.DefaultSessionViewDelegate;
import com.syrinia.syrinia_sdk_new.nfc.NfcManager;
import com.syrinia.syrinia_sdk_new.storage.AndroidSecureStorage;
import com.syrinia.wallet.CoinEngineFactory;

import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.EventBus;

class SyriniaPaymentPresenter {

    /**
     * Counts failed card reads. The error path in onReadFinish raises it, and onTagDiscovered uses
     * it to choose a longer IsoDep timeout on the next tap; nothing here resets it.
     */
    private int unsuccessfulReadCount = 0;

    /**
     * Passed straight to constructTransaction as its fee-included flag; this class never changes
     * it from false.
     */
    private boolean feeIncluded = false;
    /**
     * Set by walletForSyriniaData; startTransactionSign and onTagDiscovered both return early
     * while it is null.
     */
    private String targetAddress = null;
    /**
     * Used to reload cryptoTransaction before the transaction is built, and sent in the success
     * event.
     */
    private long documentHash;

    private SyriniaSdk syriniaSdk;

    /**
     * Shared by the coin engine and the signing callbacks; a new one is made on every start so
     * data from an earlier card does not carry over.
     */
    private SyriniaContext ctx;
    /**
     * Starts with no permits, so acquire in isSigningOnCardSupported blocks until the balance path
     * releases one; a new instance per attempt keeps a leftover permit from an earlier tap from
     * letting that check pass early.
     */
    private Semaphore CARD_SEMAPHORE = new Semaphore(0);

    /**
     * Blocks overlapping reads; set when a read starts and cleared by the failure, cancel and
     * send-completion paths.
     */
    private boolean readingInProgress;
    /**
     * Set only after the network reports a successful send; once true, later starts and taps are
     * ignored.
     */
    private boolean paymentComplete;

    private Activity activity;

    private NfcManager nfcManager;

    private Blockchain blockchain;
    /**
     * Loaded in init and reloaded by documentHash in the balance callback; after a read its
     * currency code is compared with the card's blockchain ID.
     */
    CryptoTransaction cryptoTransaction;

    private View contentView;
    private NfcAdapter.ReaderCallback readerCallback;

    public SyriniaPaymentPresenter(Activity activity,
                                  View contentView,
                                  NfcAdapter.ReaderCallback readerCallback) {
        this.activity = activity;
        this.contentView = contentView;
        this.readerCallback = readerCallback;
    }

    /**
     * Must run before any other call, since it creates nfcManager and picks blockchain, which the
     * lifecycle and tap methods use without null checks. The blockchain comes from the currency
     * code of the record stored under document hash 0.
     */
    public void init() {

        // The same config goes to both the session delegate and the SDK, so both apply one policy
        // for linked terminals and untrusted cards.
        Config config = new Config();
        config.setLinkedTerminal(false);
        config.setAllowUntrustedCards(false);

        nfcManager = new NfcManager();
        nfcManager.setCurrentActivity(Util.currentActivity);
        nfcManager.onStart();

        DefaultSessionViewDelegate defaultSessionViewDelegate =
                new DefaultSessionViewDelegate(nfcManager, nfcManager.getReader());
        defaultSessionViewDelegate.setActivity(Util.currentActivity);
        defaultSessionViewDelegate.setSdkConfig(config);

        // SDK state is kept in an Armadillo encrypted preference store named syriniaSdkStorage,
        // keyed with a fingerprint built from the application context.
        AndroidSecureStorage secureStorage = new AndroidSecureStorage(Armadillo.create(
                        Util.getApplicationContext(), "syriniaSdkStorage")
                .encryptionFingerprint(Util.getApplicationContext()).build()
        );

        // The reader from nfcManager backs both the session delegate and the SDK.
        syriniaSdk = new SyriniaSdk(nfcManager.getReader(), defaultSessionViewDelegate, secureStorage, config);
        cryptoTransaction = CryptoTransactions.getByDocumentHash(0);
        String currencyCode = cryptoTransaction.getCrypto_currency_code();
        blockchain = Blockchain.fromCurrency(currencyCode);
    }

    /**
     * Host lifecycle calls are forwarded to nfcManager; pause and resume have no effect here.
     */
    public void onStart() {
        nfcManager.onStart();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
        nfcManager.onStop();
    }

    public void onDestroy() {
        nfcManager.onDestroy();
    }

    /**
     * Must come before a start or a tap does anything, because both return early while
     * targetAddress is null.
     */
    public void walletForSyriniaData(long documentHash, String targetAddress) {
        this.documentHash = documentHash;
        this.targetAddress = targetAddress;
    }

    /**
     * Does nothing while a read is running or once the payment is done, and needs
     * walletForSyriniaData to have set the target address first.
     */
    public void startTransactionSign() {
        if (!readingInProgress && !paymentComplete) {
            if (targetAddress == null) return;

            // readingInProgress is set here and cleared at the end of this same call, so once it
            // returns a tap can start a read.
            readingInProgress = true;
            contentView.post(() -> {
                String message = "Reading Syrinia card…";
                Util.showToast(message);
            });

            // Resets the context and semaphore the same way onTagDiscovered does.
            ctx = new SyriniaContext();
            CARD_SEMAPHORE = new Semaphore(0);

            CoinEngine coinEngine = CoinEngineFactory.INSTANCE.create(blockchain, ctx);
            if (coinEngine == null) {
                AppLogger.log("COIN ENGINE IS NULL");
            }
            readingInProgress = false;

        }
    }

    /**
     * Called for each NFC tag; ignored while a read runs, after the payment is done, or before a
     * target address is set.
     */
    public void onTagDiscovered(Tag tag) {
        if (!readingInProgress && !paymentComplete) {
            if (targetAddress == null) return;

            AppLogger.log("TAG DISCOVERED!");

            String[] techList = tag.getTechList();
            for (String strTech : techList) {
                AppLogger.log(strTech);
            }

            readingInProgress = true;
            contentView.post(() -> {
                String message = "Reading Syrinia card…";

                Util.showToast(message);
            });

            boolean[] isNotificationReceived = new boolean[]{false};

            try {
                IsoDep isoDep = IsoDep.get(tag);
                // Tags without IsoDep support go to the catch below, which logs and clears
                // readingInProgress.
                if (isoDep == null) {
                    throw new CardProtocol.SyriniaException("Not ISO tag");
                }
                // longer timeout after each failed read
                if (unsuccessfulReadCount < 2)
                    isoDep.setTimeout(2000 + (unsuccessfulReadCount * 5000));
                else {
                    // Timeouts are in milliseconds: two or more failures jump to 90000, while
                    // below that the formula gives 2000 for no failures and 7000 for one.
                    isoDep.setTimeout(90000);
                }
                // Fresh context and semaphore for this tap, so the signer built below waits only
                // on this attempt's balance request.
                ctx = new SyriniaContext();
                CARD_SEMAPHORE = new Semaphore(0);

                CoinEngine coinEngine = CoinEngineFactory.INSTANCE.create(blockchain, ctx);

                // With no engine, the flag is cleared so the next tap can try again, and no scan
                // is started.
                if (coinEngine == null) {
                    AppLogger.log("COIN ENGINE IS NULL");
                    readingInProgress = false;
                } else {
                    // The send callback is attached before the scan so a transaction signed during
                    // it can be broadcast.
                    coinEngine.setOnNeedSendTransaction(getOnNeedSendTransaction(coinEngine));

                    getTransactionToSign(coinEngine);
                    getNotifications(isNotificationReceived);

                    // Only a Success result is unpacked to its Card; other results are ignored.
                    syriniaSdk.scanCard(null, result -> {
                        if (result instanceof CompletionResult.Success) {
                            Card card = ((CompletionResult.Success<Card>) result).getData();
                        }
                        return null;
                    });
                }
            } catch (Exception e) {
                // Any exception from the setup above ends the attempt: it is logged and
                // readingInProgress is cleared.
                AppLogger.error(e, "Syrinia error: " + e.getMessage());
                readingInProgress = false;
            }
        }
    }

    /**
     * The engine calls this with the signed bytes; it asks the engine to broadcast them and
     * reports the outcome.
     */
    private CoinEngine.OnNeedSendTransaction getOnNeedSendTransaction(CoinEngine coinEngine) {
        return (byte[] txForSend) -> {

            if (txForSend != null) {
                try {
                    coinEngine.requestSendTransaction(new CoinEngine.BlockchainRequestsCallbacks() {
                        @Override
                        public void onProgress() {

                        }

                        @Override
                        public boolean allowAdvance() {
                            return true;
                        }

                        @Override
                        public void onComplete(Boolean success) {
                            AppLogger.log("SEND: " + com.syrinia.card_common.util.Util.bytesToHex(txForSend));
                            AppLogger.log("SUCCESS: " + success);
                            // On success the event carries documentHash so listeners know which
                            // bill was paid, and paymentComplete blocks further taps; on failure
                            // only a toast is shown and the user may tap again.
                            if (success) {
                                EventBus.getDefault().post(new SyriniaSuccessMessageEvent(documentHash));

                                paymentComplete = true;
                            } else {
                                String message = "Transaction failed, try again";
                                contentView.post(() -> {
                                    Util.showToast(message);
                                });
                            }
                            // Cleared on both outcomes, so the next tap is accepted unless
                            // paymentComplete was set.
                            readingInProgress = false;
                        }
                    }, txForSend);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A send request that throws also reopens for another tap.
                    readingInProgress = false;
                }
            } else {
                AppLogger.log("TX FOR SEND == null");
            }
        };
    }

    /**
     * The returned signer holds txToSign, which is built once the wallet balance is known; each
     * getter first calls initData so the context has the card and coin data before use.
     */
    private OneTouchSignTask.TransactionToSign getTransactionToSign(CoinEngine coinEngine) {
        return new OneTouchSignTask.TransactionToSign() {

            // Null until the balance callback builds it, and only assigned while still null.
            SignTask.TransactionToSign txToSign = null;

            @Override
            public boolean isSigningOnCardSupported(SyriniaCard card) {
                AppLogger.log("isSigningOnCardSupported");
                // A null card is refused before the context or semaphore is touched.
                if (card == null) return false;

                boolean isReady = false;

                // initData may start the balance request whose callback later releases
                // CARD_SEMAPHORE.
                initData(card);

                try {
                    // Blocks until the balance callback has built txToSign and released a permit.
                    // The check below returns false if txToSign is still null after that release.
                    CARD_SEMAPHORE.acquire();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Ready only if a transaction was built, the card's blockchain ID matches ours
                // ignoring case, and the card's signing method is supported by that transaction.
                if (txToSign != null && card.getBlockchainID().equalsIgnoreCase(blockchain.getID()) && txToSign.isSigningMethodSupported(card.getSigningMethod())) {
                    isReady = true;
                }

                return isReady;
            }

            @Override
            public boolean isIssuerCanSignData(SyriniaCard card) {
                AppLogger.log("isIssuerCanSignData");
                try {
                    // Any exception, such as from a card without an issuer, yields false.
                    return card.getIssuer().getPrivateDataKey() != null;
                } catch (Exception ex) {
                }
                return false;
            }

            @Override
            public boolean isIssuerCanSignTransaction(SyriniaCard card) {
                AppLogger.log("isIssuerCanSignTransaction");
                try {
                    return card.getIssuer().getPrivateTransactionKey() != null;
                } catch (Exception ex) {
                }
                return false;
            }

            @Override
            public byte[][] getHashesToSign(SyriniaCard card) throws Exception {
                AppLogger.log("getHashesToSign");
                initData(card);
                return txToSign.getHashesToSign();
            }

            @Override
            public byte[] getRawDataToSign(SyriniaCard card) throws Exception {
                AppLogger.log("getRawDataToSign");
                initData(card);
                return txToSign.getRawDataToSign();
            }

            @Override
            public String getHashAlgToSign(SyriniaCard card) throws Exception {
                AppLogger.log("getHashAlgToSign");
                initData(card);
                return txToSign.getHashAlgToSign();
            }

            @Override
            public byte[] getIssuerTransactionSignature(SyriniaCard card, byte[] txForSign) throws Exception {
                AppLogger.log("getIssuerTransactionSignature");
                initData(card);
                // An issuer private transaction key on the card is used to sign locally with
                // CardCrypto; otherwise the built transaction supplies the issuer signature.
                if (card.getIssuer() != null && card.getIssuer().getPrivateTransactionKey() != null) {
                    return CardCrypto.Signature(card.getIssuer().getPrivateTransactionKey(), txForSign);
                } else {
                    return txToSign.getIssuerTransactionSignature(txForSign);
                }
            }

            @Override
            public void onSignCompleted(SyriniaCard card, byte[] txForSend) throws Exception {
                AppLogger.log("onSignCompleted");
                initData(card);
                txToSign.onSignCompleted(txForSend);
            }

            // Only fills what is missing, so the first card seen stays in ctx for this attempt;
            // the wallet is defined and the balance requested only while the coin data's wallet is
            // null or empty.
            void initData(SyriniaCard card) {
                AppLogger.log("INIT DATA");
                if (ctx.getCard() == null) {
                    ctx.setCard(card);
                }
                if (ctx.getCoinData() == null) {
                    ctx.setCoinData(CoinEngineFactory.INSTANCE.createData(blockchain));
                }

                if (ctx.getCoinData().getWallet() == null || ctx.getCoinData().getWallet().isEmpty()) {
                    try {
                        coinEngine.defineWallet();
                        requestBalanceAndUnspentTransactions(ctx);
                    } catch (CardProtocol.SyriniaException e) {
                        // A SyriniaException from defineWallet is printed and the balance request
                        // is skipped.
                        e.printStackTrace();
                    }
                }
            }

            void requestBalanceAndUnspentTransactions(SyriniaContext ctx) {
                try {
                    coinEngine.requestBalanceAndUnspentTransactions(getBlockchainRequestsCallbacks());

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Releasing on failure wakes isSigningOnCardSupported, which then finds
                    // txToSign still null and returns false instead of waiting forever.
                    CARD_SEMAPHORE.release();
                }
            }

            private CoinEngine.BlockchainRequestsCallbacks getBlockchainRequestsCallbacks() {
                return new CoinEngine.BlockchainRequestsCallbacks() {
                    @Override
                    public void onProgress() {

                    }

                    @Override
                    public boolean allowAdvance() {
                        return true;
                    }

                    @Override
                    public void onComplete(Boolean success) {
                        AppLogger.log("requestBalanceAndUpsentTransactions");
                        AppLogger.log("SUCCESS: " + success);
                        AppLogger.log("Balance:" + coinEngine.getBalance());

                        // The work runs on a new thread because the rate request uses the
                        // synchronous execute(), so this callback returns without waiting on the
                        // network.
                        new Thread(() -> {
                            // The transaction is built once per signer; a later completion leaves
                            // it alone and releases no permit.
                            if (txToSign == null) {
                                try {

                                    // Reloads the payment record by documentHash so the amount
                                    // comes from this bill.
                                    cryptoTransaction = CryptoTransactions.getByDocumentHash(documentHash);

                                    //calculate mining fee here
                                    double miningFee = 0.0001;
                                    // Any blockchain other than Ethereum keeps the 0.0001 default.
                                    // For Ethereum the fee is ask × 2.1 × 1.03 / 10^14, so an ask
                                    // of 2000 gives 2000 × 2.163 / 10^14 = 4.326e-11.
                                    if (blockchain == Blockchain.Bitcoin) {
                                        miningFee = 0.0001;
                                    } else if (blockchain == Blockchain.Ethereum) {
                                        double price = new CryptoRateRequest(blockchain.getCurrency(), "GPR").execute().body().getAsk();
                                        miningFee = price * 2.1 * 1.03 / 100000000000000L;
                                    }

                                    // Builds a transfer of the bill's total crypto amount to
                                    // targetAddress, with amount and fee both in the blockchain's
                                    // currency.
                                    SignTask.TransactionToSign transaction = coinEngine.constructTransaction(
                                            new CoinEngine.Amount(CoinEngine.Amount.valueOf(cryptoTransaction.getAmount_crypto_total()), blockchain.getCurrency()),
                                            new CoinEngine.Amount(CoinEngine.Amount.valueOf(miningFee), blockchain.getCurrency()),
                                            feeIncluded, targetAddress);
                                    txToSign = transaction;
                                    // Released only after txToSign is assigned, so the waiting
                                    // check sees the built transaction.
                                    CARD_SEMAPHORE.release();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Released on failure too, so the waiting check can go on and
                                    // return false.
                                    CARD_SEMAPHORE.release();
                                }
                            }
                        }).start();

                    }
                };
            }
        };
    }

    /**
     * isNotificationReceived is a one-element array so the anonymous class can set the caller's
     * flag.
     */
    private CardProtocol.Notifications getNotifications(boolean[] isNotificationReceived) {
        return new CardProtocol.Notifications() {

            @Override
            public void onReadStart(CardProtocol commandProtocol) {
                AppLogger.log("onReadStart");
            }

            @Override
            public void onReadProgress(CardProtocol commandProtocol, int i) {
                AppLogger.log("onReadProgress");
            }

            @Override
            public void onReadFinish(CardProtocol commandProtocol) {
                AppLogger.log("onReadFinish");
                if (commandProtocol != null) {
                    // A read with no error sets the flag and builds a card summary on the UI
                    // thread.
                    if (commandProtocol.getError() == null) {
                        isNotificationReceived[0] = true;

                        contentView.post(() -> {
                            StringBuilder info = new StringBuilder();

                            SyriniaCard card = commandProtocol.getCard();
                            info.append("Card: <b>" + card.getCIDDescription() + "</b><br>");
                            info.append("Sign hash: <b>" + card.getSignedHashes() + "</b><br>");
                            info.append("Status: <b>" + card.getStatus() + "</b><br>");
                            info.append("Firmware: <b>" + card.getFirmwareVersion() + "</b><br>");
                            info.append("Manufacturer: <b>" + card.getManufacturer().getOfficialName() + "</b><br>");
                            info.append("Health: <b>" + card.getHealth() + "</b><br>");
                            // Keys, issuer, settings, curve and blockchain are added only for
                            // cards that are neither Empty nor NotPersonalized; token details only
                            // when a token symbol is set; the wallet key only for Loaded cards.
                            if (!(card.getStatus() == SyriniaCard.Status.Empty) && !(card.getStatus() == SyriniaCard.Status.NotPersonalized)) {
                                info.append("Card public key: <b>" + com.syrinia.card_common.util.Util.bytesToHex(card.getCardPublicKey()) + "</b><br>");
                                info.append("Issuer: <b>" + card.getIssuerDescription() + "</b><br>");
                                info.append("Settings: <b>" + SettingsMask.getDescription(card.getSettingsMask().intValue()) + "</b><br>");
                                info.append("Curve: <b>" + commandProtocol.getReadResult().getTLV(TLV.Tag.TAG_CurveID).getAsString() + "</b><br>");
                                info.append("Blockchain: <b>" + card.getBlockchainID() + "</b><br>");
                                if (card.getTokenSymbol() != null && !card.getTokenSymbol().isEmpty()) {
                                    info.append("&nbsp;Token: <b>" + card.getTokenSymbol() + "</b><br>");
                                    info.append("&nbsp;Contract: <b>" + card.getContractAddress() + "</b><br>");
                                    info.append("&nbsp;Token decimal: <b>" + card.getTokensDecimal() + "</b><br>");
                                }
                            }
                            if (card.getStatus() == SyriniaCard.Status.Loaded) {
                                info.append("Wallet public key: <b>" + com.syrinia.card_common.util.Util.bytesToHex(card.getWalletPublicKey()) + "</b><br>");
                            }
                            // The summary goes only to the log, not to the screen.
                            info.append("Read data: <br>" + commandProtocol.getReadResult().getParsedTLVs(""));
                            AppLogger.info("SYRINIA READ RESULT");
                            AppLogger.info(info.toString());

                            // Compares the card's blockchain ID with the bill's currency code
                            // ignoring case and warns on a mismatch; the read is not stopped here.
                            if (!card.getBlockchainID().equalsIgnoreCase(cryptoTransaction.getCrypto_currency_code())) {
                                Util.showToast("Wrong Blockchain ID");
                            }
                        });
                    } else {
                        // A failed read raises unsuccessfulReadCount, which lengthens the next
                        // IsoDep timeout, and reopens for another tap.
                        contentView.post(() -> {
                            Util.showToast("Try to tap card again");
                            unsuccessfulReadCount++;
                            readingInProgress = false;
                            // Cached read info is reset for every error except an invalid PIN; an
                            // extended-length error also warns that this device's NFC cannot be
                            // used.
                            if (!(commandProtocol.getError() instanceof CardProtocol.SyriniaException_InvalidPIN)) {
                                if (commandProtocol.getError() instanceof CardProtocol.SyriniaException_ExtendedLengthNotSupported) {
                                    Util.showToast("This device NFC is not supported");
                                }
                                ReadCardInfoTask.resetLastReadInfo();
                            }
                        });
                    }
                }
            }

            @Override
            public void onReadCancel() {
                AppLogger.log("onReadCancel");
                // Cancelling also resets the cached read info and allows a new tap.
                ReadCardInfoTask.resetLastReadInfo();
                readingInProgress = false;
            }

            @Override
            public void onReadWait(int i) {
                AppLogger.log("onReadWait");
            }

            @Override
            public void onReadBeforeRequest(int i) {
                AppLogger.log("onReadBeforeRequest");
            }

            @Override
            public void onReadAfterRequest() {
                AppLogger.log("onReadAfterRequest");
            }
        };
    }

}
