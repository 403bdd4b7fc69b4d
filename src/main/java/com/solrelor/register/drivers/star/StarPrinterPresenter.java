/*
 * Gives the shared printer presenter base its Star-specific Rx streams and keeps one presenter per
 * process behind a soft reference. getInstance reuses the live presenter, or builds a new one when
 * destroyInstance has cleared the reference or the garbage collector has reclaimed it. Each
 * operation delegates to a StarRxHelper built from the presenter's context; buy, refund and
 * document copy all print the operation's document the same way, and the connection check ignores
 * its data. Results are delivered on the Android main thread.
 */
package com.solrelor.register.drivers.star;

import android.content.Context;

import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.star.rx.StarRxHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.SoftReference;

public class StarPrinterPresenter extends BasePrinterPresenter {

    /**
     * Under memory pressure this can be cleared, and the next getInstance then builds a presenter
     * and helper from whatever context that caller passes.
     */
    private static SoftReference<StarPrinterPresenter> instance;
    private StarRxHelper starRxHelper;

    private StarPrinterPresenter(Context context) {
        super(context);
        starRxHelper = new StarRxHelper(context);
    }

    private static StarPrinterPresenter createInstance(Context context) {
        StarPrinterPresenter presenter = new StarPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    public static void destroyInstance() {
        instance = null;
    }

    /**
     * Not synchronized: two threads that both find no live instance each create a presenter, and
     * the last one assigned stays stored.
     */
    public static StarPrinterPresenter getInstance(Context context) {
        StarPrinterPresenter presenter = instance == null ? null : instance.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }
        return presenter;
    }

    @Override
    protected Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData data) {
        return starRxHelper.createCheckConnectionObservable();
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData data) {
        return starRxHelper.createPrintObservable(data.getDocument());
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData data) {
        return starRxHelper.createPrintObservable(data.getDocument());
    }

    /**
     * Reuses the buy print stream, converted because the base class expects an Observable for
     * copies.
     */
    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData data) {
        return getBuyObservable(data).toObservable();
    }
}
