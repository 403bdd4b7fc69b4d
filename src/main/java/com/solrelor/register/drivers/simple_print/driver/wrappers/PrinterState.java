/*
 * A wrapper records these states to interpret the next disconnect or error; NULL means idle or
 * linked.
 */
package com.solrelor.register.drivers.simple_print.driver.wrappers;

public enum PrinterState {

    NULL(),
    CONNECTION_PROCESS(),
    DISCONNECTION_PROCESS(),
    PRINTING_PROCESS()
}
