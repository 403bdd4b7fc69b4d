/*
 * Turns driver-specific printer operations into one reactive stream of PrintingState updates.
 * Subclasses supply a Flowable<String> for each operation through protected hooks. Connection, buy
 * and refund hooks are required; the others default to null or to an error stream. Each public
 * operation method checks the parameter type and asks its hook for a stream, returning null when
 * there is none. Otherwise it runs the stream on getScheduler(), observes it on the Android main
 * thread, wraps each string in a PrintingState (often with a localized title), and subscribes the
 * caller's processor, which it returns. Connecting and receipt printing also read and write the
 * shared PrinterStorage, and receipts may run remote fiscalization first.
 */
package com.solrelor.register.drivers;

import android.content.Context;

import com.solrelor.register.R;
import com.solrelor.register.components.objects.fiscal.RemoteTaxationTO;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.commands.PrinterCommandDisconnection;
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
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.ibox.IboxFiscalHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public abstract class BasePrinterPresenter {

    private final Context context;
    private final PrinterStorage printerStorage;
    private final IRepository repository;
    /**
     * Created here for subclasses to hold their own subscriptions; the operations in this class
     * hand their streams to the caller's processor instead of adding them here.
     */
    protected final CompositeDisposable compositeDisposable;

    protected BasePrinterPresenter(Context context) {
        compositeDisposable = new CompositeDisposable();
        // Both are process-wide singletons, so the tax and config values that tryConnect writes
        // are seen by every presenter, not just this one.
        printerStorage = PrinterStorage.getInstance();
        repository = Repository.getInstance();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Worker scheduler for the hook streams; remote fiscalization and the taxation lookup use
     * Schedulers.io() directly whatever this returns.
     */
    protected Scheduler getScheduler() {
        return Schedulers.io();
    }

    /**
     * The default is an error, not null, so getSettings subscribes the processor and delivers
     * onError rather than returning null.
     */
    protected Flowable<String> getSettingsFlowable(ConnectionOperationData operationData) {
        return Flowable.error(new Throwable("getSettingsFlowable not implemented"));
    }

    /**
     * Required: the stream that opens the device connection; tryConnect subscribes to it only
     * after the remote taxation lookup resolves.
     */
    protected abstract Flowable<String> getCreateConnectionObservable(ConnectionOperationData operationData);


    /**
     * disconnect turns this default error into a successful disconnection state, so a driver
     * without a real disconnect still appears to disconnect.
     */
    protected Flowable<String> getDisconnectionObservable(OperationParams operationData) {
        return Flowable.error(new Throwable("Disconnection not implemented"));
    }

    /**
     * A null return, as in this and the similar defaults below, marks the operation unsupported;
     * the matching public method then returns null and never touches the processor.
     */
    protected Flowable<String> getXReportObservable(OperationParams operationData) {
        return null;
    }

    protected Flowable<String> getSyncTimeObservable(OperationParams operationData) {
        return null;
    }

    protected Flowable<String> getCloseShiftFlowable(OperationParams operationData) {
        return null;
    }


    /**
     * Unlike the other hooks this gives an Observable, and printCopy calls methods on it without a
     * null check, so an override must return a stream, never null.
     */
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData operationData) {
        return Observable.error(new RuntimeException("getDocumentCopyObservable"));
    }

    protected Flowable<String> getCorrectionObservable(CorrectionOperationData operationData) {
        return null;
    }

    protected Flowable<String> getDrawerOperationObservable(DrawerOperationParams operationData) {
        return null;
    }

    protected Flowable<String> getLoadOfdSettingsObservable(OperationParams operationData) {
        return null;
    }

    protected Flowable<String> getChangeOfdSettingsObservable(OfdSettingsOperationData operationData) {
        return null;
    }

    protected Flowable<String> getLoadOfdStatusObservable(OfdStatusOperationData operationData) {
        return null;
    }

    protected Flowable<String> getOfdDiagnosticReportObservable(OperationParams operationData) {
        return null;
    }

    protected Flowable<String> getUploadOfdDataObservable(OperationParams operationData) {
        return null;
    }

    /**
     * Required receipt hooks; a null return only drops the device step, leaving just remote
     * fiscalization when that is enabled.
     */
    protected abstract Flowable<String> getBuyObservable(ReceiptOperationData operationData);

    protected abstract Flowable<String> getRefundObservable(ReceiptOperationData operationData);

    protected Flowable<String> getValidateMarkingsObservable(MarkingValidationOperationData operationData) {
        return null;
    }

    /**
     * The default always fails, so callers get an error Single unless a subclass overrides it.
     */
    @Deprecated
    public Single<Integer> getTaxation() {
        return Single.error(new RuntimeException("getTaxation() not implements"));
    }

    /**
     * The default is an error, so printCorrection12 delivers onError to the processor instead of
     * returning null.
     */
    protected Flowable<String> getCorrection12Observable(Correction12OperationParams operationData) {
        return Flowable.error(new RuntimeException("Коррекция для ФФД 1.1 и ФФД 1.2 не реализована"));
    }

    /**
     * Public and erroring by default; printTerminalSlip passes that error to the processor.
     */
    public Flowable<String> getTerminalSlipObservable(TerminalSlipOperationData operationData) {
        return Flowable.error(new RuntimeException("getTerminalSlipObservable not implemented"));
    }

    /**
     * Fiscalizes the receipt document through IboxFiscalHelper, and clears the marking validation
     * cache only when that stream completes; on error the cache is kept.
     */
    private Flowable<String> getFiscalizeFlowable(ReceiptOperationData operationData) {
        return IboxFiscalHelper.getFiscalizeFlowable(operationData.getDocument())
                .doOnComplete(MarkingValidationDataCache.INSTANCE::clearCache);
    }

    /**
     * Returns null when the params are not connection data or the hook gives null; otherwise each
     * settings string reaches the processor as an untitled PrintingState.
     */
    public final Subscriber<PrintingState> getSettings(OperationParams operationParams,
                                                       final FlowableProcessor<PrintingState> processor) {

        if (!(operationParams instanceof ConnectionOperationData)) {
            return null;
        }

        ConnectionOperationData connectionOperationData = (ConnectionOperationData) operationParams;
        DeviceModel deviceModel = connectionOperationData.getDeviceModel();

        Flowable<String> flowable = getSettingsFlowable(connectionOperationData);
        if (flowable == null) {
            return null;
        }

        return flowable.subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    /**
     * Subclasses override this to report an integral device; the base class reports false.
     */
    public boolean isIntegralDevice() {
        return false;
    }

    /**
     * Loads remote taxation before connecting. If the lookup fails, a RemoteTaxationTO built from
     * the stored last tax takes its place, so the connection stream still starts. The resolved
     * value's taxation is saved to storage, and then the connection stream runs, each message
     * titled as a connection step. Only on completion is the device state written: non-REMOTE
     * models store their connection settings as config, and REMOTE switches remote fiscalization
     * on. An error in the connection stream writes neither. Not final, so subclasses can replace
     * the whole sequence.
     */
    public Subscriber<PrintingState> tryConnect(OperationParams operationParams,
                                                final FlowableProcessor<PrintingState> processor) {
        if (!(operationParams instanceof ConnectionOperationData)) {
            return null;
        }

        ConnectionOperationData connectionOperationData = (ConnectionOperationData) operationParams;
        DeviceModel deviceModel = connectionOperationData.getDeviceModel();
        Flowable<String> flowable = getCreateConnectionObservable(connectionOperationData);

        if (flowable == null) {
            return null;
        }

        // Read at call time, before subscribing, so the fallback item carries the tax stored when
        // tryConnect was invoked.
        int lastTax = printerStorage.getLastTax();

        // onErrorReturnItem turns a failed lookup into a normal success value, so the steps below
        // see a value in both cases.
        return repository.loadRemoteTaxation()
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(new RemoteTaxationTO.Builder().setLset(String.valueOf(lastTax)).build())
                .doOnSuccess(remoteTaxationTO -> {
                    AppLogger.log("tryConnect loadRemoteTaxation doOnSuccess ");

                    // Saved before the connection stream is subscribed, so the driver can read the
                    // current tax while connecting.
                    printerStorage.setLastTax(remoteTaxationTO.getTaxation());
                })
                .doOnError(throwable -> {
                    AppLogger.log("tryConnect loadRemoteTaxation doOnError ");

                    printerStorage.setLastTax(lastTax);
                })
                .flatMapPublisher(remoteTaxationTO -> {
                    AppLogger.log("tryConnect next.. ConnectionObservable ");
                    // The taxation value only sequences the steps; the messages that follow come
                    // solely from the connection stream.
                    return flowable;
                })
                .map(s -> new PrintingState(Util.getString(R.string.print_connection_title), s))
                .doOnComplete(() -> {

                    // Runs only after the connection stream completes without error.
                    if (deviceModel != DeviceModel.REMOTE) {
                        printerStorage.setConfig(connectionOperationData.getSettings());
                    } else {
                        printerStorage.setUseRemoteFiscalization(true);
                    }

                })
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(processor);
    }

    /**
     * timeout sits after observeOn, so it is measured on items arriving on the main thread: if 60
     * seconds pass after subscription or after the last item with no new item or completion, the
     * processor receives a TimeoutException.
     */
    public final Subscriber<PrintingState> validateMarkings(MarkingValidationOperationData operationParams,
                                                            final FlowableProcessor<PrintingState> processor) {

        Flowable<String> flowable = getValidateMarkingsObservable(operationParams);
        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(60, TimeUnit.SECONDS)
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    /**
     * onErrorReturn swaps any error, including the default not-implemented one and failures in
     * map, for PrinterCommandDisconnection's success state and then completes. The processor
     * therefore never sees onError from this method.
     */
    public final Subscriber<PrintingState> disconnect(OperationParams operationParams, final FlowableProcessor<PrintingState> processor) {


        AppLogger.log("disconnect");

        Flowable<String> flowable = getDisconnectionObservable(operationParams);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .onErrorReturn(throwable -> new PrinterCommandDisconnection().getSuccessState())
                .subscribeWith(processor);
    }

    /**
     * Messages reach the processor untitled, unlike syncTime and the OFD operations, which add a
     * localized title.
     */
    public final Subscriber<PrintingState> printXReport(OperationParams operationParams,
                                                        final FlowableProcessor<PrintingState> processor) {

        AppLogger.log("printXReport");
        Flowable<String> printObservable = getXReportObservable(operationParams);

        if (printObservable == null) {
            return null;
        }

        return printObservable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    public final Subscriber<PrintingState> syncTime(OperationParams operationParams,
                                                    final FlowableProcessor<PrintingState> processor) {

        AppLogger.log("syncTime");
        Flowable<String> printObservable = getSyncTimeObservable(operationParams);

        if (printObservable == null) {
            return null;
        }

        return printObservable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(R.string.print_time_sync_title), s))
                .subscribeWith(processor);
    }

    /**
     * Not final, unlike most operations here, so a subclass can replace the whole close-shift
     * pipeline rather than only its hook.
     */
    public Subscriber<PrintingState> closeSession(OperationParams operationParams,
                                                  final FlowableProcessor<PrintingState> processor) {

        AppLogger.log("closeSession ");

        Flowable<String> printObservable = getCloseShiftFlowable(operationParams);

        if (printObservable == null) {
            return null;
        }

        return printObservable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    /**
     * Builds an ordered list of up to two streams: remote fiscalization when PrinterFabric enables
     * it, then the device buy stream. concat subscribes to them one after another, so printing
     * starts only after fiscalization completes, and a fiscalization error ends the chain before
     * printing. The buy hook is called once for the null check and, through defer, again at
     * subscription. With both absent, concat of an empty list completes at once with no messages.
     */
    public final Subscriber<PrintingState> printBuy(OperationParams operationParams,
                                                    final FlowableProcessor<PrintingState> processor) {

        AppLogger.log("printBuy ");

        if (!(operationParams instanceof ReceiptOperationData)) {
            return null;
        }

        DeviceModel deviceModel = PrinterFabric.getDeviceModelIfConfigured();
        ReceiptOperationData receiptOperationData = (ReceiptOperationData) operationParams;
        receiptOperationData.getDocument();

        List<Flowable<String>> flowableList = new ArrayList<>();
        if (PrinterFabric.useRemoteFiscalization()) {
            // Pinned to Schedulers.io() so fiscalization does not depend on the driver's
            // getScheduler().
            flowableList.add(getFiscalizeFlowable(receiptOperationData).subscribeOn(Schedulers.io()));
        }

        if (getBuyObservable(receiptOperationData) != null) {
            flowableList.add(Flowable.defer(() -> getBuyObservable(receiptOperationData)).subscribeOn(getScheduler()));
        }
        AppLogger.log("printBuy " + flowableList);

        // Remote is checked before fiscal, so a model that is both gets the remote fiscalization
        // title; a model that is neither gets the plain print title.
        int resultTitle = deviceModel.isRemote() ? R.string.remote_fiscalize_check_title :
                deviceModel.isFiscal() ? R.string.printer_command_title_fiscal : R.string.printer_command_title_print;

        return Flowable.concat(flowableList)
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(resultTitle), s))
                .subscribeWith(processor);
    }

    /**
     * Same two-step pipeline and title choice as printBuy, with the refund hook in place of the
     * buy hook.
     */
    public final Subscriber<PrintingState> printRefund(OperationParams operationParams, final FlowableProcessor<PrintingState> processor) {

        AppLogger.log("printRefund");

        if (!(operationParams instanceof ReceiptOperationData)) {
            return null;
        }

        DeviceModel deviceModel = PrinterFabric.getDeviceModelIfConfigured();
        ReceiptOperationData receiptOperationData = (ReceiptOperationData) operationParams;

        List<Flowable<String>> flowableList = new ArrayList<>();
        if (PrinterFabric.useRemoteFiscalization()) {
            flowableList.add(getFiscalizeFlowable(receiptOperationData).subscribeOn(Schedulers.io()));
        }

        if (getRefundObservable(receiptOperationData) != null) {
            flowableList.add(Flowable.defer(() -> getRefundObservable(receiptOperationData)).subscribeOn(getScheduler()));
        }

        int resultTitle = deviceModel.isRemote() ? R.string.remote_fiscalize_check_title :
                deviceModel.isFiscal() ? R.string.printer_command_title_fiscal : R.string.printer_command_title_print;

        return Flowable.concat(flowableList)
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(resultTitle), s))
                .subscribeWith(processor);
    }

    /**
     * The Observable becomes a Flowable with BackpressureStrategy.DROP, so copy messages the
     * processor has not yet requested are discarded rather than buffered.
     */
    public Subscriber<PrintingState> printCopy(OperationParams operationParams, FlowableProcessor<PrintingState> processor) {

        AppLogger.log("printCopy");


        if (!(operationParams instanceof ReceiptOperationData)) {
            return null;
        }

        ReceiptOperationData receiptOperationData = (ReceiptOperationData) operationParams;

        receiptOperationData.getDocument();

        Flowable<String> flowable = getDocumentCopyObservable(receiptOperationData)
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.DROP);

        return flowable
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    /**
     * The default correction hook is null, so a subclass without support gets a null return here,
     * not an error.
     */
    public Subscriber<PrintingState> printCorrection(OperationParams operationParams, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("printCorrection");

        if (!(operationParams instanceof CorrectionOperationData)) {
            return null;
        }

        Flowable<String> flowable = getCorrectionObservable((CorrectionOperationData) operationParams);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    /**
     * Unlike printCorrection, the default hook here is an error, so a subclass without support
     * sends onError to the processor instead of getting null.
     */
    public Subscriber<PrintingState> printCorrection12(OperationParams operationParams, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("printCorrection");

        if (!(operationParams instanceof Correction12OperationParams)) {
            return null;
        }

        Flowable<String> flowable = getCorrection12Observable((Correction12OperationParams) operationParams);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    /**
     * A null parameter is logged and treated like an unsupported operation: null is returned and
     * the processor is not subscribed.
     */
    public final Subscriber<PrintingState> printDrawerOperation(DrawerOperationParams operationData, final FlowableProcessor<PrintingState> processor) {

        AppLogger.log("printDrawerOperation " + operationData);

        if (operationData == null) {
            AppLogger.log("DrawerOperationData is empty");

            return null;
        }

        Flowable<String> flowable = getDrawerOperationObservable(operationData);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(PrintingState::new)
                .subscribeWith(processor);
    }

    /**
     * This and the other OFD operations below follow the shared pattern and differ only in hook
     * and message title.
     */
    public final Subscriber<PrintingState> loadOfdSettings(OperationParams operationData, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("loadOfdSettings");

        Flowable<String> flowable = getLoadOfdSettingsObservable(operationData);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(R.string.ofd_loading_settings_title), s))
                .subscribeWith(processor);
    }

    /**
     * Parameters that are not OfdSettingsOperationData are rejected with null before the hook is
     * consulted.
     */
    public final Subscriber<PrintingState> changeOfdSettings(OperationParams operationData, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("changeOfdSettings");

        if (!(operationData instanceof OfdSettingsOperationData)) {
            return null;
        }

        Flowable<String> flowable = getChangeOfdSettingsObservable((OfdSettingsOperationData) operationData);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(R.string.ofd_change_settings_title), s))
                .subscribeWith(processor);
    }

    public final Subscriber<PrintingState> loadOfdStatus(OfdStatusOperationData operationData, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("loadOfdStatus");

        Flowable<String> flowable = getLoadOfdStatusObservable(operationData);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(R.string.ofd_loading_status_title), s))
                .subscribeWith(processor);
    }

    /**
     * Checks support by calling the hook with a fresh, empty OperationParams and testing only for
     * null. The returned stream is never subscribed, so an override should decide null or non-null
     * without needing real parameter values.
     */
    public final boolean supportOfdDiagnosticReport() {
        return getOfdDiagnosticReportObservable(new OperationParams()) != null;
    }

    public final Subscriber<PrintingState> printOfdDiagnosticReport(OperationParams operationData, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("printOfdDiagnosticReport");

        Flowable<String> flowable = getOfdDiagnosticReportObservable(operationData);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(R.string.print_ofd_diagnostic_report_title), s))
                .subscribeWith(processor);
    }

    public final Subscriber<PrintingState> uploadOfdData(OperationParams operationData, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("uploadOfdData");

        Flowable<String> flowable = getUploadOfdDataObservable(operationData);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(R.string.print_upload_ofd_data_title), s))
                .subscribeWith(processor);
    }

    /**
     * The terminal slip hook errors by default, so without an override the processor gets onError
     * rather than a null return.
     */
    public final Subscriber<PrintingState> printTerminalSlip(TerminalSlipOperationData operationData, final FlowableProcessor<PrintingState> processor) {
        AppLogger.log("uploadOfdData");

        Flowable<String> flowable = getTerminalSlipObservable(operationData);

        if (flowable == null) {
            return null;
        }

        return flowable
                .subscribeOn(getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> new PrintingState(Util.getString(R.string.print_check_title), s))
                .subscribeWith(processor);
    }

}
