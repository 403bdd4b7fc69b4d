/*
 * Adapts the Dralero integral printer to BasePrinterPresenter by supplying a Flowable of progress
 * strings for connect, disconnect and sale printing. Each operation builds a fresh wrapper at the
 * moment it is requested and runs on the I/O scheduler. Refunds have no Flowable. Integral support
 * is detected by whether the Dralero service package is installed. One static instance is shared
 * until DisconnectionWrapper calls destroyInstance.
 */
package com.solrelor.register.drivers.dralero;

import android.content.Context;

import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.dralero.wrappers.CreateConnectionWrapper;
import com.solrelor.register.drivers.dralero.wrappers.DisconnectionWrapper;
import com.solrelor.register.drivers.dralero.wrappers.PrintWrapper;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.privevex.common.util.AppLogger;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide singleton over the Dralero integral printer.
 */
public class DraleroPrinterPresenter extends BasePrinterPresenter {

    /**
     * Lives until destroyInstance clears it, and the next getInstance call then creates a new
     * presenter.
     */
    private static DraleroPrinterPresenter instance;

    private DraleroPrinterPresenter(final Context context) {

        super(context);
    }

    private static void createInstance(final Context context) {

        instance = new DraleroPrinterPresenter(context);
    }

    /**
     * The context is used only when the instance is created; later calls return the existing
     * presenter whatever context they pass.
     */
    public static DraleroPrinterPresenter getInstance(final Context context) {

        AppLogger.log("getInstance");

        if (instance == null) {
            createInstance(context);
        }

        return instance;
    }

    public static void destroyInstance() {

        instance = null;
    }

    @Override
    protected Scheduler getScheduler() {

        // The Dralero wrappers make binder calls and can wait on the connection, so their work
        // goes to the I/O pool.
        return Schedulers.io();
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(final ConnectionOperationData data) {

        // The wrapper binds through DraleroServiceConnection.initInstance, which replaces any
        // earlier binding, so each connect call starts from scratch.
        return new CreateConnectionWrapper(getContext()).getObservable();
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(final OperationParams data) {

        return new DisconnectionWrapper(getContext()).getObservable();
    }

    @Override
    protected Flowable<String> getBuyObservable(final ReceiptOperationData data) {

        // Only the receipt's document is passed on, and printing it is left to PrintWrapper.
        return new PrintWrapper(data.getDocument()).getObservable();
    }

    @Override
    public boolean isIntegralDevice() {

        return isDraleroIntegral(getContext());
    }

    /**
     * Static so callers can check for the device before any presenter exists; true exactly when
     * DraleroServiceConnection finds the service package.
     */
    public static boolean isDraleroIntegral(final Context context) {

        return DraleroServiceConnection.exists(context);
    }

    @Override
    protected Flowable<String> getRefundObservable(final ReceiptOperationData dataBundle) {
        //dralero integral не умеет возвраты.
        return null;
    }
}
