package com.solrelor.register.ui.pages.login.restorepass;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for the recovery forms, whose watchers override only afterTextChanged.
 */
public class TextWatcherAdapter implements TextWatcher {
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
