/*
 * Translates one reader event from the ibox payment SDK into the app's CardPaymentState and a
 * user-facing text. Both methods switch over the same event. An event with no case falls through
 * to a default: NULL for the state and an empty text for the message. WaitCardRepeatEventInfo
 * keeps its event but overrides both mappings.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.CardPaymentState;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

public class EventInfo extends IboxInfo {

    /**
     * Returned for swipe, EMV and NFC starts as a fixed marker rather than a localized resource
     * string; it is public, so receivers can match against it.
     */
    public static final String EVENT_MESSAGE_PROCESSING = "PROCESSING";

    private final PaymentController.ReaderEvent mReaderEvent;

    /**
     * The event must be non-null, because both switch statements use it and a switch on a null
     * enum throws NullPointerException.
     */
    public EventInfo(PaymentController.ReaderEvent e) {
        super(TYPE_EVENT);
        mReaderEvent = e;
    }

    public PaymentController.ReaderEvent getReaderEvent() {
        return mReaderEvent;
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        // Any event without a case below returns NULL.
        CardPaymentState result = CardPaymentState.NULL;
        switch (mReaderEvent) {
            case CONNECTED:
            case START_INIT:
                result = CardPaymentState.PROCESS_WAIT;
                break;
            case INIT_SUCCESSFULLY:
                result = CardPaymentState.READER_INIT_SUCCESSFUL;
                break;
            case DISCONNECTED:
                result = CardPaymentState.DISCONNECTED;
                break;
            case SWIPE_CARD:
            case EMV_TRANSACTION_STARTED:
            case NFC_TRANSACTION_STARTED:
                result = CardPaymentState.PROCESS_PAYMENT;
                break;
            case WAITING_FOR_CARD:
                result = CardPaymentState.WAIT_CARD;
                break;
            case PAYMENT_CANCELED:
                result = CardPaymentState.CANCELED;
                break;
            case INIT_FAILED:
                result = CardPaymentState.ERROR;
                break;
            // Eject, bad swipe and low battery all keep the state at PROCESS_PAYMENT; only
            // getMessage tells them apart.
            case EJECT_CARD:
                result = CardPaymentState.PROCESS_PAYMENT;
                break;
            case BAD_SWIPE:
                result = CardPaymentState.PROCESS_PAYMENT;
                break;
            case LOW_BATTERY:
                result = CardPaymentState.PROCESS_PAYMENT;
                break;
        }
        return result;
    }

    @Override
    public String getMessage() {
        // Events without a case, such as INIT_SUCCESSFULLY and WAITING_FOR_CARD, keep this empty
        // text.
        String result = "";
        switch (mReaderEvent) {
            case CONNECTED:
            case START_INIT:
               result = Util.getString(R.string.reader_state_init);
                break;
            case DISCONNECTED:
                result = Util.getString(R.string.please_wait);
                break;
            case SWIPE_CARD:
            case EMV_TRANSACTION_STARTED:
            case NFC_TRANSACTION_STARTED:
                result = EVENT_MESSAGE_PROCESSING;
                break;
            case PAYMENT_CANCELED:
                result = Util.getString(R.string.EMV_TRANSACTION_CANCELED);
                break;
            case INIT_FAILED:
                result = Util.getString(R.string.reader_state_init_error);
                break;
            case EJECT_CARD:
                result = Util.getString(R.string.reader_state_eject);
                break;
            case BAD_SWIPE:
                result = Util.getString(R.string.reader_bad_swipe);
                break;
            case LOW_BATTERY:
                result = Util.getString(R.string.reader_low_battery);
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + " " + getReaderEvent();
    }
}
