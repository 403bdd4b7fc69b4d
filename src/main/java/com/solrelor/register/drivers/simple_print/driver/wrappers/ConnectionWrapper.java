/*
 * Tests a printer address. It connects, saves the device as the SIMPLY_PRINT printer once the link
 * is up, then disconnects and completes the stream. A drop in any state other than a requested
 * disconnect reconnects to the same address until MAX_CONNECTION_TRY reconnects are used up; after
 * that the stream fails.
 */
package com.solrelor.register.drivers.simple_print.driver.wrappers;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.privevex.common.util.Util;

import io.reactivex.FlowableEmitter;

public class ConnectionWrapper extends BaseWrapper {

    protected String mAddress = "";

    public ConnectionWrapper(Context context, FlowableEmitter<String> emitter) {
        super(context, emitter);
    }

    public void checkConnection(String address) {
        mEmitter.onNext(Util.getString(R.string.print_state_start_connection));
        // Stored because disconnectedInState reuses it for each reconnect.
        mAddress = address;
        connect(address);
    }

    @Override
    public void connected(BluetoothDevice device) {
        super.connected(device);
        mEmitter.onNext(Util.getString(R.string.print_state_save_settings));
        // Address and name come from the connected device; the last two settings are saved empty.
        PrinterStorage.getInstance().saveDeviceSettings(
                DeviceModel.SIMPLY_PRINT,
                device.getAddress(),
                device.getName(),
                "",
                "");
        // The link is closed at once, and its disconnected callback in DISCONNECTION_PROCESS
        // completes the stream.
        disconnect();
    }

    @Override
    protected void disconnectedInState(PrinterState state) {
        super.disconnectedInState(state);
        switch (state) {
            case DISCONNECTION_PROCESS:
                mConnectionTry = 0;
                mEmitter.onComplete();
                break;
            default:
                // Example: after three drops the counter is 3, so the fourth drop fails the
                // stream.
                if (mConnectionTry < MAX_CONNECTION_TRY) {
                    mConnectionTry++;
                    connect(mAddress);
                } else {
                    mEmitter.onError(new Throwable(Util.getString(R.string.msg_failed_to_connect_to_pinpad)));
                }
        }
    }
}
