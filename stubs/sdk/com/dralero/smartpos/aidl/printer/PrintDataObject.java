package com.dralero.smartpos.aidl.printer;

/**
 * Stands in for the Dralero POS SDK's print entry (com.dralero.smartpos.aidl.printer.PrintDataObject):
 * one line of text with its size, boldness and alignment.
 */
public class PrintDataObject {
    public enum ALIGN { LEFT, CENTER, RIGHT }

    private final String text;
    private final int fontSize;
    private final boolean bold;
    private final ALIGN align;
    private boolean littleSize;

    public PrintDataObject(String text) {
        this(text, 8, false, ALIGN.LEFT);
    }

    public PrintDataObject(String text, int fontSize, boolean bold, ALIGN align) {
        this.text = text == null ? "" : text;
        this.fontSize = fontSize;
        this.bold = bold;
        this.align = align;
    }

    public void setIsLittleSize(boolean littleSize) {
        this.littleSize = littleSize;
    }

    public String getText() {
        return text;
    }

    public ALIGN getAlign() {
        return align;
    }

    public boolean isBold() {
        return bold;
    }
}
