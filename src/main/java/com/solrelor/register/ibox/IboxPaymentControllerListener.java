/*
 * Adapts iBox SDK PaymentController callbacks to the app's OnPaymentControllerListener, which is
 * passed in at construction. Progress callbacks are wrapped into info objects such as
 * TransactionStartedInfo, PinInfo or BatteryStateInfo and sent to onPaymentEvent. SDK errors and
 * reader cancellation become app exception types sent to onError, and failed auto-configuration
 * goes to onConfigError. Application and input-type choices are delegated to the listener, and its
 * answers are returned to the SDK. Mifare, NFC, schedule and card-not-present callbacks only log,
 * do nothing, or return false.
 */
package com.solrelor.register.ibox;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.ibox.AutoConfigFinishedInfo;
import com.solrelor.register.components.ibox.BatteryStateInfo;
import com.solrelor.register.components.ibox.EventInfo;
import com.solrelor.register.components.ibox.PinInfo;
import com.solrelor.register.components.ibox.TransactionFinishedInfo;
import com.solrelor.register.components.ibox.TransactionStartedInfo;
import com.solrelor.register.exceptions.ibox.payment.IboxCancelledException;
import com.solrelor.register.exceptions.ibox.payment.IboxErrorConfigException;
import com.solrelor.register.exceptions.ibox.payment.IboxPaymentException;
import com.solrelor.register.exceptions.ibox.payment.IboxTtkPaymentException;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.PaymentControllerListener;
import ibox.pro.sdk.external.PaymentResultContext;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class IboxPaymentControllerListener implements PaymentControllerListener {
    /**
     * Every forwarding callback calls this listener directly, so the constructor needs a non-null
     * listener.
     */
    final OnPaymentControllerListener paymentControllerListener;

    IboxPaymentControllerListener(final OnPaymentControllerListener listener) {
        paymentControllerListener = listener;
    }

    @Override
    public void onTransactionStarted(String transactionId) {
        paymentControllerListener.onPaymentEvent(new TransactionStartedInfo(transactionId));
    }

    @Override
    public void onFinished(final PaymentResultContext paymentResultContext) {
        paymentControllerListener.onPaymentEvent(new TransactionFinishedInfo(paymentResultContext));
    }

    @Override
    public void onError(final PaymentController.PaymentError error, final String s) {
        AppLogger.log("onError " + error + "s = " + s);
        // For TTK_FAILED the message string is split on single spaces: the first token becomes the
        // approval number, the second becomes the AID, and any further tokens are ignored. For
        // example "123456 A0000003" gives approval number "123456" and AID "A0000003". A single
        // token gives an empty AID, and an empty or null string leaves both values empty.
        if (error == PaymentController.PaymentError.TTK_FAILED) {
            String approvalNumber = "";
            String aid = "";
            if (!TextUtils.isEmpty(s)) {
                final String[] splitStr = s.split(" ");
                if (splitStr.length == 1) {
                    approvalNumber = splitStr[0];
                } else if (splitStr.length >= 2) {
                    approvalNumber = splitStr[0];
                    aid = splitStr[1];
                }
            }
            paymentControllerListener.onError(new IboxTtkPaymentException(error, approvalNumber, aid));
        } else {
            paymentControllerListener.onError(new IboxPaymentException(error, s));
        }
    }

    @Override
    public void onReaderEvent(final PaymentController.ReaderEvent readerEvent, final Map<String, String> map) {
        AppLogger.log("onReaderEvent = " + readerEvent);
        // A cancellation reported by the reader goes to the listener's error path as an
        // IboxCancelledException instead of being sent as an EventInfo.
        if (readerEvent == PaymentController.ReaderEvent.PAYMENT_CANCELED) {
            paymentControllerListener.onError(new IboxCancelledException());
        } else {
            paymentControllerListener.onPaymentEvent(new EventInfo(readerEvent));
        }
    }

    @Override
    public int onSelectApplication(final List<String> list) {
        return paymentControllerListener.onSelectApplication(list);
    }

    @Override
    public boolean onCancellationTimeout() {
        // The listener is notified, and false is always returned to the SDK regardless of what the
        // listener does.
        paymentControllerListener.onCancellationTimeout();
        return false;
    }

    @Override
    public void onPinRequest() {
        paymentControllerListener.onPaymentEvent(PinInfo.createPinRequestInfo());
    }

    @Override
    public void onPinEntered() {
        paymentControllerListener.onPaymentEvent(PinInfo.createPinEnteredInfo());
    }

    @Override
    public void onAutoConfigUpdate(double v) {
        AppLogger.log("onAutoConfigUpdate");
    }

    @Override
    public void onAutoConfigFinished(final boolean status, final String description, final boolean isDefaultConfig) {
        // The result text joins a success or failure label with either the default-config string
        // or the SDK description. For example, status true, isDefaultConfig false and description
        // "X" give the success label, a space, then "X".
        final StringBuilder resultTextBuilder = new StringBuilder();
        resultTextBuilder.append(status ? Util.getString(R.string.success) : Util.getString(R.string.failed));
        resultTextBuilder.append(" ");
        resultTextBuilder.append(isDefaultConfig ? Util.getString(R.string.settings_autoconfig_default) : description);

        AppLogger.log("onAutoConfigFinished result = " + resultTextBuilder);

        // Only a successful auto-configuration becomes an event; a failure is sent to
        // onConfigError with the same text.
        if (status) {
            paymentControllerListener.onPaymentEvent(new AutoConfigFinishedInfo(resultTextBuilder.toString()));
        } else {
            paymentControllerListener.onConfigError(new IboxErrorConfigException(resultTextBuilder.toString()));
        }
    }

    @Override
    public void onBatteryState(double v) {
        paymentControllerListener.onPaymentEvent(new BatteryStateInfo(v));
    }

    @Override
    public PaymentController.PaymentInputType onSelectInputType(List<PaymentController.PaymentInputType> list) {
        return paymentControllerListener.onSelectInputType(list);
    }

    /**
     * The Mifare and NFC callbacks from here on only log their own name or do nothing, and none of
     * their arguments reach the listener.
     */
    @Override
    public void onWriteMifareCard(boolean b) {
        AppLogger.log("onWriteMifareCard");
    }

    @Override
    public void onSearchMifareCard(Hashtable<String, String> hashtable) {
    }

    @Override
    public void onReadMifareCard(Hashtable<String, String> hashtable) {
        AppLogger.log("onReadMifareCard");
    }

    @Override
    public void onOperateMifareCard(Hashtable<String, String> hashtable) {
        AppLogger.log("onOperateMifareCard");
    }

    @Override
    public void onTransferMifareData(String s) {
        AppLogger.log("onTransferMifareData");
    }

    @Override
    public void onFinishMifareCard(boolean b) {
        AppLogger.log("onFinishMifareCard");
    }

    @Override
    public void onVerifyMifareCard(boolean b) {
    }

    @Override
    public void onReturnPowerOnNFCResult(boolean b) {
        AppLogger.log("onReturnPowerOnNFCResult");
    }

    @Override
    public void onReturnNFCApduResult(boolean b, String s, int i) {
        AppLogger.log("onReturnNFCApduResult");
    }

    @Override
    public void onReturnPowerOffNFCResult(boolean b) {
        AppLogger.log("onReturnPowerOffNFCResult");
    }

    /**
     * Schedule confirmation and schedule-creation failure both answer false without consulting the
     * listener.
     */
    @Override
    public boolean onConfirmSchedule(List<Map.Entry<Date, Double>> list, double v) {
        return false;
    }

    @Override
    public boolean onScheduleCreationFailed(PaymentController.PaymentError paymentError, String s) {
        return false;
    }

    /**
     * Switching to card-not-present mode is ignored and produces no event.
     */
    @Override
    public void onSwitchedToCNP() {
    }
}
