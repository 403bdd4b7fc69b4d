/*
 * Supplies the Mercury cash-register implementation of the printer presenter's operations, each
 * returned as a reactive stream of status strings. Almost every operation is a concat of a
 * connection step, built from the operation's params, followed by the operation's own wrapper
 * stream. The operation therefore subscribes only after the connection stream completes, and never
 * runs if that stream errors. Receipts and refunds switch to printing a document copy when the
 * stored device model is the non-fiscal Mercury. One presenter is kept behind a soft reference and
 * rebuilt on demand by getInstance.
 */
package com.solrelor.register.drivers.mercury;

import android.content.Context;
import android.os.Build;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.BasePrinterPresenter;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.data.Correction12OperationParams;
import com.solrelor.register.drivers.data.CorrectionOperationData;
import com.solrelor.register.drivers.data.DrawerOperationParams;
import com.solrelor.register.drivers.data.OfdSettingsOperationData;
import com.solrelor.register.drivers.data.OfdStatusOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.data.TerminalSlipOperationData;
import com.solrelor.register.drivers.mercury.wrappers.BuyWrapper;
import com.solrelor.register.drivers.mercury.wrappers.ChangeOfdSettingsWrapper;
import com.solrelor.register.drivers.mercury.wrappers.CloseShiftWrapper;
import com.solrelor.register.drivers.mercury.wrappers.Correction12Wrapper;
import com.solrelor.register.drivers.mercury.wrappers.CorrectionWrapper;
import com.solrelor.register.drivers.mercury.wrappers.CreateConnectionWrapper;
import com.solrelor.register.drivers.mercury.wrappers.DisconnectionWrapper;
import com.solrelor.register.drivers.mercury.wrappers.DocumentCopyWrapper;
import com.solrelor.register.drivers.mercury.wrappers.DrawerOperationWrapper;
import com.solrelor.register.drivers.mercury.wrappers.LoadOfdSettingsWrapper;
import com.solrelor.register.drivers.mercury.wrappers.LoadOfdStatusWrapper;
import com.solrelor.register.drivers.mercury.wrappers.OfdDiagnosticReportWrapper;
import com.solrelor.register.drivers.mercury.wrappers.RefundWrapper;
import com.solrelor.register.drivers.mercury.wrappers.TaxationWrapper;
import com.solrelor.register.drivers.mercury.wrappers.TerminalSlipWrapper;
import com.solrelor.register.drivers.mercury.wrappers.UploadOfdDataWrapper;
import com.solrelor.register.drivers.mercury.wrappers.XReportWrapper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.ref.SoftReference;

public class MercuryPrinterPresenter extends BasePrinterPresenter {

    /**
     * Soft reference, so the garbage collector may clear the cached presenter under memory
     * pressure; getInstance then builds a new one from whatever context it is given.
     */
    private static SoftReference<MercuryPrinterPresenter> instance;

    private MercuryPrinterPresenter(Context context) {
        super(context);
    }

    private static MercuryPrinterPresenter createInstance(Context context) {
        MercuryPrinterPresenter presenter = new MercuryPrinterPresenter(context);
        instance = new SoftReference<>(presenter);
        return presenter;
    }

    /**
     * Returns the cached presenter if the reference still holds it, otherwise creates one with
     * this context; the context argument is ignored whenever a cached presenter is returned.
     */
    public static MercuryPrinterPresenter getInstance(Context context) {
        MercuryPrinterPresenter presenter = instance == null ? null : instance.get();
        if (presenter == null) {
            presenter = createInstance(context);
        }
        return presenter;
    }

    /**
     * Only drops the static reference; callers already holding the presenter keep using it, and
     * the next getInstance creates a fresh one.
     */
    public static void destroyInstance() {
        instance = null;
    }

    @Override
    protected Flowable<String> getCreateConnectionObservable(ConnectionOperationData data) {
        // Uses the connection data supplied by the caller, while the operations below build theirs
        // through getCreateConnection.
        return new CreateConnectionWrapper(getContext(), data).getObservable();
    }

    /**
     * Builds the connection step that precedes each operation from
     * ConnectionOperationData.createFromSaved, taking only the electronic-document-only flag from
     * the operation's params.
     */
    private Flowable<String> getCreateConnection(OperationParams data) {
        final CreateConnectionWrapper createConnectionWrapper = new CreateConnectionWrapper(getContext(),
                ConnectionOperationData.createFromSaved(data.isOnlyElectronicDocument()));
        return createConnectionWrapper.getObservable();
    }

    @Override
    protected Flowable<String> getDisconnectionObservable(OperationParams data) {
        return new DisconnectionWrapper(getContext(), data).getObservable();
    }

