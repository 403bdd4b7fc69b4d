/*
 * An InputFilter that acts only when the rules' input type class is TYPE_CLASS_NUMBER. It keeps
 * the digits of the inserted text, drops the rest, and runs the shake callback when something was
 * dropped.
 */
package com.zentano.sdk.ui.custom;

import android.text.InputFilter;
import android.text.Spanned;

import com.zentano.sdk.verification.InputRules;

/**
 * Refuses typed characters the field's input type does not take (letters in a number field) and
 * shakes the field when it does.
 */
public class ValidatingFilter implements InputFilter {
    private final InputRules rules;
    private Runnable shakeCallback;

    public ValidatingFilter(InputRules rules) {
        this.rules = rules;
    }

    public void setShakeCallback(Runnable shakeCallback) {
        this.shakeCallback = shakeCallback;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // TYPE_MASK_CLASS strips flags such as signed or decimal, so any number variant counts as
        // digits-only.
        boolean digitsOnly = (rules.getInputType() & android.text.InputType.TYPE_MASK_CLASS) == android.text.InputType.TYPE_CLASS_NUMBER;
        // Returning null tells InputFilter to accept the inserted text as it is.
        if (!digitsOnly) return null;
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) kept.append(source.charAt(i));
        }
        // When every inserted character is a digit, the input is left untouched. A deletion, where
        // start equals end, also lands here as 0 equals 0.
        if (kept.length() == end - start) return null;
        if (shakeCallback != null) shakeCallback.run();
        // For example, pasting "12a3" keeps "123": the shake runs once and "123" replaces the
        // pasted text.
        return kept;
    }
}
