/*
 * Bridges payment controller callbacks to an RxJava Completable that finishes when
 * auto-configuration does. Every callback reports to the one shared emitter. AUTO_CONFIG_FINISHED
 * first records the controller as configured in AccountStorage, then completes. An ERROR event, a
 * listener error, a config error or a cancellation timeout each signal an error. Other payment
 * events are logged and ignored, and selection requests get fixed answers.
 */
package com.solrelor.register.ibox;

import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.exceptions.ibox.payment.IboxErrorConfigException;
import com.solrelor.register.exceptions.ibox.payment.IboxPaymentException;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.PaymentController;

import io.reactivex.CompletableEmitter;

import java.util.List;

class AutoConfigListener implements OnPaymentControllerListener {
    private final CompletableEmitter emitter;

    AutoConfigListener(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onPaymentEvent(IboxInfo paymentEvent) {
        AppLogger.log("onPaymentEvent " + paymentEvent);
        switch (paymentEvent.getCardPaymentState()) {
            case AUTO_CONFIG_FINISHED:
                AppLogger.log("AUTO_CONFIG_FINISHED " + "onComplete");
                // Set before onComplete, so code that runs on completion already finds the flag
                // true.
                AccountStorage.getInstance().setPaymentControllerConfigured(true);
                emitter.onComplete();
                break;

            case ERROR:
                emitter.onError(new IboxPaymentException(null, paymentEvent.getMessage()));
                break;

            default:
                // Other events do not affect auto configuration
                break;
        }
    }

    @Override
    public void onError(IboxPaymentException ex) {
        AppLogger.error("onError ex = " + ex);
        emitter.onError(ex);
    }

    @Override
    public void onConfigError(IboxErrorConfigException ex) {
        emitter.onError(ex);
    }

    @Override
    public void onCancellationTimeout() {
        emitter.onError(new IboxPaymentException(null, "Cancellation Timeout"));
    }

    @Override
    public PaymentController.PaymentInputType onSelectInputType(List<PaymentController.PaymentInputType> list) {
        // Returns null, making no input-type choice while auto-configuring.
        return null;
    }

    @Override
    public int onSelectApplication(List<String> applicationList) {
        AppLogger.log("onSelectApplication " + applicationList);
        // Always pick the first application in the list
        return 0;
    }
}
