/*
 * Stand-in for ibox.pro.sdk.external.PaymentController, the card-payment SDK's controller (not
 * served by any registry). Only the members the settings, refund and reader-event classes call so
 * far: the reader types, events and payment errors, the currencies with their ISO numeric codes,
 * and the chosen reader with its connection address. It talks to no reader.
 */
package ibox.pro.sdk.external;

import android.content.Context;

public class PaymentController {

    public enum ReaderType {
        P17,
        TTK,
        SOFTPOS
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

    private ReaderType readerType;
    private String readerAddress;

    public static synchronized PaymentController getInstance() {
        if (instance == null) {
            instance = new PaymentController();
        }
        return instance;
    }

    public void setReaderType(Context context, ReaderType readerType, String address) {
        this.readerType = readerType;
        this.readerAddress = address;
    }
}
