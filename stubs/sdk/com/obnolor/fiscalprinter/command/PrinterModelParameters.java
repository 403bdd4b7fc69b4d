package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's model parameters request
 * (com.obnolor.fiscalprinter.command.PrinterModelParameters): the number of the table that holds
 * the fiscal storage's registration data.
 */
public class PrinterModelParameters extends PrinterCommand {
    public int fsTableNumber = 18;

    public int getFsTableNumber() { return fsTableNumber; }
}
