/*
 * Lazily created singleton that reports whether Bluetooth exists and is on, using the application
 * context. prepareBluetooth stores a listener on the instance, then calls it back at once or posts
 * a sticky request event. Later state changes pushed through setBluetoothEnable reach that same
 * listener.
 */
package com.solrelor.register.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class BluetoothStateHelper {

    private static BluetoothStateHelper mInstance;

    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * On API levels below 18 the constructor leaves this false; it changes only through
     * setBluetoothEnable.
     */
    protected boolean mIsBluetoothEnable = false;

    protected BluetoothEnabledListener mListener;

    private BluetoothStateHelper(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            mIsBluetoothEnable = checkBluetoothEnable();
        } else {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * The next getInstance call builds a new helper and reads the adapter again. The old listener
     * is not carried over.
     */
    public static void destroyInstance() {
        mInstance = null;
    }

    public static BluetoothStateHelper getInstance() {
        if (mInstance == null) {
            // Util.getApplicationContext() supplies the context, so the instance is not tied to an
            // Activity.
            mInstance = new BluetoothStateHelper(Util.getApplicationContext());
        }
        return mInstance;
    }

    private boolean checkBluetoothEnable() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    private boolean checkBluetoothSupported() {
        return mBluetoothAdapter != null;
    }

    private static void setBluetoothEnabledListener(BluetoothEnabledListener listener) {
        BluetoothStateHelper.getInstance().mListener = listener;
    }

    /**
     * With no adapter the listener gets onBluetoothDisabled. With an enabled adapter it gets
     * onBluetoothEnabled immediately. Otherwise no callback fires here, and a request event is
     * posted instead.
     */
    public static void prepareBluetooth(BluetoothEnabledListener listener) {
        setBluetoothEnabledListener(listener);
        if(BluetoothStateHelper.getInstance().checkBluetoothSupported()) {
            if (BluetoothStateHelper.getInstance().checkBluetoothEnable()) {
                listener.onBluetoothEnabled();
            } else {
                BluetoothStateHelper.getInstance().requestBluetooth();
            }
        }else{
            listener.onBluetoothDisabled();
        }
    }

    /**
     * Updates the stored flag and forwards the new state to the listener registered by
     * prepareBluetooth, if there is one.
     */
    public void setBluetoothEnable(boolean enable) {
        this.mIsBluetoothEnable = enable;
        if (mListener != null) {
            if (enable) {
                mListener.onBluetoothEnabled();
            } else {
                mListener.onBluetoothDisabled();
            }
        }
    }

    public void requestBluetooth() {
        if (!checkBluetoothEnable()) {
            // The event is posted sticky, so the default EventBus keeps it for subscribers that
            // register later. No event is posted when Bluetooth is already on.
            EventBus.getDefault().postSticky(
                    new MessageEvent(MessageEventCode.BLUETOOTH_REQUEST, true)
            );
        }
    }

    public interface BluetoothEnabledListener {
        void onBluetoothDisabled();
        void onBluetoothEnabled();
    }
}
