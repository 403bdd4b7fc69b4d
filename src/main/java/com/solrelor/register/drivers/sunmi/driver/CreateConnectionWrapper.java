/*
 * Connects the app to the integrated printer service and records the device in printer storage,
 * reporting progress as localized status strings. When the service is already bound, the stream
 * completes at once. Otherwise it registers a listener and the stream ends from that callback. The
 * outcome is written to printer storage: success sets an empty message and SUCCESS status, and
 * failure stores the error and ERROR status.
 */
package com.solrelor.register.drivers.sunmi.driver;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.drivers.sunmi.SunmiServiceConnection;
import com.solrelor.register.drivers.sunmi.SunmiServiceListener;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class CreateConnectionWrapper extends BaseWrapper {

    /**
     * Passed to SunmiServiceConnection.initInstance when a new binding is needed.
     */
    private final Context context;

    public CreateConnectionWrapper(Context context) {
        this.context = context;
    }

    public Flowable<String> getObservable() {
        // With DROP backpressure, progress strings are discarded rather than buffered if the
        // subscriber has not requested them; completion and errors still arrive.
        return Flowable.<String>create(emitter -> {
            emitter.onNext(Util.getString(R.string.print_atol_state_loading_driver));
            IWoyouService iWoyouService = SunmiServiceConnection.GetCore();
            // An existing binding skips the settings save below, but still completes, so the
            // doOnComplete step marks the connection SUCCESS.
            if (iWoyouService != null) {
                emitter.onComplete();
                return;
            }
            // The emitter is completed or failed later from inside this listener, not from this
            // lambda, so the subscriber stays active until the service reports back.
            SunmiServiceConnection.initInstance(context, new SunmiServiceListener() {
                @Override
                public void onServiceConnected(IWoyouService service) {
                    try {
                        emitter.onNext(Util.getString(R.string.print_atol_state_loading_settings));
                        // The serial number is read from the bound service and trimmed; a
                        // RemoteException here fails the stream instead of completing it.
                        PrinterStorage.getInstance().saveDeviceSettings(
                                DeviceModel.SUNMI,
                                Util.getString(R.string.printer_integral),
                                Build.MANUFACTURER + " " + Build.MODEL,
                                service.getPrinterSerialNo().trim(),
                                "");
                        emitter.onComplete();
                    } catch (RemoteException e) {
                        emitter.onError(e);
                    }
                }
                @Override
                public void onServiceError(Throwable e) {
                    emitter.onError(e);
                }
            });
        }, BackpressureStrategy.DROP)
                .doOnComplete(() -> {
                    // Runs for both completion paths, the already-bound one and the one after the
                    // settings are saved.
                    PrinterStorage.getInstance().setConnectionMessage("");
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.SUCCESS);
                })
                .doOnError(e -> {
                    // Any error, whether from the binding, the serial read or the storage call,
                    // ends up as the stored connection message.
                    PrinterStorage.getInstance().setConnectionMessage(e);
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.ERROR);
                });
    }
}
