package com.solrelor.register.drivers.sunmi.util;

/**
 * One row of columns for printColumnsString: each column's text, its width weight and its
 * alignment code.
 */
public class TableItem {
    private final String[] text;
    private final int[] width;
    private final int[] align;

    public TableItem(String[] text, int[] width, int[] align) {
        this.text = text;
        this.width = width;
        this.align = align;
    }

    public String[] getText() {
        return text;
    }

    public int[] getWidth() {
        return width;
    }

    public int[] getAlign() {
        return align;
    }
}
