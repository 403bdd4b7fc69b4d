package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's marking code check
 * (com.obnolor.fiscalprinter.command.FSCheckMC): the code and its item status go in, the fiscal
 * storage's local result and the marking server's answer come out.
 */
public class FSCheckMC extends PrinterCommand {
    private int itemStatus;
    private int checkMode;
    private byte[] mcData;
    private byte[] tlv;
    private int localCheckStatus;
    private int localErrorCode;
    private int symbolicType;
    private int serverErrorCode;
    private int serverCheckStatus;
    private byte[] serverTLVData;

    public int getItemStatus() { return itemStatus; }
    public void setItemStatus(int itemStatus) { this.itemStatus = itemStatus; }
    public int getCheckMode() { return checkMode; }
    public void setCheckMode(int checkMode) { this.checkMode = checkMode; }
    public byte[] getMcData() { return mcData; }
    public void setMcData(byte[] mcData) { this.mcData = mcData; }
    public byte[] getTlv() { return tlv; }
    public void setTlv(byte[] tlv) { this.tlv = tlv; }
    public int getLocalCheckStatus() { return localCheckStatus; }
    public void setLocalCheckStatus(int v) { localCheckStatus = v; }
    public int getLocalErrorCode() { return localErrorCode; }
    public void setLocalErrorCode(int v) { localErrorCode = v; }
    public int getSymbolicType() { return symbolicType; }
    public void setSymbolicType(int v) { symbolicType = v; }
    public int getServerErrorCode() { return serverErrorCode; }
    public void setServerErrorCode(int v) { serverErrorCode = v; }
    public int getServerCheckStatus() { return serverCheckStatus; }
    public void setServerCheckStatus(int v) { serverCheckStatus = v; }
    public byte[] getServerTLVData() { return serverTLVData; }
    public void setServerTLVData(byte[] v) { serverTLVData = v; }

    public String getServerErrorCodeText() {
        return "Marking server error " + serverErrorCode;
    }
}
