package com.tormerix.packet8583.model;

/**
 * One field of an ISO 8583 message as packet8583.xml describes it: its number, length type
 * (FIX, LLVAR, LLLVAR), maximum or fixed length and data format (BCD digits, ASC text, BIN bytes
 * given as hex), and the value set for the message being built or read.
 */
public class IsoField {

    public static final String FIX = "FIX";
    public static final String LLVAR = "LLVAR";
    public static final String LLLVAR = "LLLVAR";
    public static final String BCD = "BCD";
    public static final String ASC = "ASC";
    public static final String BIN = "BIN";

    private final int id;
    private final String type;
    private final int length;
    private final String format;
    private String value;

    public IsoField(int id, String type, int length, String format) {
        this.id = id;
        this.type = type;
        this.length = length;
        this.format = format;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return id + ":" + type + "/" + length + "/" + format + (value == null ? "" : "=" + value);
    }
}
