/*
 * Provides the Qunsuo printer presenter, which builds each printer operation as a Flowable chain
 * of driver wrappers. Flowable.concat subscribes each wrapper only after the previous one
 * completes, and the first error ends the chain. Buy and refund connect with the saved connection
 * data, print, then disconnect. A document copy reuses the buy chain. One instance is cached
 * behind a SoftReference, so the garbage collector may clear it and getInstance then builds a new
 * one; destroyInstance drops the cache and also destroys the driver singleton.
 */
package com.solrelor.register.drivers.qunsuo;

import android.content.Context;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.qunsuo.driver.ConnectWrapper;
import com.solrelor.register.drivers.qunsuo.driver.DisconnectWrapper;
import com.solrelor.register.drivers.qunsuo.driver.PrintWrapper;
import com.solrelor.register.drivers.qunsuo.driver.QunsuoDriver;
import com.solrelor.register.drivers.qunsuo.driver.SaveSettingsWrapper;
import com.solrelor.register.drivers.states.PrintingState;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;

public class QsPrinterPresenter extends BasePrinterPresenter
{
    /**
     * Cleared either by destroyInstance or by the garbage collector; both cases are handled the
     * same way in getInstance.
     */
    private static SoftReference<QsPrinterPresenter> instance;

    private static QsPrinterPresenter createInstance(Context context)
    {
        QsPrinterPresenter presenter = new QsPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    public static void destroyInstance()
    {
        instance = null;
        QunsuoDriver.destroyInstance();
    }

    /**
     * The context is used only when no live instance is cached; otherwise the existing presenter
     * is returned and the argument is ignored.
     */
    public static QsPrinterPresenter getInstance(Context context)
    {
        QsPrinterPresenter presenter = instance == null ? null : instance.get();
        if(presenter == null)
        {
            presenter = createInstance(context);
        }
        return presenter;
    }

    private QsPrinterPresenter(Context context)
    {
        super(context);
    }

    @Override
    protected Scheduler getScheduler()
    {
        return AndroidSchedulers.mainThread();
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData connectionOperationData)
    {
        // Connects, saves the settings, then disconnects. If the connect step fails, concat never
        // subscribes to the save or disconnect steps.
        return Flowable.concat(new ConnectWrapper(connectionOperationData).getObservable(),
                new SaveSettingsWrapper(connectionOperationData).getObservable(),
                new DisconnectWrapper(connectionOperationData).getObservable());
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(OperationParams clearData)
    {
        return new DisconnectWrapper(clearData).getObservable();
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData buyData)
    {
        List<Flowable<String>> observables = new ArrayList<>();
        // Connection settings come from the saved configuration, not from the receipt data. This
        // makes the chain depend on a connection having been stored earlier.
        observables.add(new ConnectWrapper(ConnectionOperationData.createFromSaved()).getObservable());
        observables.add(new PrintWrapper(buyData).getObservable());
        observables.add(new DisconnectWrapper(ConnectionOperationData.createFromSaved()).getObservable());
        return Flowable.concat(observables);

    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData refundData)
    {
        return Flowable.concat(new ConnectWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new PrintWrapper(refundData).getObservable(),
                new DisconnectWrapper(ConnectionOperationData.createFromSaved()).getObservable());
    }

    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData documentCopyData)
    {
        // The copy prints through the same connect, print and disconnect chain as a buy, converted
        // to an Observable.
        return getBuyObservable(documentCopyData).toObservable();
    }

    @Override
    public Subscriber<PrintingState> tryConnect(OperationParams operationData, FlowableProcessor<PrintingState> processor)
    {
        // Returns null instead of a subscriber when the parameters are not connection data, so
        // callers must handle null.
        if (!(operationData instanceof ConnectionOperationData))
            return null;
        ConnectionOperationData connectionData = (ConnectionOperationData) operationData;
        Flowable<String> observable = getCreateConnectionObservable(connectionData);
        // getScheduler also returns the main thread, so both subscription and observation run
        // there. Each string emitted is wrapped in a PrintingState. The config is stored only on
        // completion, meaning after connect, save and disconnect all succeed; an error skips it.
        return observable.subscribeOn(getScheduler()).observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .doOnComplete(() -> PrinterStorage.getInstance().setConfig(connectionData.getSettings()))
                .subscribeWith(processor);
    }

}
