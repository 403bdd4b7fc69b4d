package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's OFD exchange status request
 * (com.obnolor.fiscalprinter.command.FSCommunicationStatus), filled by the device.
 */
public class FSCommunicationStatus extends PrinterCommand {
    public int unsentDocumentsCount;
    public int communicationState;
    public int messgeReadingStatus;

    public int getUnsentDocumentsCount() { return unsentDocumentsCount; }
    public int getCommunicationState() { return communicationState; }
    public int getMessgeReadingStatus() { return messgeReadingStatus; }
}
