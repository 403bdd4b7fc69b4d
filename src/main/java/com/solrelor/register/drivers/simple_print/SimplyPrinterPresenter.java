/*
 * Maps the base printer presenter's operations onto a SimplePrintAdapter: connection checks,
 * sales, refunds and copies each return the adapter's string stream, observed on the Android main
 * thread. One shared instance is held through a soft reference. It is rebuilt from the next
 * context passed to getInstance after destroyInstance, or after the garbage collector clears it.
 */
package com.solrelor.register.drivers.simple_print;

import android.content.Context;

import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.ReceiptOperationData;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.SoftReference;

public class SimplyPrinterPresenter extends BasePrinterPresenter {

    /**
     * Stores singleton instance.
     */
    private static SoftReference<SimplyPrinterPresenter> instance;
    private SimplePrintAdapter mSimplePrintAdapter;

    /**
     * Creates presenter instance.
     *
     * @param context Context.
     */
    private static SimplyPrinterPresenter createInstance(Context context) {
        SimplyPrinterPresenter presenter = new SimplyPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    /**
     * Removes singleton instance.
     */
    public static void destroyInstance() {
        instance = null;
    }

    /**
     * Creates or returns already created singleton instance of presenter.
     *
     * @param context Context
     * @return Singleton instance of presenter.
     */
    public static SimplyPrinterPresenter getInstance(Context context) {
        SoftReference<SimplyPrinterPresenter> ref = instance;
        // A null reference (never created, or destroyed) and a cleared soft reference both count
        // as missing.
        SimplyPrinterPresenter presenter = ref == null ? null : ref.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }
        return presenter;
    }

    /**
     * Constructs presenter and creates its print adapter.
     *
     * @param context Context
     */
    private SimplyPrinterPresenter(Context context) {
        super(context);
        mSimplePrintAdapter = new SimplePrintAdapter(context);
    }

    @Override
    protected Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData data) {
        return mSimplePrintAdapter.createCheckConnectObservable(data.getSettings());
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData data) {
        return mSimplePrintAdapter.createPrintObservable(data.getDocument());
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData data) {
        // The adapter receives only the document, so a refund prints the same way as a sale and
        // differs only in the document's content.
        return mSimplePrintAdapter.createPrintObservable(data.getDocument());
    }

    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData data) {
        // Copies reuse the sale flow, converted from Flowable to Observable to match this method's
        // return type.
        return getBuyObservable(data).toObservable();
    }
}
