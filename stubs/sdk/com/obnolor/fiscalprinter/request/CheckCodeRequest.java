package com.obnolor.fiscalprinter.request;

/**
 * Stands in for the Obnolor fiscal printer library's marking code check request
 * (com.obnolor.fiscalprinter.request.CheckCodeRequest).
 */
public class CheckCodeRequest {
    private byte[] data;
    private boolean isSale;
    private double quantity;
    private int unit;
    private int numerator;
    private int denominator;

    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public boolean isSale() { return isSale; }
    public void setIsSale(boolean isSale) { this.isSale = isSale; }
    public void setSale(boolean isSale) { this.isSale = isSale; }
    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
    public int getNumerator() { return numerator; }
    public void setNumerator(int numerator) { this.numerator = numerator; }
    public int getDenominator() { return denominator; }
    public void setDenominator(int denominator) { this.denominator = denominator; }
}
