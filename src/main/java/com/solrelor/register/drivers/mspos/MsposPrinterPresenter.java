/*
 * Exposes MSPOS fiscal operations as Rx streams for the shared presenter base. Most operations
 * concatenate a connection stream, built from saved connection settings, with the wrapper stream
 * that runs the operation. The operation is subscribed only after connecting completes, and a
 * connection error ends the chain before it. The presenter is a soft-referenced singleton that is
 * rebuilt once cleared, and destroyInstance also drops the fiscal service binding. Integral-device
 * detection only checks whether the fiscal-core package is installed.
 */
package com.solrelor.register.drivers.mspos;

import android.content.Context;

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
import com.solrelor.register.drivers.mspos.driver.wrappers.BuyWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.ChangeOfdSettingsWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.CloseShiftWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.Correction12Wrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.CorrectionWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.CreateConnectionWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.DisconnectionWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.DocumentCopyWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.DrawerOperationWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.LoadOfdSettingsWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.LoadOfdStatusWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.RefundWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.TaxationWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.TerminalSlipWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.TimeSyncWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.UploadOfdDataWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.ValidateMarksWrapper;
import com.solrelor.register.drivers.mspos.driver.wrappers.XReportWrapper;
import com.solrelor.register.utils.DebugUtils;
import com.privevex.common.util.AppLogger;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

public class MsposPrinterPresenter extends BasePrinterPresenter {
    /**
     * A SoftReference lets the garbage collector reclaim the presenter under memory pressure;
     * getInstance then builds a new one from the context it is given.
     */
    private static SoftReference<MsposPrinterPresenter> instance;

    private static MsposPrinterPresenter createInstance(Context context) {
        MsposPrinterPresenter presenter = new MsposPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    public static MsposPrinterPresenter getInstance(Context context) {
        // Covers both a never-created instance and one the collector has cleared.
        MsposPrinterPresenter presenter = instance == null ? null : instance.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }
        return presenter;
    }

    private MsposPrinterPresenter(Context context) {
        super(context);
    }

    /**
     * Unbinds the fiscal service before dropping the reference, so the next getInstance builds a
     * fresh presenter.
     */
    public static void destroyInstance() {
        AppLogger.log("destroyInstance");
        MsposFiscalServiceConnection.destroyInstance();
        instance = null;
    }

