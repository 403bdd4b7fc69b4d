package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's fiscal storage status request
 * (com.obnolor.fiscalprinter.command.FSStatusInfo): the open document's type (0: none) and the
 * last document's number, filled by the device.
 */
public class FSStatusInfo extends PrinterCommand {
    /** The open document's type. */
    public static class DocType {
        private final int value;

        public DocType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public DocType docType = new DocType(0);
    public long docNumber;

    public DocType getDocType() { return docType; }
    public long getDocNumber() { return docNumber; }
}
