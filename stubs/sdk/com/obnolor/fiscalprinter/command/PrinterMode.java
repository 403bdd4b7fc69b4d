package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's mode (com.obnolor.fiscalprinter.command.PrinterMode):
 * mode 2 is an open shift, 3 an open shift past 24 hours, 4 a closed shift.
 */
public class PrinterMode {
    private final int value;

    public PrinterMode(int value) { this.value = value; }

    public int getValue() { return value; }
    public boolean isDayOpened() { return value == 2 || value == 3; }
    public boolean isDayEndRequired() { return value == 3; }
    public boolean isDayClosed() { return value == 4; }
}