    /**
     * The doOnError and doOnComplete hooks only write debug marks; items, errors and completion
     * pass through unchanged.
     */
    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData connectionOperationData) {
        return new CreateConnectionWrapper(getContext(), connectionOperationData).getObservable()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DebugUtils.mark("MSPOS presenter doOnError " + throwable);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        DebugUtils.mark("MSPOS presenter OnComplete");
                    }
                });
    }

    /**
     * Connection data comes from saved settings, and only the electronic-only flag is taken from
     * the operation parameters.
     */
    private Flowable<String> getConnectionFlowable(OperationParams operationParams) {
        return new CreateConnectionWrapper(getContext(),
                ConnectionOperationData.createFromSaved(operationParams.isOnlyElectronicDocument()))
                .getObservable();
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(OperationParams operationParams) {
        return new DisconnectionWrapper(getContext(), operationParams).getObservable();
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData receiptOperationData) {
        Flowable<String> buyFlowable = new BuyWrapper(receiptOperationData).getObservable();
        // Flowable.concat subscribes to the buy stream only after the connection stream completes,
        // and an error in connecting means the buy stream is never subscribed.
        return Flowable.concat(getConnectionFlowable(receiptOperationData), buyFlowable);
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData receiptOperationData) {
        // buyFlowable holds the RefundWrapper stream here, chained after connecting in the same
        // way as a purchase.
        Flowable<String> buyFlowable = new RefundWrapper(receiptOperationData).getObservable();
        return Flowable.concat(getConnectionFlowable(receiptOperationData), buyFlowable);
    }

    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData receiptOperationData) {
        Observable<String> copyObservable = new DocumentCopyWrapper(receiptOperationData).getCopyObservable();
        // The copy wrapper yields an Observable, so the connection Flowable is converted with
        // toObservable before the two are concatenated.
        return Observable.concat(getConnectionFlowable(receiptOperationData).toObservable(),
                copyObservable);
    }

    @Override
    protected Flowable<String> getCorrectionObservable(CorrectionOperationData correctionOperationData) {
        Flowable<String> correctionFlowable = new CorrectionWrapper(correctionOperationData).getObservable();
        return Flowable.concat(getConnectionFlowable(correctionOperationData), correctionFlowable);
    }

    @Override
    protected Flowable<String> getCorrection12Observable(Correction12OperationParams correction12OperationParams) {
        Flowable<String> correctionFlowable = new Correction12Wrapper(correction12OperationParams).getObservable();
        return Flowable.concat(getConnectionFlowable(correction12OperationParams), correctionFlowable);
    }

    @Override
    protected Flowable<String> getCloseShiftFlowable(OperationParams operationParams) {
        Flowable<String> closeShiftFlowable = new CloseShiftWrapper(operationParams).getObservable();
        return Flowable.concat(getConnectionFlowable(operationParams), closeShiftFlowable);
    }

    @Override
    protected Flowable<String> getDrawerOperationObservable(DrawerOperationParams drawerOperationParams) {
        Flowable<String> drawerFlowable = new DrawerOperationWrapper(drawerOperationParams).getObservable();
        return Flowable.concat(getConnectionFlowable(drawerOperationParams), drawerFlowable);
    }

    @Override
    protected Flowable<String> getXReportObservable(OperationParams operationParams) {
        Flowable<String> xReportFlowable = new XReportWrapper(operationParams).getObservable();
        return Flowable.concat(getConnectionFlowable(operationParams), xReportFlowable);
    }

    @Override
    protected Flowable<String> getLoadOfdSettingsObservable(OperationParams operationParams) {
        Flowable<String> flowable = new LoadOfdSettingsWrapper(operationParams).getObservable();
        return Flowable.concat(getConnectionFlowable(operationParams), flowable);
    }

    @Override
    protected Flowable<String> getChangeOfdSettingsObservable(OfdSettingsOperationData ofdSettingsOperationData) {
        Flowable<String> flowable = new ChangeOfdSettingsWrapper(ofdSettingsOperationData).getObservable();
        return Flowable.concat(getConnectionFlowable(ofdSettingsOperationData), flowable);
    }

    @Override
    protected Flowable<String> getLoadOfdStatusObservable(OfdStatusOperationData ofdStatusOperationData) {
        Flowable<String> flowable = new LoadOfdStatusWrapper(ofdStatusOperationData).getObservable();
        return Flowable.concat(getConnectionFlowable(ofdStatusOperationData), flowable);
    }

    @Override
    protected Flowable<String> getUploadOfdDataObservable(OperationParams operationParams) {
        Flowable<String> flowable = new UploadOfdDataWrapper(operationParams).getObservable();
        return Flowable.concat(getConnectionFlowable(operationParams), flowable);
    }

    @Override
    protected Flowable<String> getSyncTimeObservable(OperationParams operationParams) {
        Flowable<String> flowable = new TimeSyncWrapper(operationParams).getObservable();
        return Flowable.concat(getConnectionFlowable(operationParams), flowable);
    }

    @Override
    public boolean isIntegralDevice() {
        // True exactly when the fiscal-core package is installed on the device.
        return MsposFiscalServiceConnection.exists(getContext());
    }

    @Override
    public Single<Integer> getTaxation() {
        // ignoreElements drops the connection's progress strings and keeps only completion or
        // error; andThen starts the taxation Single only after connecting completes.
        return getConnectionFlowable(new OperationParams()).ignoreElements()
                .andThen(new TaxationWrapper().getTaxation());
    }

    @Override
    public Flowable<String> getTerminalSlipObservable(TerminalSlipOperationData terminalSlipOperationData) {
        Flowable<String> operationFlowable = new TerminalSlipWrapper(terminalSlipOperationData).getObservable();
        // Connects with a default OperationParams, so the electronic-only flag is whatever a new
        // OperationParams carries.
        return Flowable.concat(getConnectionFlowable(new OperationParams()), operationFlowable);
    }

    /**
     * Static form of isIntegralDevice that needs no presenter instance.
     */
    public static boolean isMsposIntegral(Context context) {
        return MsposFiscalServiceConnection.exists(context);
    }

    @Override
    public Flowable<String> getValidateMarkingsObservable(MarkingValidationOperationData data) {
        Flowable<String> operationFlowable = new ValidateMarksWrapper(data).getObservable();
        // Like the terminal slip, connects with a default OperationParams before the marking
        // validation runs.
        return Flowable.concat(getConnectionFlowable(new OperationParams()), operationFlowable);
    }
}
