/*
 * Exposes operations on an ATOL fiscal printer to the shared presenter base class, with each
 * operation returned as a stream of String status messages. A single presenter is kept in a static
 * soft reference and rebuilt on demand. Most operations use Flowable.concat to put a connection
 * step, built from saved connection settings, in front of the operation's own wrapper. The
 * wrapper's stream is subscribed only after the connection stream completes, and an error in the
 * connection step ends the whole chain before the operation runs.
 */
package com.solrelor.register.drivers.atol;

import android.content.Context;
import android.os.Build;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.atol.driver10.wrappers.BuyWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.ChangeOfdSettingsWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.CheckConnectionWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.CloseShiftWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.Correction12Wrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.CorrectionWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.CreateConnectionWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.DestroyWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.DocumentCopyWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.DrawerOperationWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.LoadingOfdSettingsWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.LoadingOfdStatusWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.OfdDiagnosticReportWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.RefundWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.SettingsWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.TaxationWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.TerminalSlipWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.TimeSyncWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.UploadOfdDataWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.ValidateMarksWrapper;
import com.solrelor.register.drivers.atol.driver10.wrappers.XReportWrapper;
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

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.ref.SoftReference;

/**
 * Имплементация {@link BasePrinterPresenter} для работы через API драйвера АТОЛ
 */
public class AtolPrinterPresenter  extends BasePrinterPresenter
{
    /**
     * Null before the first getInstance call and after destroyInstance. A null field and a
     * referent cleared by the garbage collector are handled the same way: the next getInstance
     * call builds a new presenter.
     */
    private static SoftReference<AtolPrinterPresenter> instance;  // Хранится как SoftReference для возможности удаления из памяти при нехватке памяти

    private AtolPrinterPresenter(Context ctx) {
        super(ctx);
    }

    /**
     * Stores the new presenter in the static field before returning it, so later getInstance calls
     * get this object while it is still reachable.
     */
    private static AtolPrinterPresenter createInstance(Context context){
        AtolPrinterPresenter presenter = new AtolPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    /**
     * Only drops the static reference. A presenter that a caller still holds keeps working, and
     * the next getInstance builds a fresh one from whatever context it is given.
     */
    public static void destroyInstance() {
        instance = null;
    }

    /**
     * The context is used only when a new presenter has to be built. For example, a first call
     * with context A creates the presenter; a later call with context B returns that same
     * presenter, still built with A.
     */
    public static AtolPrinterPresenter getInstance(Context context) {
        AtolPrinterPresenter presenter = instance == null ? null : instance.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }
        return presenter;
    }

    // Конкретные реализации

    @Override
    protected Flowable<String> getSettingsFlowable(ConnectionOperationData params) {
        // Reading settings takes the caller's connection data directly and adds no connection step
        // from saved settings.
        return new SettingsWrapper(params).getObservable();
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData params) {
        // The two wrappers are built eagerly, but concat subscribes to the check stream only after
        // the create stream completes. doOnComplete runs between the two, so when the cached tax
        // value is -1, updateTaxation(false) is applied before the check starts. If the create
        // stream errors, neither the tax update nor the check runs.
        CreateConnectionWrapper childWrapper = new CreateConnectionWrapper(params);
        CheckConnectionWrapper parentWrapper = new CheckConnectionWrapper(params);
        return
            Flowable.concat(
                childWrapper.getObservable()
                .doOnComplete(() -> {
                    if (PrinterStorage.getInstance().getLastTax() == -1) {
                        parentWrapper.updateTaxation(false);
                    }
                })
                , parentWrapper.getObservable()
            );
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(OperationParams params) {
        // Disconnecting runs the destroy wrapper alone, with no connection step in front of it.
        return new DestroyWrapper(params).getObservable();
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData params) {
        // createFromSaved is evaluated when this method is called, not when the stream is
        // subscribed. The connection step therefore uses the settings saved at the time the chain
        // is built.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new BuyWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData params) {
        // A refund follows the same pattern as a sale: connect with saved settings, then run the
        // refund wrapper only if connecting completes.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new RefundWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getCorrectionObservable(CorrectionOperationData params) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new CorrectionWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getCorrection12Observable(Correction12OperationParams params) {
        // The Correction12 parameters go to their own wrapper, separate from the plain correction
        // path above. Both paths share the same connection step.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new Correction12Wrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getCloseShiftFlowable(OperationParams params) {
        // Closing the shift happens only after the connection stream completes without error.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new CloseShiftWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getXReportObservable(OperationParams params) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new XReportWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getDrawerOperationObservable(DrawerOperationParams params) {
        // Even a drawer operation is preceded by a full connection step in this chain.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new DrawerOperationWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getLoadOfdSettingsObservable(OperationParams params) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new LoadingOfdSettingsWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getChangeOfdSettingsObservable(OfdSettingsOperationData params) {
        // The connection step uses the previously saved settings. The new OFD settings in params
        // reach only the change wrapper.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new ChangeOfdSettingsWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getLoadOfdStatusObservable(OfdStatusOperationData params) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new LoadingOfdStatusWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getOfdDiagnosticReportObservable(OperationParams params) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new OfdDiagnosticReportWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getUploadOfdDataObservable(OperationParams params) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new UploadOfdDataWrapper(params).getObservable());
    }

    @Override
    public Flowable<String> getValidateMarkingsObservable(MarkingValidationOperationData params) {
        // Public, unlike most operation builders here, but it still runs the connection step
        // before validating markings.
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new ValidateMarksWrapper(params).getObservable());
    }

    @Override
    protected Flowable<String> getSyncTimeObservable(OperationParams params) {
        return Flowable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved()).getObservable(),
                new TimeSyncWrapper(params).getObservable());
    }

    @Override
    public boolean isIntegralDevice() {
        // Compares Build.MODEL with the exact model string, ignoring case. "atol 150f" matches;
        // "ATOL 150F2" does not.
        return Build.MODEL.equalsIgnoreCase("ATOL 150F");
    }

    @Override
    public Single<Integer> getTaxation() {
        // reduce keeps only the last connection message and discards all earlier ones, giving a
        // Maybe. If the connection stream completes without emitting anything, flatMapSingle
        // signals NoSuchElementException instead of reading taxation. The taxation wrapper and its
        // createFromSaved call are built inside the lambda, so they run only after the connection
        // completes.
        return
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved())
                        .getObservable()
                        .reduce((status, status2) -> status2)
                        .flatMapSingle(__ ->
                                new TaxationWrapper(ConnectionOperationData.createFromSaved())
                                        .getTaxation());
    }

    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData params) {
        // The copy wrapper produces an Observable, so the connection Flowable is converted with
        // toObservable to concat the two in order.
        return  Observable.concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved())
                        .getObservable()
                        .toObservable(),
                new DocumentCopyWrapper(params).getCopyObservable());
    }

    @Override
    public Flowable<String> getTerminalSlipObservable (TerminalSlipOperationData params) {
        // The slip wrapper runs after the saved-settings connection completes, in the same way as
        // the receipt operations.
        return  Flowable .concat(
                new CreateConnectionWrapper(ConnectionOperationData.createFromSaved())
                        .getObservable(),
                new TerminalSlipWrapper(params).getObservable());
    }


    /**
     * Static form of isIntegralDevice that can be called without a presenter instance. It applies
     * the same case-insensitive model comparison.
     */
    public static boolean isAtolIntegral () {
        return Build.MODEL.equalsIgnoreCase("ATOL 150F");
    }
}