    @Override
    protected Flowable<String> getBuyObservable(ReceiptOperationData data) {
        Flowable<String> flowable;
        // The model is read from PrinterStorage on each call, so a model change applies to the
        // next operation built.
        if (PrinterStorage.getInstance().getModel() == DeviceModel.MERCURY_NOT_FISCAL) {
            // On the non-fiscal model the receipt is printed through the document-copy stream
            // instead of BuyWrapper.
            final Observable<String> copyObservable = new DocumentCopyWrapper(data).getCopyObservable();
            // The copy stream is an Observable; with DROP backpressure, items that arrive while
            // downstream has no outstanding request are discarded rather than buffered.
            flowable = Flowable.concat(
                    getCreateConnection(data),
                    copyObservable.toFlowable(BackpressureStrategy.DROP)
            );
        } else {
            flowable = Flowable.concat(
                    getCreateConnection(data),
                    new BuyWrapper(data).getObservable());
        }
        return flowable;
    }

    @Override
    protected Flowable<String> getRefundObservable(ReceiptOperationData data) {
        Flowable<String> flowable;
        // Same model switch as getBuyObservable, with RefundWrapper as the fiscal path.
        if (PrinterStorage.getInstance().getModel() == DeviceModel.MERCURY_NOT_FISCAL) {
            final Observable<String> copyObservable = new DocumentCopyWrapper(data).getCopyObservable();
            flowable = Flowable.concat(
                    getCreateConnection(data),
                    copyObservable.toFlowable(BackpressureStrategy.DROP)
            );
        } else {
            flowable = Flowable.concat(
                    getCreateConnection(data),
                    new RefundWrapper(data).getObservable()
            );
        }
        return flowable;
    }

    @Override
    protected Flowable<String> getCorrectionObservable(CorrectionOperationData data) {
        // Correction, shift, drawer, report and OFD operations below all follow the
        // connect-then-run pattern with no model check.
        return Flowable.concat(
                getCreateConnection(data),
                new CorrectionWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getCorrection12Observable(Correction12OperationParams data) {
        return Flowable.concat(
                getCreateConnection(data),
                new Correction12Wrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getCloseShiftFlowable(OperationParams data) {
        return Flowable.concat(
                getCreateConnection(data),
                new CloseShiftWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getDrawerOperationObservable(DrawerOperationParams data) {
        return Flowable.concat(
                getCreateConnection(data),
                new DrawerOperationWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getXReportObservable(OperationParams data) {
        return Flowable.concat(
                getCreateConnection(data),
                new XReportWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getLoadOfdSettingsObservable(OperationParams data) {
        return Flowable.concat(
                getCreateConnection(data),
                new LoadOfdSettingsWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getChangeOfdSettingsObservable(OfdSettingsOperationData data) {
        return Flowable.concat(
                getCreateConnection(data),
                new ChangeOfdSettingsWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getLoadOfdStatusObservable(OfdStatusOperationData data) {
        return Flowable.concat(
                getCreateConnection(data),
                new LoadOfdStatusWrapper(data).getObservable());
    }

    @Override
    protected Flowable<String> getUploadOfdDataObservable(OperationParams data) {
        return Flowable.concat(
                getCreateConnection(data),
                new UploadOfdDataWrapper(data).getObservable());
    }

    @Override
    public boolean isIntegralDevice() {
        return isMercuryIntegral();
    }

    /**
     * Identifies the integral device only by a case-insensitive match of the Android build model
     * string, without contacting the register.
     */
    public static boolean isMercuryIntegral() {
        return Build.MODEL.equalsIgnoreCase("W9110");
    }

    @Override
    public Single<Integer> getTaxation() {
        // Unlike the other operations, no connection step is chained before the taxation query.
        return new TaxationWrapper().getTaxation();
    }

    @Override
    public Flowable<String> getTerminalSlipObservable(final TerminalSlipOperationData data) {
        return Flowable.concat(
                getCreateConnection(data),
                new TerminalSlipWrapper(data).getObservable());
    }

    @Override
    protected Observable<String> getDocumentCopyObservable(ReceiptOperationData data) {
        // Observable variant of the same pattern: the connection Flowable is converted with
        // toObservable so both parts concatenate without backpressure.
        final Observable<String> observable = Observable.concat(
                getCreateConnection(data).toObservable(),
                new DocumentCopyWrapper(data).getCopyObservable()
        );
        return observable;
    }

    @Override
    protected Flowable<String> getOfdDiagnosticReportObservable(OperationParams data) {
        return Flowable.concat(
                getCreateConnection(data),
                new OfdDiagnosticReportWrapper(data).getObservable());
    }
}
