/*
 * Keeps the activation button enabled only while the entered code has exactly the configured key
 * length, and limits typing to ASCII letters and digits. The Builder hands over both views, and
 * then init() must be called to attach the watcher and the filter. getActivationCode returns the
 * same trimmed text that the watcher measures.
 */
package com.solrelor.register.ui.dialogs.activation;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.util.Util;

import kotlin.text.Regex;

public class ActivationDialogViewImpl {

    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The target length is read from resources on every edit. With a length of 16, a
            // trimmed code of 15 or 17 characters leaves the button disabled.
            int maxKeyLength = Util.getApplicationContext().getResources().getInteger(R.integer.max_key_length);
            String key = activationCodeInput.getText().trim();
            activationButton.setEnabled(key.length() == maxKeyLength);
        }
    };
    private TextInput activationCodeInput;
    private Button activationButton;

    private ActivationDialogViewImpl(Builder builder) {
        activationCodeInput = builder.activationCodeInput;
        activationButton = builder.activationButton;
    }

    public void init() {
        activationCodeInput.addTextChangedListener(textWatcher);
        // The filter is attached after the watcher, and both stay on the input for as long as it
        // lives.
        InputFilter alphaNumericFilter = (source, start, end, dest, dstart, dend) -> {
            Regex regEx = new Regex("^[a-zA-Z0-9]*$");
            String src = source.toString();
            // The whole inserted chunk is tested at once. Pasting "ab-c" returns "" and drops all
            // of it, while returning null accepts the chunk unchanged.
            if (!regEx.matches(src)) {
                return "";
            }
            return null;
        };
        activationCodeInput.addFilter(alphaNumericFilter);
    }

    public String getActivationCode() {
        return activationCodeInput.getText().trim();
    }

    public static final class Builder {
        private TextInput activationCodeInput;
        private Button activationButton;

        public Builder() {
        }

        public Builder activationCodeInput(TextInput val) {
            activationCodeInput = val;
            return this;
        }

        public Builder activationButton(Button val) {
            activationButton = val;
            return this;
        }

        public ActivationDialogViewImpl build() {
            return new ActivationDialogViewImpl(this);
        }
    }
}
