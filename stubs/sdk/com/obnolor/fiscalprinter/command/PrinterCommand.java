package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's command base
 * (com.obnolor.fiscalprinter.command.PrinterCommand): a command the device executes through the
 * JavaPOS control's directIO, carrying the operator password and the device's result code.
 */
public abstract class PrinterCommand {
    private int password;
    private int resultCode;

    public int getPassword() { return password; }
    public void setPassword(int password) { this.password = password; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
}
