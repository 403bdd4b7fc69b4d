/*
 * Collects fixed integer and string values used as setting values, grouped by blank lines;
 * PRINT_ON_CH_L and PRINT_WITHOUT_NAME share the value 0x01.
 */
package com.solrelor.register.drivers.atol.enums;

public class NumericTypeConstance {
    public static final int PRINT_ON_CH_L = 0x01;

    public static final int PERMISSION_BUY_MONITORING_OFF = 0x02;
    public static final int PRINT_WITHOUT_NAME = 0x01;

    public static final int DEVISE_TYPE_ON_PORT_2_PK = 4;
    public static final int EXCHANGE_RATE_ON_PORT_1_115200_BOD = 8;

    public static final int TAX_FOR_EVERY_REGISTRATION = 2;
    public static final int TAX_ROUNDING_TYPE_AFTER_EVERY_POSITION = 1;

    public static final int OFD_PORT = 7777;
    public static final String OFD_ADDRESS = "95.213.230.112:test-org.1-ofd.ru/";
    public static final String OFD_API = "95.213.230.112";
}
