package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's long status request
 * (com.obnolor.fiscalprinter.command.LongPrinterStatus): the device fills it when executed.
 */
public class LongPrinterStatus extends PrinterCommand {
    public PrinterMode printerMode = new PrinterMode(4);
    public int submode;
    public int currentShiftNumber;
    public int documentNumber;
    public String firmwareVersion = "";
    public int firmwareBuild;
    public String firmwareDate = "";
    public String firmwareRevision = "";

    public PrinterMode getPrinterMode() { return printerMode; }
    public int getSubmode() { return submode; }
    public int getCurrentShiftNumber() { return currentShiftNumber; }
    public int getDocumentNumber() { return documentNumber; }
    public String getFirmwareVersion() { return firmwareVersion; }
    public int getFirmwareBuild() { return firmwareBuild; }
    public String getFirmwareDate() { return firmwareDate; }
    public String getFirmwareRevision() { return firmwareRevision; }
}
