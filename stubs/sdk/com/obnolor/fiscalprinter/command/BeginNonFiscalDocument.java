package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's BeginNonFiscalDocument command
 * (com.obnolor.fiscalprinter.command.BeginNonFiscalDocument).
 */
public class BeginNonFiscalDocument extends PrinterCommand {
}
