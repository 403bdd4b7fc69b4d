/*
 * Stand-in for ibox.pro.sdk.external.PaymentController, the card-payment SDK's controller (not
 * served by any registry). Only the members the app calls. Its server is replaced by a ledger kept
 * in this process (PaymentLedger): a payment it approves is stored there under the signed-in
 * account, can be looked up by id or external id, is listed in the history and can be reversed
 * once. The card reader is a device: a plain stand-in that connects, initialises, takes a presented
 * card and an entered PIN.
 */
package ibox.pro.sdk.external;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ibox.pro.sdk.external.entities.APIAuthResult;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.APIPrepareResult;
import ibox.pro.sdk.external.entities.APIResult;
import ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult;
import ibox.pro.sdk.external.entities.TransactionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class PaymentController {

    public static boolean DEBUG = false;

    public enum ReaderType {
        P17("P17", true, true, true),
        TTK("TTK", false, false, true),
        SOFTPOS("SoftPOS", false, false, false);

        private final String name;
        private final boolean wireless;
        private final boolean usb;
        private final boolean multiInput;

        ReaderType(String name, boolean wireless, boolean usb, boolean multiInput) {
            this.name = name;
            this.wireless = wireless;
            this.usb = usb;
            this.multiInput = multiInput;
        }

        /** A reader on a cable as well as over Bluetooth. */
        public boolean isUsbSupported() {
            return usb;
        }

        /** A card can be inserted, swiped or tapped (not only tapped). */
        public boolean isMultiInputSupported() {
            return multiInput;
        }

        public String getName() {
            return name;
        }

        public boolean isWireless() {
            return wireless;
        }

        public boolean isTTK() {
            return this == TTK;
        }
    }

    public enum ReaderEvent {
        CONNECTED,
        DISCONNECTED,
        START_INIT,
        INIT_SUCCESSFULLY,
        INIT_FAILED,
        SWIPE_CARD,
        EMV_TRANSACTION_STARTED,
        NFC_TRANSACTION_STARTED,
        WAITING_FOR_CARD,
        PAYMENT_CANCELED,
        EJECT_CARD,
        BAD_SWIPE,
        LOW_BATTERY
    }

    public enum PaymentError {
        SERVER_ERROR,
        CONNECTION_ERROR,
        EMV_NOT_ALLOWED,
        NFC_NOT_ALLOWED,
        EMV_CANCEL,
        EMV_DECLINED,
        EMV_TERMINATED,
        EMV_CARD_ERROR,
        EMV_DEVICE_ERROR,
        EMV_CARD_BLOCKED,
        EMV_CARD_NOT_SUPPORTED,
        NO_SUCH_TRANSACTION,
        TRANSACTION_NULL_OR_EMPTY,
        INVALID_INPUT_TYPE,
        EMV_ZERO_TRAN_EMV,
        INVALID_AMOUNT,
        EXT_APP_FAILED,
        RESUBMIT_FAILED,
        TTK_FAILED
    }

    public enum PaymentMethod {
        CASH,
        CARD,
        CREDIT,
        OTHER,
        PREPAID,
        OUTER_CARD,
        LINK
    }

    public enum PaymentInputType {
        SWIPE,
        CHIP,
        NFC,
        MANUAL
    }

    public enum PrintResult {
        SUCCESS,
        TIMEOUT,
        OVERHEAT,
        PRINTER_ERROR
    }

    public enum ReverseAction {
        CANCEL,
        RETURN
    }

    public enum Currency {
        RUB(643),
        VND(704);

        private final int code;

        Currency(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static PaymentController instance;
    private static String clientProductCode;

    private ReaderType readerType;
    private String readerAddress;
    private String login;
    private String password;
    private volatile PaymentControllerListener listener;
    private Hashtable<String, Object> readerParams = new Hashtable<>();
    private volatile boolean enabled;
    private volatile boolean paymentInProgress;

    public static synchronized PaymentController getInstance() {
        if (instance == null) {
            instance = new PaymentController();
        }
        return instance;
    }

    public static void setClientProductCode(String code) {
        clientProductCode = code;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        listener = null;
    }

    public void setCredentials(String login, String password) throws PaymentControllerException {
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            throw new PaymentControllerException("Empty credentials");
        }
        this.login = login;
        this.password = password;
    }

    public void setReaderType(Context context, ReaderType readerType, String address) {
        this.readerType = readerType;
        this.readerAddress = address;
    }

    public void setCustomReaderParams(Hashtable<String, Object> params) {
        readerParams = params;
    }

    public void setSingleStepEMV(boolean singleStep) {
    }

    public void setPaymentControllerListener(PaymentControllerListener listener) {
        this.listener = listener;
    }

    public boolean isPaymentInProgress() {
        return paymentInProgress;
    }

    /** The devices paired with this one (a reader is paired in the system settings first). */
    public ArrayList<BluetoothDevice> getBluetoothDevices(FragmentActivity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? new ArrayList<>() : new ArrayList<>(adapter.getBondedDevices());
    }

    /**
     * Connects the reader (a device): it reports connected and initialised to the listener set
     * by then, as the connection takes its time.
     */
    public void enable() {
        enabled = true;
        if (readerType != null) {
            new Thread(() -> {
                for (int i = 0; i < 50 && listener == null && enabled; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                final PaymentControllerListener l = listener;
                if (l != null && enabled) {
                    l.onReaderEvent(ReaderEvent.CONNECTED, new HashMap<>());
                    l.onReaderEvent(ReaderEvent.START_INIT, new HashMap<>());
                    l.onReaderEvent(ReaderEvent.INIT_SUCCESSFULLY, new HashMap<>());
                }
            }).start();
        }
    }

    public void disable() {
        enabled = false;
    }

    public void initPaymentSession() {
    }

    public APIAuthResult auth(Context context) {
        return PaymentLedger.auth(login, password);
    }

    /**
     * Takes the payment: with a reader, the card is presented and its PIN entered; then the
     * ledger approves it and the listener gets the stored transaction.
     */
    public void startPayment(Activity activity, PaymentContext context) throws PaymentException {
        if (context.getAmount() <= 0) {
            throw new PaymentException("invalid input data: amount");
        }
        final PaymentControllerListener l = listener;
        paymentInProgress = true;
        try {
            boolean card = context.getMethod() == PaymentMethod.CARD && readerType != null;
            if (card) {
                l.onReaderEvent(ReaderEvent.WAITING_FOR_CARD, new HashMap<>());
                l.onReaderEvent(readerParams.containsKey("NOTUP") ? ReaderEvent.NFC_TRANSACTION_STARTED
                        : ReaderEvent.EMV_TRANSACTION_STARTED, new HashMap<>());
                l.onPinRequest();
                l.onPinEntered();
            }
            APIResult auth = PaymentLedger.auth(login, password);
            if (!auth.isValid()) {
                l.onError(PaymentError.SERVER_ERROR, auth.getErrorMessage());
                return;
            }
            TransactionItem item = PaymentLedger.pay(login, context, card ? "4276 *1234" : null);
            l.onTransactionStarted(item.getID());
            l.onFinished(new PaymentResultContext(item, false));
        } finally {
            paymentInProgress = false;
        }
    }

    /** Reverses a stored payment once; an unknown or reversed one ends in NO_SUCH_TRANSACTION. */
    public void reversePayment(Activity activity, ReversePaymentContext context) throws PaymentException {
        final PaymentControllerListener l = listener;
        paymentInProgress = true;
        try {
            TransactionItem parent = PaymentLedger.find(login, context.getTransactionID());
            if (parent == null || parent.isReversed()) {
                l.onError(PaymentError.NO_SUCH_TRANSACTION, "Transaction not found or already reversed");
                return;
            }
            if (context.getReturnAmount() <= 0 || context.getReturnAmount() > parent.getAmount() + 0.001) {
                throw new PaymentException("invalid input data: return amount");
            }
            TransactionItem item = PaymentLedger.reverse(login, parent, context);
            l.onTransactionStarted(item.getID());
            l.onFinished(new PaymentResultContext(item, false));
        } finally {
            paymentInProgress = false;
        }
    }

    public void startSoftposRegistration(RegistrationCallback callback) {
        if (login == null) {
            callback.onFailed("Not authorized");
        } else {
            callback.onFinished(String.valueOf(Math.abs(login.hashCode()) % 1000000));
        }
    }

    public APIPrepareResult prepareProduct(Activity activity, String productCode, HashMap<String, String> params) {
        return PaymentLedger.prepare(login, password, productCode, params);
    }

    public APITryGetPaymentStatusResult tryGetPaymentStatus(Context context, String transactionId) {
        return PaymentLedger.status(login, password, transactionId);
    }

    public APITryGetPaymentStatusResult tryGetFiscalInfo(Context context, String transactionId) {
        return PaymentLedger.status(login, password, transactionId);
    }

    public APIGetHistoryResult getHistory(Context context, int page) {
        return PaymentLedger.history(login, password, page);
    }

    public APIGetHistoryResult getTransactionByID(Context context, String id) {
        return PaymentLedger.byId(login, password, id, false);
    }

    public APIGetHistoryResult getTransactionByExtID(Context context, String extId) {
        return PaymentLedger.byId(login, password, extId, true);
    }

    public APIResult adjust(Context context, String id, String clientCheque, String merchantCheque, byte[] signature) {
        return PaymentLedger.adjust(login, password, id, signature);
    }

    public APIResult adjustReverse(Context context, String id, String clientCheque, String merchantCheque, byte[] signature) {
        return PaymentLedger.adjust(login, password, id, signature);
    }
}
