/*
 * Drives a Bluetooth receipt printer through a SimplyPrintController. A caller looks up a bonded
 * device by its address and opens a Bluetooth 2 link. It then calls print, which renders the
 * document into bytes kept in mReceiptData and asks the controller to start printing. The
 * controller answers through the inner listener. That listener sends the stored bytes whenever the
 * controller requests printer data, and turns device, battery, result and error events into
 * strings for the OnSimplePrinterListener given at construction. mReceiptData is the state shared
 * between print and the data-request callback.
 */
package com.solrelor.register.drivers.simple_print.driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bbpos.simplyprint.SimplyPrintController;
import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.PrinterStatus;
import com.solrelor.register.drivers.simple_print.ReceiptUtility;
import com.solrelor.register.drivers.simple_print.SimplePrintableDocument;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

public class SimplePrintDriver {

    /**
     * Callback surface for the driver's owner. Messages are localized resource strings, or the
     * enum constant's name when no string is mapped for a result or error.
     */
    public interface OnSimplePrinterListener {

        void onMessage(String message);

        void connected(BluetoothDevice device);

        void disconnected();

        void onBatteryLow(String message);

        void onError(String message);

        /**
         * Called only with SUCCESS; every other printer result arrives through onError instead.
         */
        void onReturnPrinterResult(SimplyPrintController.PrinterResult printerResult);

        void onPrinterOperationEnd();
    }

    private final Context mContext;
    private SimplyPrintController mSimplyPrintController;
    /**
     * Stored by startConnection so the Bluetooth 4 connected callback, which carries no device,
     * can still report one.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * Receipt bytes built by print and sent whenever the controller requests printer data; null
     * until the first print.
     */
    private byte[] mReceiptData = null;

    /**
     * The callback may be null, because most forwarding methods in the inner listener return early
     * in that case.
     */
    public SimplePrintDriver(Context context, OnSimplePrinterListener onSimplePrinterListener) {
        mContext = context;
        mSimplyPrintController = new SimplyPrintController(context, new SimplyPrintControllerListener(onSimplePrinterListener));
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A null device is ignored without any callback. Otherwise the device is stored before
     * startBTv2, so later callbacks can use it; this class opens connections only with startBTv2.
     */
    private void startConnection(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) return;
        this.mBluetoothDevice = bluetoothDevice;
        mSimplyPrintController.startBTv2(bluetoothDevice);
    }

    /**
     * The wrappers use this to skip a disconnect when the controller sees no printer.
     */
    public boolean isConnected() {
        return mSimplyPrintController.isDevicePresent();
    }

    /**
     * Synchronized with stopConnection so that a start and a stop on the same driver do not
     * interleave. Only bonded devices are found, so an unpaired address fails here before the
     * controller is touched.
     */
    public synchronized void startConnection(String address) throws Exception {
        BluetoothDevice bluetoothDevice = getDeviceByAddress(address);
        if (bluetoothDevice == null) {
            throw new Exception("Device not found");
        }
        startConnection(bluetoothDevice);
    }

