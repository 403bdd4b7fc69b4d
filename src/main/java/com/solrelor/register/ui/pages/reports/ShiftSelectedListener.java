/*
 * Callback through which a chosen ShiftItem is handed to its listener.
 */
package com.solrelor.register.ui.pages.reports;

public interface ShiftSelectedListener {
    void onShiftSelected(ShiftItem shiftItem);
}
