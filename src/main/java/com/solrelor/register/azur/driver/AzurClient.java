/*
 * Runs request-and-reply exchanges with a payment service on the local host, each wrapped in an
 * RxJava Single subscribed on an io-scheduler thread. The public builders create an OutputMessage
 * carrying the account's device id, pass it to createSocketFlowable and add their own timeout.
 * Sell and refund also record a pending local document right after sending. createSocketFlowable
 * lets one exchange run at a time, sends on the shared socket, blocks until the SocketProcess
 * listener reports, then closes the socket. A flag decides whether replies without SUCCESS status
 * are emitted as data or as FailTtkDataException.
 */
package com.solrelor.register.azur.driver;

import com.solrelor.register.azur.driver.exceptions.FailTtkDataException;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.payment.LocalRefundHelper;
import com.solrelor.register.payment.TtkLocalPaymentHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.privevex.common.util.AppLogger;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class AzurClient {

    /**
     * One fair permit shared by every exchange, so exchanges run one at a time in arrival order;
     * it is held until the socket has been closed in finally.
     */
    private static final Semaphore SEMAPHORE_SYNC_OPERATION = new Semaphore(1, true);

    private static final int TIMEOUT_WAIT_RESPONSE_IN_SECOND = 90;
    /**
     * Operation timeouts sit downstream of the socket Single, so they count from subscription and
     * include time spent queued on SEMAPHORE_SYNC_OPERATION behind another exchange.
     */
    private static final int TIMEOUT_REFUND_IN_SECONDS = 120;// 2 минуты
    private static final int TIMEOUT_SELL_IN_SECONDS = 120;// 2 минуты
    private static final int TIMEOUT_SETTLEMENT_IN_SECONDS = 60;// 60 секунды
    private static final int TIMEOUT_SEARCH_IN_SECONDS = 30;// 30 секунды
    private static final int TIMEOUT_AUTH_IN_SECONDS = 40;// 40 секунды

    private static final long TIMEOUT_SOCKET_LIVE_IN_SECONDS_AFTER_USE = 10L;//10 секунд
    private static final int TIMEOUT_SOCKET_LIVE_IN_MINUTE = 10;//10 минут

    /**
     * Opened lazily by getSocket and cleared by closeSocket after every exchange, so each exchange
     * normally connects afresh.
     */
    private static Socket localSocket;

    private static AzurClient instance;

    SocketProcess socketProcess;

    public static AzurClient getInstance() {
        if (instance == null) {
            synchronized (AzurClient.class) {
                if (instance == null) {
                    instance = new AzurClient();
                }
            }
        }
        return instance;
    }

    private AzurClient() {

    }

    /**
     * Does not take SEMAPHORE_SYNC_OPERATION, so it can close the socket under an exchange in
     * progress; the next getInstance builds a new client.
     */
    public static void killInstance() {
        closeSocket();
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Only a connected socket is closed, yet the reference is cleared either way unless close
     * throws; errors are logged, not rethrown.
     */
    private static void closeSocket() {
        AppLogger.log("closeSocket");
        try {
            if (localSocket != null && localSocket.isConnected()) {
                localSocket.close();
            }
            localSocket = null;
        } catch (Exception e) {
            AppLogger.error("closeSocket ex = " + e);
        }
    }

    /**
     * A connect failure propagates to createSocketFlowable, whose catch turns it into onError.
     */
    private static Socket getSocket() throws Exception {
        if (localSocket == null || localSocket.isClosed()) {
            localSocket = new Socket();
            localSocket.connect(new InetSocketAddress(InetAddress.getLocalHost(), Consts.SERVER_PORT));
        }
        AppLogger.log("socket = " + localSocket + " localSocket.isConnected() = " + localSocket.isConnected());
        return localSocket;
    }

    public boolean isConnected() {
        return localSocket != null && localSocket.isConnected();
    }

    /**
     * useNotSuccessResult is false, so only a SUCCESS reply reaches doOnSuccess and sets the
     * stored authorized flag; other statuses arrive as FailTtkDataException. doOnError only logs,
     * including the 40-second TimeoutException, and the error still reaches the subscriber.
     */
    public Single<AzurInputData> createAuthFlowable() {
        OutputMessage message = OutputMessage.createAuthMessage(AccountStorage.getInstance().getDeviceId());
        return createSocketFlowable(message, false, null)
                .doOnSuccess(new Consumer<AzurInputData>() {
                    @Override
                    public void accept(AzurInputData ttkInputData) {
                        //auth successful
                        SettingProvider.setAzurAuthorized(true);
                    }
                })
                .timeout(TIMEOUT_AUTH_IN_SECONDS, TimeUnit.SECONDS)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLogger.error("Auth Flowable error = " + throwable);
                    }
                });
    }

    /**
     * isSettlement is only forwarded into the message; a non-SUCCESS reply errors, and the
     * Flowable emits at most one item.
     */
    public Flowable<AzurInputData> createSettlementFlowable(boolean isSettlement) {
        OutputMessage message = OutputMessage.createSettlementMessage(AccountStorage.getInstance().getDeviceId(), isSettlement);
        Single<AzurInputData> flowable = createSocketFlowable(message, false, null);

        return  flowable
                .timeout(TIMEOUT_SETTLEMENT_IN_SECONDS, TimeUnit.SECONDS)
                .toFlowable();
    }

    /**
     * The reply is emitted whatever its status, so the caller must check getTtkInputDataStatus.
     * The document number less its leading letter (the ERN, as the card SDK gets it) must parse as
     * an int; otherwise this method throws before any Single exists.
     */
    Single<AzurPaymentData> createSellFlowable(CurrentPaymentDocument currentPaymentDocument) {
        Currency currency = currentPaymentDocument.getCurrency();
        CurrencyFormatter currencyFormatter = currentPaymentDocument.getCurrencyFormatter();
        // E.g. document number A105 is sent as invoice 105; the amount goes from double to
        // BigDecimal through the document's own CurrencyFormatter.
        OutputMessage message = OutputMessage.createSellMessage(AccountStorage.getInstance().getDeviceId(),
                Integer.valueOf(currentPaymentDocument.documentNumber().substring(1)),
                currencyFormatter.convertDoubleToBigDecimal(currentPaymentDocument.getPaymentAmount()),
                currentPaymentDocument.getDescription(),
                currency.getIso());
        // Runs after the message is written but before the reply is read, so the sale is saved as
        // pending even if no reply comes; if it throws, the exchange errors and the socket is
        // closed.
        Action actionAfterSendMessage = new Action() {
            @Override
            public void run() {
                AppLogger.log("savePendingTtkPayment");
                TtkLocalPaymentHelper.savePendingTtkPayment(currentPaymentDocument);
            }
        };
        // useNotSuccessResult is true, so declined or cancelled replies are emitted too; the cast
        // fails with ClassCastException if the reply is not an AzurPaymentData.
        return AzurClient.this
                .createSocketFlowable(message, true, actionAfterSendMessage)
                .timeout(TIMEOUT_SELL_IN_SECONDS, TimeUnit.SECONDS)
                .cast(AzurPaymentData.class);
    }

    public Single<AzurPaymentData> createRefundFlowable(CurrentRefundDocument currentRefundDocument) {
        Currency currency = currentRefundDocument.getCurrency();
        String currencyIso = currency != null ? currency.getIso() : "";
        String invoice = currentRefundDocument.documentNumber();
        ParentRefundWrapper parentRefundWrapper = currentRefundDocument.getParentRefundWrapper();
        // The document number goes out both parsed as an int and as the original string, e.g.
        // 000123 as 123 and as 000123; an unparseable one throws before any Single exists.
        OutputMessage message = OutputMessage.createRefundMessage(AccountStorage.getInstance().getDeviceId(),
                Integer.valueOf(invoice),
                parentRefundWrapper.getTotalRemoveAmountBigDecimal(),
                invoice,
                currencyIso,
                parentRefundWrapper.getParentRrn(),
                parentRefundWrapper.getParentInvoiceNumber(),
                currentRefundDocument.getOperationType());
        // Marks the refund pending once the request is sent, before the reply is read.
        Action actionAfterSendMessage = new Action() {
            @Override
            public void run() {
                LocalRefundHelper.refundPending(currentRefundDocument);
            }
        };
        return AzurClient.this
                .createSocketFlowable(message, true, actionAfterSendMessage)
                .timeout(TIMEOUT_REFUND_IN_SECONDS, TimeUnit.SECONDS)
                .cast(AzurPaymentData.class);
    }

    public Single<AzurPaymentData> createSearchFlowable(String invoiceNumber) {
        AppLogger.log("createSearchFlowable " + invoiceNumber);
        Currency currency = AccountStorage.getCurrency();
        String currencyIso = null;
        if (currency != null) {
            currencyIso = currency.getIso();
        }
        OutputMessage message = OutputMessage.createSearchMessage(AccountStorage.getInstance().getDeviceId(), Integer.valueOf(invoiceNumber));
        // With useNotSuccessResult true, NOT_EXISTS_IN_JOURNAL and other non-SUCCESS replies reach
        // the caller as data.
        Single<AzurInputData> socketFlowable = createSocketFlowable(message, true, null);
        return socketFlowable.timeout(TIMEOUT_SEARCH_IN_SECONDS, TimeUnit.SECONDS).cast(AzurPaymentData.class);
    }

    private Single<AzurInputData> createSocketFlowable(
            final OutputMessage message, final boolean useNotSuccessResult, final Action actionAfterSendMessage) {

        return Single.create(new SingleOnSubscribe<AzurInputData>() {
            // Per-Single state set by the listener callbacks and read after the blocking acquire;
            // the release-then-acquire on SEMAPHORE_WAIT_SOCKET_DATA also makes those writes
            // visible if the callbacks run on another thread.
            AzurInputData resultInputData = null;
            Throwable resultThrowable = null;
            // Its single permit is taken before reading, so the second acquire blocks until
            // onSuccess or onFail gives it back.
            final Semaphore SEMAPHORE_WAIT_SOCKET_DATA = new Semaphore(1, true);

            @Override
            public void subscribe(SingleEmitter<AzurInputData> emitter) throws Exception {
                boolean syncAcquired = false;
                try {
                    // syncAcquired ensures finally closes the socket and releases the lock only
                    // when this call really got it.
                    SEMAPHORE_SYNC_OPERATION.acquire();
                    syncAcquired = true;
                    SEMAPHORE_WAIT_SOCKET_DATA.acquire();
                    socketProcess = new SocketProcess(getSocket());
                    socketProcess.sendMessage(message);
                    if (actionAfterSendMessage != null) actionAfterSendMessage.run();
                    socketProcess.readSocketData(new SocketProcess.AzurInputDataListener() {
                        @Override
                        public void onSuccess(AzurInputData inputData) {
                            AppLogger.log("onSuccess = " + inputData);
                            // Payment replies carry the outgoing message's currency, which
                            // AzurPaymentData.getCurrency returns.
                            if (inputData instanceof AzurPaymentData) {
                                AzurPaymentData paymentData = (AzurPaymentData) inputData;
                                paymentData.setCurrency(message.getCurrency());
                                resultInputData = paymentData;
                            } else resultInputData = inputData;
                            SEMAPHORE_WAIT_SOCKET_DATA.release();
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            AppLogger.log("onFail = " + throwable);
                            resultThrowable = throwable;
                            SEMAPHORE_WAIT_SOCKET_DATA.release();
                        }
                    });
                    // blocks until the listener releases the semaphore
                    SEMAPHORE_WAIT_SOCKET_DATA.acquire();
                    if (resultInputData != null) {
                        if (useNotSuccessResult) {
                            emitter.onSuccess(resultInputData);
                            return;
                        }
                        // E.g. APPROVE Y with RESPONSE_CODE 3030 is SUCCESS and is emitted; any
                        // other status becomes FailTtkDataException carrying the reply.
                        TtkInputDataStatus ttkInputDataStatus = resultInputData.getTtkInputDataStatus();
                        AppLogger.log("TtkInputDataStatus = " + ttkInputDataStatus);
                        if (ttkInputDataStatus == TtkInputDataStatus.SUCCESS) {
                            emitter.onSuccess(resultInputData);
                        } else {
                            emitter.onError(new FailTtkDataException(resultInputData));
                        }
                    } else {
                        emitter.onError(resultThrowable != null ? resultThrowable : new Exception("Result input data is NULL"));
                    }
                } catch (Exception ex) {
                    AppLogger.log("Socket ex = " + Arrays.toString(ex.getStackTrace()));
                    emitter.onError(ex);
                } finally {
                    // Every exchange, successful or not, ends with the shared socket closed and
                    // cleared before the next queued exchange gets the lock.
                    if (syncAcquired) {
                        closeSocket();
                        SEMAPHORE_SYNC_OPERATION.release();
                    }
                    SEMAPHORE_WAIT_SOCKET_DATA.release();
                    AppLogger.log("finally release " + SEMAPHORE_SYNC_OPERATION.hasQueuedThreads() + " " + SEMAPHORE_WAIT_SOCKET_DATA.hasQueuedThreads());
                }
            }
        }).subscribeOn(Schedulers.io());
    }

}
