/*
 * Card payment failure from the iBox SDK that holds a PaymentController.PaymentError next to the
 * raw message. getMessage turns known errors into localized text, and the check methods classify
 * the failure for callers: server error codes found inside the message text, an operation still in
 * progress, or a decline. A null payment error makes every check false and leaves the raw message
 * unchanged.
 */
package com.solrelor.register.exceptions.ibox.payment;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.ibox.IboxServerError;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import java.util.List;

public class IboxPaymentException extends Exception {

    final PaymentController.PaymentError mPaymentError;

    /**
     * paymentError may be null, for example from IboxCancelledException; each method below tests
     * for that first.
     */
    public IboxPaymentException(PaymentController.PaymentError paymentError, String message) {
        super(message);
        this.mPaymentError = paymentError;
    }

    public PaymentController.PaymentError getPaymentError() {
        return mPaymentError;
    }

    /**
     * A null error and SERVER_ERROR return the raw message, so server text reaches the user as
     * received. Known SDK errors map to a localized string; TTK_FAILED adds the raw message after
     * a space; any other error becomes the localized EMV error text, then ": ", then the raw
     * message.
     */
    @Override
    public String getMessage() {
        if(mPaymentError == null){
            return super.getMessage();
        }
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
                return Util.getString(R.string.EMV_INVALID_AMOUNT);
            case TTK_FAILED:
                return Util.getString(R.string.TTK_FAILED) + " " + super.getMessage();
            default:
                return Util.getString(R.string.EMV_ERROR) +
                        ": " + super.getMessage();
        }
    }

    /**
     * Matches only SERVER_ERROR. An empty message counts as the UNDEFINED code and nothing else;
     * otherwise the code's message fragment must appear in the text. Because this calls the
     * overridable getMessage, a subclass override changes what is searched.
     */
    private boolean isServerErrorWithCode(IboxServerError code) {

        if(mPaymentError != PaymentController.PaymentError.SERVER_ERROR){
            return false;
        }
        final String message = this.getMessage();
        if(TextUtils.isEmpty(message)){
            return code == IboxServerError.UNDEFINED;
        }

        return message.contains(code.getCodeInMessage());
    }

    /**
     * Same server-only substring test with a plain code, except that an empty message never
     * matches.
     */
    private boolean isServerErrorWithCode(String code) {
        if (mPaymentError != PaymentController.PaymentError.SERVER_ERROR) {
            return false;
        }

        final String message = this.getMessage();
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        return message.contains(code);
    }

    /**
     * True if any listed code appears in a server error's message; a null or empty list is false
     * before the error type is looked at.
     */
    private boolean isServerErrorWithCodes(List<String> codes) {
        if (codes == null || codes.isEmpty()) {
            return false;
        }

        if (mPaymentError != PaymentController.PaymentError.SERVER_ERROR) {
            return false;
        }

        final String message = this.getMessage();
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        for (String code : codes) {
            if (message.contains(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds only for a SERVER_ERROR whose message contains the repeat-operation code.
     */
    public boolean isServerRepeatOperation() {
        return isServerErrorWithCode(IboxServerError.CODE_FOR_REPEAT_OPERATION);
    }

    /**
     * Because && binds tighter than ||, RESUBMIT_FAILED always counts, while EXT_APP_FAILED counts
     * only with a non-null raw message that equals none of the six listed timeout, user-cancel or
     * authorization texts in English and Russian, compared ignoring case. For example, "Cancelled
     * by user" gives false and "Host error" gives true. The raw message is used so that
     * localization in getMessage does not affect the comparison.
     */
    public boolean isInProgressError() {

        if (mPaymentError == null) {
            return false;
        }

        return mPaymentError == PaymentController.PaymentError.RESUBMIT_FAILED
                || mPaymentError == PaymentController.PaymentError.EXT_APP_FAILED &&
                super.getMessage() != null &&
                !(super.getMessage().equalsIgnoreCase("Время ожидания карты истекло")
                        || super.getMessage().equalsIgnoreCase("Card waiting timed out")
                        || super.getMessage().equalsIgnoreCase("Отменено пользователем")
                        || super.getMessage().equalsIgnoreCase("Cancelled by user")
                        || super.getMessage().equalsIgnoreCase("Authorization error")
                        || super.getMessage().equalsIgnoreCase("Ошибка авторизации"));
    }

    /**
     * Any non-null error except CONNECTION_ERROR is treated as declined, so a lost connection is
     * kept apart from a refusal.
     */
    public boolean isDeclinedError() {
        if (mPaymentError == null) {
            return false;
        }

        return !(mPaymentError == PaymentController.PaymentError.CONNECTION_ERROR);
    }

    /**
     * Throwable's text, which goes through the overridden getMessage, is followed directly by the
     * error enum and the raw message.
     */
    @Override
    public String toString() {
        return super.toString() + mPaymentError + " " + super.getMessage();
    }



}
