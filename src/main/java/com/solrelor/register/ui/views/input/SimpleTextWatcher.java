package com.solrelor.register.ui.views.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose users override only the callbacks they need, mostly afterTextChanged.
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
