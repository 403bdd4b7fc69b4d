/*
 * Turns a TextInput into a decimal number field once init() is called. The keyboard then allows
 * digits and a decimal separator, and a NumberDecimalTextWatcher checks the text as it changes.
 */
package com.solrelor.register.ui.pages.print.views.spinners;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;

/**
 * The price field of a correction position: a decimal amount.
 */
public class PriceTextInput extends TextInput {
    public PriceTextInput(Context context) {
        super(context);
    }

    public PriceTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another watcher, so init() is meant to be called once per view.
     */
    public void init() {
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new NumberDecimalTextWatcher());
    }
}