    /**
     * get bonded Bluetooth device of specific address
     */
    public BluetoothDevice getDeviceByAddress(String address) {
        // Linear scan of paired devices that compares addresses case-insensitively, so upper- and
        // lower-case hex digits match; it returns the first match or null. It assumes the device
        // has a Bluetooth adapter, since getDefaultAdapter returns null otherwise.
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                return device;
            }
        }
        return null;
    }

    /**
     * True only on API 18 or later and when the package manager reports the Bluetooth LE feature;
     * the version check runs first, so older systems skip the feature query.
     */
    protected boolean isBluetoothLE() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Picks the teardown from the controller's current mode: stopBTv2 for Bluetooth 2,
     * disconnectBTv4 for Bluetooth 4, and no call for any other mode.
     */
    public synchronized void stopConnection() {
        SimplyPrintController.ConnectionMode connectionMode = mSimplyPrintController.getConnectionMode();
        if (connectionMode == SimplyPrintController.ConnectionMode.BLUETOOTH_2) {
            mSimplyPrintController.stopBTv2();
        } else if (connectionMode == SimplyPrintController.ConnectionMode.BLUETOOTH_4) {
            mSimplyPrintController.disconnectBTv4();
        }
    }

    /**
     * The bytes are built before printing starts so they are ready when onRequestPrinterData asks
     * for them. If genReceipt throws, printing never starts and mReceiptData keeps its previous
     * value.
     */
    public void print(SimplePrintableDocument simplePrintableDocument) throws Exception {
        mReceiptData = ReceiptUtility.genReceipt(simplePrintableDocument);
        mSimplyPrintController.startPrinting(1, 120, 120);
    }

    /**
     * Non-static so it can read the driver's controller, mBluetoothDevice and mReceiptData. It
     * logs each callback through AppLogger and forwards the ones the owner receives.
     */
    private class SimplyPrintControllerListener implements SimplyPrintController.SimplyPrintControllerListener {

        protected final OnSimplePrinterListener mOnSimplePrinterListener;

        public SimplyPrintControllerListener(OnSimplePrinterListener onSimplePrinterListener) {
            mOnSimplePrinterListener = onSimplePrinterListener;
        }

        /**
         * Resolves resource ids through Util rather than through the driver's Context.
         */
        public final String getString(int id) {
            return Util.getString(id);
        }

        @Override
        public void onBTv2Detected() {
            AppLogger.log("onBTv2Detected");
            mOnSimplePrinterListener.onMessage(getString(R.string.bluetooth_2_detected));
        }

        @Override
        public void onBTv2DeviceListRefresh(List<BluetoothDevice> list) {
            AppLogger.log("onBTv2DeviceListRefresh");
        }

        @Override
        public void onBTv2Connected(BluetoothDevice device) {
            AppLogger.log("onBTv2Connected");
            if (mOnSimplePrinterListener == null) return;
            // The device address follows the localized text after a space, so the owner sees which
            // printer answered.
            mOnSimplePrinterListener.onMessage(getString(R.string.bluetooth_2_connected) + " " + device.getAddress());
            mOnSimplePrinterListener.connected(device);
        }

        @Override
        public void onBTv2Disconnected() {
            AppLogger.log("onBTv2Disconnected");
            if (mOnSimplePrinterListener == null) return;
            mOnSimplePrinterListener.disconnected();

        }

        @Override
        public void onBTv2ScanStopped() {
            AppLogger.log("onBTv2ScanStopped");
        }

        @Override
        public void onBTv2ScanTimeout() {
            AppLogger.log("onBTv2ScanTimeout");
        }

        @Override
        public void onBTv4DeviceListRefresh(List<BluetoothDevice> list) {
            AppLogger.log("onBTv4DeviceListRefresh");
        }

        @Override
        public void onBTv4Connected() {
            AppLogger.log("onBTv4Connected");
            if (mOnSimplePrinterListener == null) return;
            mOnSimplePrinterListener.onMessage(getString(R.string.bluetooth_4_connected));
            // Bluetooth 4 reports no device, so the one stored by startConnection is passed on; it
            // is null if no connection was started through this driver.
            mOnSimplePrinterListener.connected(mBluetoothDevice);
        }

        @Override
        public void onBTv4Disconnected() {
            AppLogger.log("onBTv4Disconnected");
            if (mOnSimplePrinterListener == null) return;
            mOnSimplePrinterListener.disconnected();

        }

        @Override
        public void onBTv4ScanStopped() {
            AppLogger.log("onBTv4ScanStopped");
        }

        @Override
        public void onBTv4ScanTimeout() {
            AppLogger.log("onBTv4ScanTimeout");
        }

        @Override
        public void onReturnDeviceInfo(Hashtable<String, String> hashtable) {
            AppLogger.log("onReturnDeviceInfo");
            // Reads five fields from the info table and builds one label-and-value line per field
            // from the PrinterStatus labels. A missing key gives null, which concatenation prints
            // as the text null.
            String productId = hashtable.get("productId");
            String firmwareVersion = hashtable.get("firmwareVersion");
            String bootloaderVersion = hashtable.get("bootloaderVersion");
            String hardwareVersion = hashtable.get("hardwareVersion");
            String batteryLevel = hashtable.get("batteryLevel");
            String str = PrinterStatus.product_id + productId + "\n";
            str += PrinterStatus.firmware_version + firmwareVersion + "\n";
            str += PrinterStatus.bootloader_version + bootloaderVersion + "\n";
            str += PrinterStatus.hardware_version + hardwareVersion + "\n";
            str += PrinterStatus.battery_level + batteryLevel + "\n";
            Objects.toString(PrinterStatus.date_last_use);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm");
            sdf.format(new Date());
        }

        @Override
        public void onReturnPrinterResult(SimplyPrintController.PrinterResult printerResult) {
            AppLogger.log("onReturnPrinterResult");
            if (mOnSimplePrinterListener == null) return;
            String message;
            // Only SUCCESS reaches the owner's onReturnPrinterResult. NO_PAPER, WRONG_CMD and
            // OVERHEAT become localized onError messages, and any other result is reported under
            // its enum name.
            if (printerResult == SimplyPrintController.PrinterResult.SUCCESS) {
                message = getString(R.string.printer_command_success);
                mOnSimplePrinterListener.onReturnPrinterResult(printerResult);
            } else if (printerResult == SimplyPrintController.PrinterResult.NO_PAPER) {
                message = getString(R.string.no_paper);
                mOnSimplePrinterListener.onError(message);
            } else if (printerResult == SimplyPrintController.PrinterResult.WRONG_CMD) {
                message = getString(R.string.wrong_printer_cmd);
                mOnSimplePrinterListener.onError(message);
            } else if (printerResult == SimplyPrintController.PrinterResult.OVERHEAT) {
                message = getString(R.string.printer_overheat);
                mOnSimplePrinterListener.onError(message);
            } else {
                message = printerResult.name();
                mOnSimplePrinterListener.onError(message);
            }
            AppLogger.log("onReturnPrinterResult " + message);
        }

        @Override
        public void onReturnGetDarknessResult(int i) {
            AppLogger.log("onReturnGetDarknessResult");
        }

        @Override
        public void onReturnSetDarknessResult(boolean b) {
            AppLogger.log("onReturnSetDarknessResult");
        }

        @Override
        public void onRequestPrinterData(int i, boolean b) {
            AppLogger.log("onRequestPrinterData");
            // Answers each request with the whole receipt from the last print call and ignores
            // both arguments, so a repeated request sends the same bytes again.
            mSimplyPrintController.sendPrinterData(mReceiptData);
        }

        @Override
        public void onPrinterOperationEnd() {
            AppLogger.log("onPrinterOperationEnd");
            if (mOnSimplePrinterListener == null) return;
            // PrintWrapper disconnects on this, which leads to the completion or error of its
            // stream.
            mOnSimplePrinterListener.onPrinterOperationEnd();
        }

        @Override
        public void onBatteryLow(SimplyPrintController.BatteryStatus batteryStatus) {
            AppLogger.log("onBatteryLow");
            if (mOnSimplePrinterListener == null) {
                return;
            }
            // Only LOW and CRITICALLY_LOW produce a message; any other status is logged and
            // dropped.
            if (batteryStatus == SimplyPrintController.BatteryStatus.LOW) {
                mOnSimplePrinterListener.onBatteryLow(getString(R.string.battery_low));
            } else if (batteryStatus == SimplyPrintController.BatteryStatus.CRITICALLY_LOW) {
                mOnSimplePrinterListener.onBatteryLow(getString(R.string.battery_critically_low));
            }
        }

        @Override
        public void onBTv2DeviceNotFound() {
            AppLogger.log("onBTv2DeviceNotFound");
            if (mOnSimplePrinterListener == null) {
                return;
            }
            mOnSimplePrinterListener.onError(getString(R.string.no_device_detected));
        }

        @Override
        public void onError(SimplyPrintController.Error error) {
            AppLogger.log("onError");
            // Starts from the enum name and replaces it with a localized string for each mapped
            // error, so an unmapped error still reaches the owner under its name.
            String message = error.name();
            if (error == SimplyPrintController.Error.UNKNOWN)
                message = getString(R.string.unknown_error);
            else if (error == SimplyPrintController.Error.CMD_NOT_AVAILABLE)
                message = getString(R.string.command_not_available);
            else if (error == SimplyPrintController.Error.TIMEOUT)
                message = getString(R.string.device_no_response);
            else if (error == SimplyPrintController.Error.DEVICE_BUSY)
                message = getString(R.string.device_busy);
            else if (error == SimplyPrintController.Error.INPUT_OUT_OF_RANGE)
                message = getString(R.string.out_of_range);
            else if (error == SimplyPrintController.Error.INPUT_INVALID)
                message = getString(R.string.input_invalid);
            else if (error == SimplyPrintController.Error.CRC_ERROR)
                message = getString(R.string.crc_error);
            else if (error == SimplyPrintController.Error.FAIL_TO_START_BTV2)
                message = getString(R.string.fail_to_start_bluetooth);
            else if (error == SimplyPrintController.Error.COMM_LINK_UNINITIALIZED)
                message = getString(R.string.comm_link_uninitialized);
            else if (error == SimplyPrintController.Error.BTV2_ALREADY_STARTED)
                message = getString(R.string.bluetooth_already_started);
            if (mOnSimplePrinterListener == null) {
                return;
            }
            mOnSimplePrinterListener.onError(message);
        }
    }
}
