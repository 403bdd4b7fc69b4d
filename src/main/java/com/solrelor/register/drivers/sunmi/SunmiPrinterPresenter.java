/*
 * Supplies BasePrinterPresenter with Flowables for connecting, disconnecting, sales, refunds and
 * copies, built from the Sunmi driver wrappers. Sales and refunds concatenate a connection
 * Flowable with a print Flowable, so printing subscribes only after the connection completes, and
 * a connection error ends the chain. One shared instance is held through a SoftReference and
 * recreated when that reference is cleared or destroyed.
 */
package com.solrelor.register.drivers.sunmi;

import android.content.Context;

import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.sunmi.driver.CreateConnectionWrapper;
import com.solrelor.register.drivers.sunmi.driver.DisconnectionWrapper;
import com.solrelor.register.drivers.sunmi.driver.PrintWrapper;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.lang.ref.SoftReference;

public class SunmiPrinterPresenter extends BasePrinterPresenter {
    /**
     * The soft reference lets the garbage collector drop the presenter under memory pressure,
     * after which getInstance builds a new one.
     */
    private static SoftReference<SunmiPrinterPresenter> instance = null;

    private static SunmiPrinterPresenter createInstance(Context context) {
        SunmiPrinterPresenter presenter = new SunmiPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    public static SunmiPrinterPresenter getInstance(Context context) {
        // The context is used only when a new instance is created; later calls reuse the existing
        // presenter and ignore their context argument.
        SunmiPrinterPresenter presenter = instance == null ? null : instance.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }
        return presenter;
    }

    private SunmiPrinterPresenter(Context context) {
        super(context);
    }

    public static void destroyInstance() {
        // Unbinds the shared service connection before dropping the presenter reference.
        SunmiServiceConnection.destroyInstance();
        instance = null;
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData data) {
        return new CreateConnectionWrapper(getContext()).getObservable();
    }

    private Flowable<String> getConnectionFlowable(OperationParams data) {
        // Ignores its parameter and builds the same Flowable as getCreateConnectionObservable.
        return new CreateConnectionWrapper(getContext()).getObservable();
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(OperationParams data) {
        return new DisconnectionWrapper(getContext()).getObservable();
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData data) {
        return Flowable.concat(
                getConnectionFlowable(data),
                new PrintWrapper(data.getDocument()).getObservable()
        );
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData data) {
        // Built exactly like getBuyObservable.
        return Flowable.concat(
                getConnectionFlowable(data),
                new PrintWrapper(data.getDocument()).getObservable()
        );
    }

    @Override
    public boolean isIntegralDevice() {
        // Integral means the print service package is installed, as checked through the package
        // manager.
        return SunmiServiceConnection.exists(getContext());
    }

    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData data) {
        // Runs a connection and then the full getBuyObservable pipeline, which connects again
        // before printing.
        return Observable.concat(
                getConnectionFlowable(data).toObservable(),
                getBuyObservable(data).toObservable()
        );
    }

    public static boolean isSunmiIntegral(Context context) {
        return SunmiServiceConnection.exists(context);
    }
}
