/*
 * Printer presenter for the ibox fiscal path, held as a softly referenced singleton so the garbage
 * collector may reclaim it and getInstance rebuilds it on demand. Connecting parses the settings
 * string and checks the account through IboxApiHelper. Disconnecting does no work and just emits a
 * fixed string. The buy and refund hooks return null.
 */
package com.solrelor.register.drivers.ibox;

import android.content.Context;

import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.ibox.IboxApiHelper;

import io.reactivex.Flowable;

import java.lang.ref.SoftReference;

public class IboxFiscalPresenter extends BasePrinterPresenter {
    private static SoftReference<IboxFiscalPresenter> instance;

    private IboxFiscalPresenter(Context context) {
        super(context);
    }

    private static IboxFiscalPresenter createInstance(Context context) {
        IboxFiscalPresenter presenter = new IboxFiscalPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    /**
     * Clearing the reference makes the next getInstance call construct a fresh presenter from the
     * context passed to it.
     */
    public static void destroyInstance() {
        instance = null;
    }

    public static IboxFiscalPresenter getInstance(Context context) {
        // A presenter is built from this context only when the reference was never set or has been
        // cleared. Otherwise the existing presenter is returned and the context argument is
        // ignored.
        IboxFiscalPresenter presenter = instance == null ? null : instance.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }
        return presenter;
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(OperationParams operationParams) {
        return Flowable.just("Disconnection don't need");
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData operationData) {
        // Empty or unparsable settings fall back to a default IboxSettings, whose empty email and
        // activation code are still passed to the account check.
        String settings = operationData.getSettings();
        IboxSettings iboxSettings = IboxSettings.parse(settings);
        return IboxApiHelper
                .checkAccountCompletableForFiscalization(iboxSettings.getEmail(), iboxSettings.getActivationCode())
                .toFlowable();
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData operationData) {
        return null;
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData operationData) {
        return null;
    }
}
