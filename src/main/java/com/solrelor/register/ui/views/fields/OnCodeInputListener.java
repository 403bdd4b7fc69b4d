/*
 * Receives a code string; NumberInput calls onChanged when Enter is pressed.
 */
package com.solrelor.register.ui.views.fields;

public interface OnCodeInputListener {

    void onChanged(String code);

    void onDone(String code);

}
