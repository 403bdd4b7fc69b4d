package com.atol.drivers.fptr.settings;

/** Stands in for the ATOL settings list's device row (com.atol.drivers.fptr.settings.OptionItemDevice): a device's name and address. */
public class OptionItemDevice extends OptionItem {
    private String deviceName = "";
    private String deviceAddr = "";

    public OptionItemDevice(String name, String text, String textHint) { super(name, text, textHint); }

    public String getDeviceName() { return deviceName; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public String getDeviceAddr() { return deviceAddr; }

    public void setDeviceAddr(String deviceAddr) { this.deviceAddr = deviceAddr; }

    @Override public itemType getModelType() { return itemType.itDevice; }

    @Override public String getValueAsString() { return deviceAddr; }

    @Override public void setValueAsString(String value) { deviceAddr = value; }
}
