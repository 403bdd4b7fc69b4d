package com.zentano.sdk.ui.custom;

public interface FieldView {

    Object setError(CharSequence a0);
}
