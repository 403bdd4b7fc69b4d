/*
 * Drives a SimplyPrint Bluetooth printer through its SDK controller. The constructor wires the
 * controller to an inner listener. print() then finds a paired device by address, connects over
 * Bluetooth 2 and starts a print job, after which the controller pulls receipt bytes through
 * onRequestPrinterData until onPrinterOperationEnd. Every controller callback is turned into text
 * and forwarded to the optional EventListener: log() carries status lines, while connected(),
 * status(), error() and printFinished() carry events the caller acts on. Device-list refreshes
 * fill static adapter and list fields that all instances share.
 */
package com.solrelor.register.drivers.simple_print;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bbpos.simplyprint.SimplyPrintController;
import com.solrelor.register.R;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.atol.driver.PrinterStatus;
import com.privevex.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

@Deprecated
public class SimplyPrintManagerOld {
    protected static final String[] DEVICE_NAMES = {"BTPTR", "SIMPLYP"};
    /**
     * Byte chunks handed to the printer on request, where index i answers request number i from
     * the controller.
     */
    private List<byte[]> receipts = null;

    /**
     * Static UI state shared by all instances: the listener fills arrayAdapter and foundDevices,
     * and dismissDialog closes dialog.
     */
    protected static ListView listView = null;
    protected static Dialog dialog = null;
    protected static ArrayAdapter<String> arrayAdapter;
    protected static List<BluetoothDevice> foundDevices;

    private final Context context;
    private SimplyPrintController controller;
    private final EventListener eventListener;

    public SimplyPrintManagerOld(Context context, EventListener eventListener) {
        this.eventListener = eventListener;
        this.context = context;
        // The listener is an inner class, so its callbacks reach this instance's eventListener,
        // controller and receipts.
        controller = new SimplyPrintController(context, new SimplyPrintControllerListener());
    }

    public void stopConnection() {
        // Only the Bluetooth 2 and Bluetooth 4 modes have a stop call, so any other mode leaves
        // the connection untouched.
        SimplyPrintController.ConnectionMode mode = controller.getConnectionMode();
        if (mode == SimplyPrintController.ConnectionMode.BLUETOOTH_2) {
            controller.stopBTv2();
        } else if (mode == SimplyPrintController.ConnectionMode.BLUETOOTH_4) {
            controller.disconnectBTv4();
        }
    }

    public void print(String btAddress, Document document) {
        // Only bonded devices are searched, using an exact, case-sensitive address match.
        // btAddress must not be null, or equals() throws.
        Object[] devices = (BluetoothAdapter.getDefaultAdapter().getBondedDevices().toArray());
        BluetoothDevice device = null;
        for (int i = 0; i < devices.length; i++) {
            BluetoothDevice candidate = ((BluetoothDevice) devices[i]);
            if (btAddress.equals(candidate.getAddress())) {
                device = candidate;
                break;
            }
        }
        if (device != null) {
            // startBTv2 sits outside the try, so its exceptions reach the caller. Connection
            // progress arrives later through onBTv2Connected or onError.
            controller.startBTv2(device);
            try {
                // receipts is replaced on each print, so onRequestPrinterData reads from the list
                // created by this call.
                receipts = new ArrayList<>();
                controller.startPrinting(receipts.size(), 120, 120);
            } catch (Exception e) {
                // Failures are reported through error() with the exception message; without a
                // listener they are dropped.
                if (eventListener != null) {
                    eventListener.error(e.getMessage());
                }
            }
        } else {
            if (eventListener != null) {
                eventListener.error(getString(R.string.fail_to_start_bluetooth));
            }
        }
    }

    public void getDeviceInfo() {
        // The call is asynchronous, and the answer comes back through onReturnDeviceInfo.
        controller.getDeviceInfo();
    }

    public static void dismissDialog() {
        // Setting the field back to null means a second call does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void appendStatus(String status) {
        // Every status line passes through here, so a null listener silences all logging.
        if (eventListener != null) {
            eventListener.log(status);
        }
    }

    private String getString(int resId) {
        return Util.getString(resId);
    }

    class SimplyPrintControllerListener implements SimplyPrintController.SimplyPrintControllerListener {

        @Override
        public void onBTv2Detected() {
            appendStatus(getString(R.string.bluetooth_2_detected));
        }

