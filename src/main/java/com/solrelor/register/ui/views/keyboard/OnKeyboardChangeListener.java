package com.solrelor.register.ui.views.keyboard;

/**
 * Told the value a KeyboardView shows after each key, as text and as a number.
 */
public interface OnKeyboardChangeListener {
    void onChanged(String strValue, double value);
}
