/*
 * Connects to the MSPOS fiscal service and, once the service reports a core, records the device's
 * identity, fiscal data format version and taxation in PrinterStorage before checking its status.
 * If a core already exists, the stream completes straight away. Errors go through a RetryWithDelay
 * handler that may resubscribe and so repeat the whole attempt. Only the outcome that gets past
 * that handler sets the stored connection message and status to success or error.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.content.Context;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposFiscalServiceConnection;
import com.solrelor.register.drivers.mspos.MsposServiceListener;
import com.solrelor.register.utils.DebugUtils;
import com.solrelor.register.utils.rx.RetryWithDelay;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.concurrent.TimeUnit;

public class CreateConnectionWrapper extends BaseWrapper<ConnectionOperationData> {

    /**
     * Passed to MsposFiscalServiceConnection.initInstance when a new connection is needed.
     */
    private final Context context;

    public CreateConnectionWrapper(Context context, ConnectionOperationData data) {
        super(data);
        this.context = context;
    }


    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                DebugUtils.mark("MSPOS connection start");
                emitter.onNext(Util.getString(R.string.print_atol_state_loading_driver));
                // An existing core means setup is skipped, yet doOnComplete still records the
                // success status.
                if (MsposFiscalServiceConnection.GetCore() != null) {
                    emitter.onComplete();
                    return;
                }
                // Completion is driven by the listener, not by this method returning: the emitter
                // stays open until the service reports a core or an error.
                MsposFiscalServiceConnection.initInstance(context, new MsposServiceListener() {
                    @Override
                    public void onServiceConnected(IFiscalCore core) {
                        ExceptionCallback callback;
                        try {
                            DebugUtils.mark("MSPOS: onServiceConnected");
                            callback = new ExceptionCallback();
                            emitter.onNext(Util.getString(R.string.print_atol_state_loading_settings));
                            AppLogger.info("MSPOS fiscal service version: " + core.GetAidlVersion());
                            // Saves the model, a fixed printer label, the registered name, the
                            // serial and the number from FNGetNumber, all read from the core.
                            PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.MSPOS, Util.getString(R.string.printer_integral), core.GetKKTRegisteredName(), core.GetSerial(callback), core.FNGetNumber(callback));
                            // The format version is stored so later operations can read it, as
                            // Correction12Wrapper does when deciding whether to send the
                            // measurement unit tag.
                            FiscalDataFormatVersion fiscalVersion = FiscalDataFormatVersion.Companion.getByCode(core.GetCurrentFfdVersion(callback));

                            PrinterStorage.getInstance().setFiscalDataFormatVersion(fiscalVersion);
                            // Taxation is refreshed and checked by the same Complete before the
                            // status check; any exception here is converted and ends the stream.
                            updateTaxation(core, callback, false);
                            callback.Complete();
                            checkStatus(core);

                            DebugUtils.mark("MSPOS: onComplete");
                            emitter.onComplete();
                        } catch (Exception e) {
                            AppLogger.error(e, getClass().getCanonicalName());
                            emitter.onError(convertError(e));
                        }

                    }

                    @Override
                    public void onServiceError(Throwable e) {
                        DebugUtils.mark("MSPOS: onServiceError " + e);
                        // Service errors are passed on as they are, unlike errors raised during
                        // setup, which go through convertError.
                        emitter.onError(e);
                    }
                });


            }


        }, BackpressureStrategy.DROP)

                .retryWhen(new RetryWithDelay(3, 10, TimeUnit.SECONDS))
                .doOnSubscribe(subscription -> {
                    // Placed after retryWhen, so the timestamp starts once per outer subscription
                    // and not again on each retry.
                    DebugUtils.beginTimestamp();
                    DebugUtils.mark("MSPOS: doOnSubscribe ");
                })
                .doOnComplete(() -> {
                    // Runs only after the final success; clearing the message leaves no earlier
                    // error text behind.
                    PrinterStorage.getInstance().setConnectionMessage("");
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.SUCCESS);
                }).doOnError(e -> {
                    // Reached only by an error that the retry handler passes on; the error itself
                    // is stored as the connection message.
                    PrinterStorage.getInstance().setConnectionMessage(e);
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.ERROR);
                });

    }
}
