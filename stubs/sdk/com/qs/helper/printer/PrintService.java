package com.qs.helper.printer;

import com.qs.helper.printer.bt.BtService;

/**
 * Stands in for the Qunsuo printer SDK's shared state (com.qs.helper.printer.PrintService): the
 * open connection, the printer's buffer-full flag and its image width in bytes.
 */
public class PrintService {
    public static BtService pl;
    public static boolean isFUll;
    public static int imageWidth = 48;
}