        @Override
        public void onBTv2DeviceListRefresh(List<BluetoothDevice> bluetoothDevices) {
            // The list is stored even when no adapter exists. When one does exist, it is refilled
            // in the same order, so row i names entry i of foundDevices.
            foundDevices = bluetoothDevices;
            if (arrayAdapter != null) {
                arrayAdapter.clear();
                for (int i = 0; i < bluetoothDevices.size(); i++) {
                    BluetoothDevice temp = foundDevices.get(i);
                    arrayAdapter.add(temp.getName());
                }
                arrayAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBTv2Connected(BluetoothDevice device) {
            if (eventListener != null) {
                eventListener.connected(device.getName(), device.getAddress());
            }
            appendStatus(getString(R.string.bluetooth_2_connected) + " " + device.getAddress());
        }

        @Override
        public void onBTv2Disconnected() {
            appendStatus(getString(R.string.bluetooth_2_disconnected));
        }

        @Override
        public void onBTv2ScanStopped() {
            appendStatus(getString(R.string.bluetooth_2_scan_stopped));
        }

        @Override
        public void onBTv2ScanTimeout() {
            // A timeout closes any open device dialog before the status is logged.
            dismissDialog();
            appendStatus(getString(R.string.bluetooth_2_scan_timeout));
        }

        @Override
        public void onBTv2DeviceNotFound() {
            appendStatus(getString(R.string.no_device_detected));
        }

        @Override
        public void onBTv4DeviceListRefresh(List<BluetoothDevice> deviceList) {
            foundDevices = deviceList;
            if (arrayAdapter != null) {
                arrayAdapter.clear();
                for (int i = 0; i < deviceList.size(); i++) {
                    BluetoothDevice temp = foundDevices.get(i);
                    arrayAdapter.add(temp.getName());
                }
                arrayAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBTv4Connected() {
            appendStatus(getString(R.string.bluetooth_4_connected));
        }

        @Override
        public void onBTv4Disconnected() {
            appendStatus(getString(R.string.bluetooth_4_disconnected));
        }

        @Override
        public void onBTv4ScanStopped() {
            appendStatus(getString(R.string.bluetooth_4_scan_stopped));
        }

        @Override
        public void onBTv4ScanTimeout() {
            appendStatus(getString(R.string.bluetooth_4_scan_timeout));
        }

        @Override
        public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
            String productId = deviceInfoData.get("productId");
            String firmwareVersion = deviceInfoData.get("firmwareVersion");
            String bootloaderVersion = deviceInfoData.get("bootloaderVersion");
            String hardwareVersion = deviceInfoData.get("hardwareVersion");
            String batteryLevel = deviceInfoData.get("batteryLevel");

            // A missing key gives null from the table, which prints as the text "null". The
            // last-use time is the current local time when this callback runs, not a value read
            // from the printer.
            String deviceInfo = PrinterStatus.product_id + productId + "\n";
            deviceInfo += PrinterStatus.firmware_version + firmwareVersion + "\n";
            deviceInfo += PrinterStatus.bootloader_version + bootloaderVersion + "\n";
            deviceInfo += PrinterStatus.hardware_version + hardwareVersion + "\n";
            deviceInfo += PrinterStatus.battery_level + batteryLevel + "\n";
            deviceInfo += PrinterStatus.date_last_use + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()) + "\n";

            if (eventListener != null) {
                // The same text goes to both status() and log().
                eventListener.status(deviceInfo);
            }
            appendStatus(deviceInfo);
        }

        @Override
        public void onReturnPrinterResult(SimplyPrintController.PrinterResult printerResult) {
            String result;
            // Four results get localized messages; any other result falls back to its enum name.
            if (printerResult == SimplyPrintController.PrinterResult.SUCCESS) result = getString(R.string.printer_command_success);
            else if (printerResult == SimplyPrintController.PrinterResult.NO_PAPER) result = getString(R.string.no_paper);
            else if (printerResult == SimplyPrintController.PrinterResult.WRONG_CMD) result = getString(R.string.wrong_printer_cmd);
            else if (printerResult == SimplyPrintController.PrinterResult.OVERHEAT) result = getString(R.string.printer_overheat);
            else result = printerResult.name();
            appendStatus(result);
            if (eventListener != null) {
                eventListener.status(result);
            }
        }

        @Override
        public void onReturnGetDarknessResult(int darkness) {
            appendStatus(getString(R.string.darkness) + darkness);
        }

        @Override
        public void onReturnSetDarknessResult(boolean setSuccess) {
            if (setSuccess) {
                appendStatus(getString(R.string.set_darkness_success));
            } else {
                appendStatus(getString(R.string.set_darkness_fail));
            }
        }

        @Override
        public void onRequestPrinterData(int requestTimes, boolean allSendingFailed) {
            // requestTimes is used directly as the index into receipts. A retry flagged by
            // allSendingFailed sends the entry for that index the same way, and only the log text
            // differs.
            controller.sendPrinterData(receipts.get(requestTimes));

            if (allSendingFailed) {
                appendStatus(getString(R.string.request_reprint_data) + requestTimes);
            } else {
                appendStatus(getString(R.string.request_printer_data) + requestTimes);
            }
        }

        @Override
        public void onPrinterOperationEnd() {
            if (eventListener != null) {
                // printFinished() is the only completion signal this class gives for a print job.
                eventListener.printFinished();
            }
            appendStatus(getString(R.string.printer_operation_end));
        }

        @Override
        public void onBatteryLow(SimplyPrintController.BatteryStatus batteryStatus) {
            // Statuses other than LOW and CRITICALLY_LOW are not logged.
            if (batteryStatus == SimplyPrintController.BatteryStatus.LOW) {
                appendStatus(getString(R.string.battery_low));
            } else if (batteryStatus == SimplyPrintController.BatteryStatus.CRITICALLY_LOW) {
                appendStatus(getString(R.string.battery_critically_low));
            }
        }

        @Override
        public void onError(SimplyPrintController.Error error) {
            // The message starts as the enum name, so errors not listed below are still reported.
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

            // Each error is both logged and passed to error().
            appendStatus(message);
            if (eventListener != null) {
                eventListener.error(message);
            }
        }
    }

    /**
     * Callbacks the manager uses to report progress. The listener itself may be null, and every
     * call site checks for that.
     */
    public interface EventListener {
        void connected(String name, String address);

        void disconnected();

        void log(String log);

        void status(String status);

        void error(String message);

        void printFinished();
    }
}
