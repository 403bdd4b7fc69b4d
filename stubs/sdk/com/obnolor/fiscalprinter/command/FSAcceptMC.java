package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's command that accepts or rejects the last
 * checked marking code (com.obnolor.fiscalprinter.command.FSAcceptMC).
 */
public class FSAcceptMC extends PrinterCommand {
    private int action;
    private int errorCode;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
