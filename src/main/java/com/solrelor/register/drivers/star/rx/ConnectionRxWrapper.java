/*
 * Checks that a Star printer is reachable for a Flowable built by StarRxHelper, reporting progress
 * as localized strings. It emits a start message and asks the driver for the connected port. It
 * then either saves that port as the device settings and completes, or fails the stream.
 */
package com.solrelor.register.drivers.star.rx;

import android.content.Context;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.privevex.common.util.Util;
import com.starmicronics.stario.PortInfo;

import io.reactivex.FlowableEmitter;

public class ConnectionRxWrapper extends StarDriverRxWrapper{

    public ConnectionRxWrapper(Context context, FlowableEmitter<String> emitter) {
        super(context, emitter);
    }

    public void checkConnection() {
        emitter.onNext(Util.getString(R.string.print_state_start_connection));
        // A null port means no printer was found, which leads to the final error branch.
        final PortInfo port= getDriver().getConnectedPrinterInfo();
        if (port != null) {
            // Only one model name is accepted, compared ignoring case; any other model errors
            // without saving settings.
            if (!port.getModelName().equalsIgnoreCase("Star BSC10")) {
                emitter.onError(new Throwable(Util.getString(R.string.error_printer_model_not_supported)));
            }
            else {
                emitter.onNext(Util.getString(R.string.print_state_connected));
                // Settings are saved only on the accepted-model path, with an empty last argument,
                // and before the stream completes.
                PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.STAR, port.getPortName(),
                        port.getModelName(), port.getUSBSerialNumber(), "");
                emitter.onComplete();
            }
        } else {
            emitter.onError(new Throwable(Util.getString(R.string.msg_failed_to_connect_to_pinpad)));
        }
    }
}
