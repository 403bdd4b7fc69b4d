package com.atol.drivers.fptr.settings;

/**
 * Stands in for the ATOL driver's device row (com.atol.drivers.fptr.settings.OptionItemDevice): the
 * chosen device's name and address; the address is its value.
 */
public class OptionItemDevice extends OptionItem {
    private String deviceName = "";

    public OptionItemDevice(String name, String text, String textHint) {
        super(itemType.itDevice, name, text, textHint);
    }

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public String getDeviceAddr() { return getValueAsString(); }

    public void setDeviceAddr(String deviceAddr) { setValueAsString(deviceAddr); }
}
