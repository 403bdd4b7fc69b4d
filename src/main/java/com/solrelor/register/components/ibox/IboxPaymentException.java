/*
 * Wraps an ibox SDK payment error kind and turns it into user-facing text. getMessage returns the
 * constructor's message for a null kind or SERVER_ERROR, and a localized string for every other
 * kind. The private checks search that same text for server error codes and first require
 * SERVER_ERROR, so they only match server errors, using the server's own text.
 */
package com.solrelor.register.components.ibox;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import java.util.List;

public class IboxPaymentException extends Exception {

    final PaymentController.PaymentError mPaymentError;

    public IboxPaymentException(PaymentController.PaymentError error, String message) {
        super(message);
        mPaymentError = error;
    }

    public PaymentController.PaymentError getPaymentError() {
        return mPaymentError;
    }

    @Override
    public String getMessage() {
        // With no error kind, the message passed to the constructor is used as it is.
        if (mPaymentError == null) return  super.getMessage();

        switch (mPaymentError) {
            case SERVER_ERROR:
                return super.getMessage();
            case CONNECTION_ERROR:
                return Util.getString(R.string.error_no_response);

            case EMV_NOT_ALLOWED:
                return Util.getString(R.string.EMV_NOT_ALLOWED);
            case NFC_NOT_ALLOWED:
                return Util.getString(R.string.NFC_NOT_ALLOWED);
            case EMV_CANCEL:
                return Util.getString(R.string.EMV_TRANSACTION_CANCELED);
            case EMV_DECLINED:
                return Util.getString(R.string.EMV_TRANSACTION_DECLINED);
            case EMV_TERMINATED:
                return Util.getString(R.string.EMV_TRANSACTION_TERMINATED);
            case EMV_CARD_ERROR:
                return Util.getString(R.string.EMV_CARD_ERROR);
            case EMV_DEVICE_ERROR:
                return Util.getString(R.string.EMV_READER_ERROR);
            case EMV_CARD_BLOCKED:
                return Util.getString(R.string.EMV_CARD_BLOCKED);
            case EMV_CARD_NOT_SUPPORTED:
                return Util.getString(R.string.EMV_CARD_NOT_SUPPORTED);
            case NO_SUCH_TRANSACTION:
                return Util.getString(R.string.error_no_such_transaction);
            case TRANSACTION_NULL_OR_EMPTY:
                return Util.getString(R.string.error_tr_null_or_empty);
            case INVALID_INPUT_TYPE:
                return Util.getString(R.string.error_invalid_input_type);
            case EMV_ZERO_TRAN_EMV:
                return Util.getString(R.string.EMV_ZERO_TRAN_EMV);
            case INVALID_AMOUNT:
                return Util.getString(R.string.EMV_ZERO_TRAN_EMV);

            // Any kind not listed above gets the generic EMV_ERROR text.
            default:
                return Util.getString(R.string.EMV_ERROR);
        }
    }

    /**
     * For a SERVER_ERROR, looks for the given error's code fragment inside the message. An empty
     * message matches only UNDEFINED, so a server error with no text is treated as an undefined
     * error.
     */
    private boolean isServerErrorWithCode(IboxServerError error) {
        if (mPaymentError != PaymentController.PaymentError.SERVER_ERROR) return false;
        String msg = getMessage();
        if (TextUtils.isEmpty(msg))
            return error == IboxServerError.UNDEFINED;
        else
            return msg.contains(error.getCodeInMessage());
    }

    /**
     * The same substring test using a raw code string, except that an empty message never matches.
     */
    private boolean isServerErrorWithCode(String code) {
        if (mPaymentError != PaymentController.PaymentError.SERVER_ERROR) return false;
        String msg = getMessage();
        if (TextUtils.isEmpty(msg))
            return false;
        else
            return msg.contains(code);
    }

    /**
     * True when any listed code occurs in a SERVER_ERROR message. A null or empty list returns
     * false before the error kind is checked.
     */
    private boolean isServerErrorWithCodes(List<String> codes) {
        if (codes == null || codes.isEmpty()) return false;
        if (mPaymentError != PaymentController.PaymentError.SERVER_ERROR) return false;
        String msg = getMessage();
        if (TextUtils.isEmpty(msg)) return false;
        for (String s: codes) {
            if (msg.contains(s)) return true;
        }
        return false;
    }

    /**
     * Matches only a SERVER_ERROR whose message contains the repeat-operation code, or that has an
     * empty message when that code is UNDEFINED.
     */
    public boolean isServerRepeatOperation() {
        return isServerErrorWithCode(IboxServerError.CODE_FOR_REPEAT_OPERATION);
    }

    /**
     * Every error kind except a connection failure counts as declined; a null kind does not.
     */
    public boolean isDeclinedError() {
        if (mPaymentError == null) return false;
        return mPaymentError != PaymentController.PaymentError.CONNECTION_ERROR;
    }

    @Override
    public String toString() {
        // Appends the error kind and the resolved message to the standard Throwable text.
        return super.toString() + mPaymentError + " " + getMessage();
    }
}
