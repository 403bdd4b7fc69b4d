/*
 * Wraps the payment SDK's singleton controller for a screen's lifecycle, forwarding create,
 * save-state and destroy calls along with credential and reader setup. The controller is held
 * weakly from the moment the presenter is built, so every method first checks that it still exists
 * and silently does nothing if it has been collected. Credentials come from the stored payment
 * account, so they must be saved before setCredentials is called.
 */
package com.solrelor.register.ui.presenters;

import android.os.Bundle;

import com.solrelor.register.components.storages.PaymentAccount;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.PaymentControllerException;

import java.lang.ref.WeakReference;

@Deprecated
public class IboxConfigPresenter extends BasePresenter {

    /**
     * Captured once at construction; a later change of the SDK instance is not picked up.
     */
    protected WeakReference<PaymentController> mPaymentControllerWeek = new WeakReference<>(PaymentController.getInstance());

    private boolean isNull() {
        return mPaymentControllerWeek.get() == null;
    }

    private PaymentController get() {
        return mPaymentControllerWeek.get();
    }

    public void onDestroy() {
        if (isNull()) {
            return;
        }

        get().onDestroy();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (isNull()) {
            return;
        }

        get().onCreate(Util.getApplicationContext(), savedInstanceState);
    }

    /**
     * Reads the email and activation code at call time, so values saved just before this call are
     * the ones sent to the SDK.
     */
    public void setCredentials() throws PaymentControllerException {
        if (isNull()) {
            return;
        }

        get().setCredentials(PaymentAccount.getEmail(), PaymentAccount.getActivationCode());
    }

    /**
     * Picks the reader type and address first, then turns on single-step EMV for that configured
     * reader. SDK failures surface as PaymentControllerException to the caller.
     */
    public void configReader(PaymentController.ReaderType aReaderType, String aAddress) throws PaymentControllerException {
        if (isNull()) {
            return;
        }

        get().setReaderType(Util.getApplicationContext(), aReaderType, aAddress);
        get().setSingleStepEMV(true);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (isNull()) {
            return;
        }

        get().onSaveInstanceState(outState);
    }

    public void stop() {
        if (isNull()) {
            return;
        }

        //disable events from sdk
        get().setPaymentControllerListener(null);
        //release services
        get().disable();
    }
}
