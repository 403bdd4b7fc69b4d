/*
 * Holds the string keys of the ObnolorSettings property map, plus a few fixed values for them.
 * ObnolorSettings' factory methods use these keys to fill port, protocol, connection and quantity
 * entries.
 */
package com.solrelor.register.drivers.obnolor.driver;

/**
 * Property keys for the ObnolorSettings map, with a few of their fixed values.
 */
public class JposProperty {

    public static final String DEVICE_NAME = "ObnolorFptr";
    public static final String FAST_CONNECTION = "fastConnect";
    public static final String LOG_ENABLE = "logEnabled";
    public static final String PORT_NAME = "portName";
    public static final String PORT_CLASS = "portClass";
    public static final String PORT_CLASS_BLUETOOTH = "com.obnolor.fiscalprinter.port.BluetoothPort";
    public static final String PORT_TYPE = "portType";
    public static final String PROTOCOL_TYPE = "protocolType";
    /**
     * createBluetooth and createWiFi in ObnolorSettings store this same "0" as a literal, and
     * createIntegral stores "1" there, so changing these constants does not change those presets.
     */
    public static final String PROTOCOL_TYPE_DEFAULT = "0";
    public static final String PROTOCOL_TYPE_KKT_2 = "1";
    public static final String QUANTITY_CORRECTION_ENABLE = "quantityCorrectionEnabled";
    public static final String QUANTITY_FACTOR = "quantityFactor";
    public static final String STATISTIC_ENABLE = "statisticEnabled";
}
