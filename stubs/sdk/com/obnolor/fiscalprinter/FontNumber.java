package com.obnolor.fiscalprinter;

/**
 * Stands in for the Obnolor fiscal printer library's font choice (com.obnolor.fiscalprinter.FontNumber).
 */
public class FontNumber {
    private final int value;

    public FontNumber(int value) { this.value = value; }

    public int getValue() { return value; }

    public static FontNumber getNormalFont() { return new FontNumber(1); }
    public static FontNumber getDoubleFont() { return new FontNumber(2); }
    public static FontNumber getBoldFont() { return new FontNumber(3); }
}
