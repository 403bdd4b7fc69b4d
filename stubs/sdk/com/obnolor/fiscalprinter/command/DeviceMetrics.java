package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's device metrics request
 * (com.obnolor.fiscalprinter.command.DeviceMetrics): the model's number and name.
 */
public class DeviceMetrics extends PrinterCommand {
    public int model;
    public String deviceName = "";

    public int getModel() { return model; }
    public String getDeviceName() { return deviceName; }
}
