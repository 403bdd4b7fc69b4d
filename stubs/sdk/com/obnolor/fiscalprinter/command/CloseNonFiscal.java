package com.obnolor.fiscalprinter.command;

/**
 * Stands in for the Obnolor fiscal printer library's CloseNonFiscal command
 * (com.obnolor.fiscalprinter.command.CloseNonFiscal).
 */
public class CloseNonFiscal extends PrinterCommand {
}
