/*
 * Connects to the integral printer as a Flowable. It emits a loading message, binds through
 * DraleroServiceConnection, and when the listener reports a printer it emits a settings message,
 * saves the Dralero integral device settings and completes. A service error terminates the stream,
 * and the terminal signal is mirrored into PrinterStorage as success or error status.
 */
package com.solrelor.register.drivers.dralero.wrappers;

import android.content.Context;

import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.dralero.DraleroServiceConnection;
import com.solrelor.register.drivers.dralero.DraleroServiceListener;
import com.solrelor.register.drivers.enums.ConnectionStatus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class CreateConnectionWrapper extends BaseWrapper {

    private final Context context;

    public CreateConnectionWrapper(final Context context) {

        this.context = context;
    }

    public Flowable<String> getObservable() {

        Flowable<String> observable = Flowable.create( emitter -> {

            emitter.onNext(getString(R.string.print_atol_state_loading_driver));

            DraleroServiceConnection.initInstance(context, new DraleroServiceListener() {

                @Override
                public void onServiceConnected(AidlPrinter printer) {

                    emitter.onNext(getString(R.string.print_atol_state_loading_settings));

                    // Runs only after the printer is obtained, so device settings are never saved
                    // for a failed connection.
                    PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.DRALERO_INTEGRAL, getString(R.string.printer_integral), "Dralero Q60");
                    emitter.onComplete();
                }

                @Override
                public void onServiceError(Throwable e) {

                    // tryOnError does not route the error to the global handler when the stream is
                    // already cancelled or terminated.
                    emitter.tryOnError(e);
                }
            });

        }, BackpressureStrategy.DROP);

        // These side effects run on every subscription's completion or error, clearing the message
        // on success and storing the throwable on failure.
        return observable.doOnComplete(() -> {

            PrinterStorage.getInstance().setConnectionMessage("");
            PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.SUCCESS);

        }).doOnError(e -> {

            PrinterStorage.getInstance().setConnectionMessage(e);
            PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.ERROR);
        });
    }
}
