/*
 * Callbacks a payment flow receives from the iBox PaymentController: choosing an input type or
 * card application, errors, configuration errors, cancellation timeout and payment progress
 * events.
 */
package com.solrelor.register.ibox;

import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.exceptions.ibox.payment.IboxErrorConfigException;
import com.solrelor.register.exceptions.ibox.payment.IboxPaymentException;

import ibox.pro.sdk.external.PaymentController;

import java.util.List;

public interface OnPaymentControllerListener {

    PaymentController.PaymentInputType onSelectInputType(List<PaymentController.PaymentInputType> inputTypes);

    /**
     * Returns the index of the chosen application in the given list; PaymentListener returns -1
     * when none is chosen.
     */
    int onSelectApplication(List<String> applications);

    void onError(IboxPaymentException exception);

    void onConfigError(IboxErrorConfigException exception);

    void onCancellationTimeout();

    void onPaymentEvent(IboxInfo info);
}
