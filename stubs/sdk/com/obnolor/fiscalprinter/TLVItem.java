package com.obnolor.fiscalprinter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Obnolor fiscal printer library's fiscal tag (com.obnolor.fiscalprinter.TLVItem):
 * a tag with a text value, or a structure of tags in items.
 */
public class TLVItem {
    public final int tag;
    public final String value;
    public final List<TLVItem> items = new ArrayList<>();

    public TLVItem(int tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public TLVItem(int tag) {
        this(tag, null);
    }

    public List<TLVItem> getItems() {
        return items;
    }
}
