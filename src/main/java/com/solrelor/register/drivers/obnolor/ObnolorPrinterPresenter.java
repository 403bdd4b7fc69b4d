/*
 * Supplies the Obnolor implementations of the register operations as RxJava streams of status
 * strings. Most operation streams are a concat, so the operation's wrapper is subscribed only
 * after the connection wrapper completes, and an error from the connection ends the stream before
 * the operation runs. The presenter is a process-wide singleton held through a soft reference:
 * getInstance rebuilds it when the reference is empty or cleared, and both destroyInstance and the
 * end of a disconnect drop it. Taxation, terminal slip and document copy depart from the common
 * pattern, in their stream types or by skipping the connection.
 */
package com.solrelor.register.drivers.obnolor;

import android.content.Context;
import android.os.Build;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.Correction12OperationParams;
import com.solrelor.register.drivers.data.CorrectionOperationData;
import com.solrelor.register.drivers.data.DrawerOperationParams;
import com.solrelor.register.drivers.data.MarkingValidationOperationData;
import com.solrelor.register.drivers.data.OfdSettingsOperationData;
import com.solrelor.register.drivers.data.OfdStatusOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.data.TerminalSlipOperationData;
import com.solrelor.register.drivers.obnolor.driver.wrappers.BuyWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.ChangeOfdSettingsWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CheckConnectionWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CloseShiftWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.Correction12Wrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CorrectionWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CreateConnectionWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.DisconnectWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.DocumentCopyWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.DrawerOperationWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.LoadingOfdSettingsWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.LoadingOfdStatusWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.RefundWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.TaxationWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.TerminalSlipWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.TimeSyncWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.UploadOfdDataWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.ValidateMarksWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.XReportWrapper;
import com.privevex.common.util.AppLogger;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;

/**
 * Presenter for Obnolor printers; almost every operation first opens a connection from saved
 * settings, then runs its wrapper.
 */
public class ObnolorPrinterPresenter extends BasePrinterPresenter {

    /**
     * Soft, so the garbage collector may reclaim the presenter under memory pressure. Volatile, so
     * a cleared or replaced reference is seen by other threads, including writes from
     * destroyInstance and the disconnect stream that are made without the class lock.
     */
    private static volatile SoftReference<ObnolorPrinterPresenter> instance;

    private ObnolorPrinterPresenter(Context context) {
        super(context);
    }

    /**
     * Its only caller here is getInstance, which holds the class lock, so two presenters are not
     * created concurrently through it.
     */
    private static ObnolorPrinterPresenter createInstance(Context context) {
        ObnolorPrinterPresenter presenter = new ObnolorPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    /**
     * Drops only the reference: code still holding the old presenter keeps using it, and the next
     * getInstance builds a new one with the Context it is given.
     */
    public static void destroyInstance() {
        instance = null;
    }

    /**
     * The field is read once into ref, so a concurrent clear between the null check and get cannot
     * cause a NullPointerException; the context argument is used only when a new presenter is
     * made.
     */
    public static synchronized ObnolorPrinterPresenter getInstance(Context context) {
        SoftReference<ObnolorPrinterPresenter> ref = instance;
        ObnolorPrinterPresenter presenter = ref == null ? null : ref.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }

        return presenter;
    }

    /**
     * Unlike the other operations, connects with the data it is given rather than saved settings.
     * The doOnComplete action runs only after both wrappers finish without error, and asks the
     * check wrapper to update taxation only while the stored last taxation value is -1.
     */
    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData data) {
        CheckConnectionWrapper checkConnectionWrapper = new CheckConnectionWrapper(data);
        return Flowable.concat(
                new CreateConnectionWrapper(data).getObservable(),
                checkConnectionWrapper.getObservable()
        ).doOnComplete(() -> {
            if (PrinterStorage.getInstance().getLastTax() == -1) {
                checkConnectionWrapper.updateTaxation(false);
            }
        });
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(OperationParams operationParams) {
        // doFinally fires on completion, error or cancellation, so the singleton is dropped even
        // when disconnecting fails.
        return new DisconnectWrapper(operationParams)
                .getObservable()
                .doFinally(() -> instance = null);
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData data) {
        // The receipt's isOnlyElectronicDocument flag is passed into the connection settings built
        // from saved data.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new BuyWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new RefundWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getCorrectionObservable(CorrectionOperationData data) {
        // Correction and correction-12 follow the same order; an error from the correction wrapper
        // arrives after any status strings the connection has already emitted.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new CorrectionWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getCorrection12Observable(Correction12OperationParams data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new Correction12Wrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getCloseShiftFlowable(OperationParams data) {

        AppLogger.log("getCloseShiftFlowable isOnlyElectronicDocument = " + data.isOnlyElectronicDocument());
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new CloseShiftWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getXReportObservable(OperationParams data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new XReportWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getDrawerOperationObservable(DrawerOperationParams data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new DrawerOperationWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getLoadOfdSettingsObservable(OperationParams data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new LoadingOfdSettingsWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getChangeOfdSettingsObservable(OfdSettingsOperationData data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new ChangeOfdSettingsWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getLoadOfdStatusObservable(OfdStatusOperationData data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new LoadingOfdStatusWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getUploadOfdDataObservable(OperationParams data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new UploadOfdDataWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getSyncTimeObservable(OperationParams data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new TimeSyncWrapper(data).getObservable());
    }

    @Override
    public boolean isIntegralDevice() {
        // Integral device detection is a case-insensitive model match; isObnolorIntegral repeats
        // it, so change both.
        return Build.MODEL.equalsIgnoreCase("KS8223");
    }

    @Override
    public Single<Integer> getTaxation() {
        // The no-argument createFromSaved is used for both steps, so no electronic-document flag
        // is applied. reduce keeps only the last status string; if the connection emits nothing,
        // the empty Maybe makes flatMapSingle signal NoSuchElementException instead of reading
        // taxation. The connection work is subscribed on the io scheduler.
        return new CreateConnectionWrapper(ConnectionOperationData.createFromSaved())
                .getObservable()
                .subscribeOn(Schedulers.io())
                .reduce((s, s2) -> s2)
                .flatMapSingle(s -> new TaxationWrapper(ConnectionOperationData.createFromSaved()).getTaxation());
    }

    @Override
    public Flowable<String> getTerminalSlipObservable(TerminalSlipOperationData data) {
        // The only operation here that runs its wrapper alone, without opening a connection first.
        return new TerminalSlipWrapper(data).getObservable();
    }

    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData data) {
        // The copy wrapper produces an Observable, so the connection Flowable is converted with
        // toObservable to join them; the resulting stream has no backpressure.
        return Observable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable().toObservable(),
                new DocumentCopyWrapper(data).getCopyObservable());
    }

    @Override
    protected Flowable<String> getValidateMarkingsObservable(MarkingValidationOperationData data) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument())).getObservable(),
                new ValidateMarksWrapper(data).getObservable());
    }

    /**
     * Usable without a presenter instance or a Context.
     */
    public static boolean isObnolorIntegral() {
        return Build.MODEL.equalsIgnoreCase("KS8223");
    }
}
