package com.zentano.sdk.ui.custom;

/** A form field a stage registers: it shows its error and tells whether it is shown. */
public interface FieldView {
    void setError(CharSequence error);

    boolean isFieldVisible();
}
