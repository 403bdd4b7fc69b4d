package com.obnolor.barcode;

/**
 * Stands in for the Obnolor library's barcode description (com.obnolor.barcode.PrinterBarcode).
 */
public class PrinterBarcode {
    private String text = "";
    private int type, height, barWidth, printType, textFont, textPosition;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setHeight(int height) { this.height = height; }
    public void setBarWidth(int barWidth) { this.barWidth = barWidth; }
    public void setPrintType(int printType) { this.printType = printType; }
    public void setTextFont(int textFont) { this.textFont = textFont; }
    public void setTextPosition(int textPosition) { this.textPosition = textPosition; }
}
