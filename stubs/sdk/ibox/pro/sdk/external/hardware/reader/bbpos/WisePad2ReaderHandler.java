/*
 * Stand-in for ibox.pro.sdk.external.hardware.reader.bbpos.WisePad2ReaderHandler, the card-payment
 * SDK's handler of the BBPOS WisePad 2 reader (a device, see com.bbpos.bbdevice.BBDeviceController):
 * it owns the device controller and takes its printer callbacks; stopped or paused, it ignores them.
 */
package ibox.pro.sdk.external.hardware.reader.bbpos;

import android.content.Context;

import com.bbpos.bbdevice.BBDeviceController;

import ibox.pro.sdk.external.hardware.reader.ReaderListener;

public class WisePad2ReaderHandler implements BBDeviceController.BBDeviceControllerListener {

    protected final BBDeviceController deviceController;
    protected final ReaderListener readerListener;
    protected volatile boolean isStopped;
    protected volatile boolean isPaused;

    public WisePad2ReaderHandler(Context context, String bluetoothSerial, ReaderListener readerListener, boolean usb) {
        this.readerListener = readerListener;
        this.deviceController = new BBDeviceController(this);
    }

    public boolean isUSBSupported() {
        return true;
    }

    protected String getLogTag() {
        return "Wisepad2";
    }

    public void onError(BBDeviceController.Error error, String message) {
    }

    public void onWaitingReprintOrPrintNext() {
    }

    @Override
    public void onReturnPrintResult(BBDeviceController.PrintResult printResult) {
    }

    @Override
    public void onRequestPrintData(int index, boolean isReprint) {
    }

    @Override
    public void onPrintDataEnd() {
    }

    public void onPrintDataCancelled() {
    }
}
