package com.qs.helper.printer;

/**
 * Stands in for the Qunsuo printer SDK's found device (com.qs.helper.printer.Device): a name and
 * a Bluetooth address.
 */
public class Device {
    public String deviceName;
    public String deviceAddress;

    public Device(String deviceName, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }
}
