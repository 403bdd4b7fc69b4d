package com.obnolor.fiscalprinter;

import java.util.ArrayList;

/**
 * Stands in for the Obnolor fiscal printer library's list of fiscal tags
 * (com.obnolor.fiscalprinter.TLVItems).
 */
public class TLVItems extends ArrayList<TLVItem> {
}
