/*
 * Extends TextInput with a phone keyboard and a watcher that runs on every edit. The watcher
 * strips the text to digits, lays them into the mask with PhoneFormatter, cuts the result after
 * the last digit and writes it back. The formatting flag stops that write-back from being
 * formatted a second time. setMask runs the watcher again on the text already typed.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;

import com.privevex.common.util.PhoneFormatter;

/**
 * A phone number field that formats what is typed by a mask such as "+9 (999) 999-99-99"
 * (PhoneFormatter's mask characters); getUnmaskedText gives the digits alone.
 */
public class PhoneInput extends TextInput {
    private String mask;
    /**
     * True only while the watcher replaces the text, so the nested afterTextChanged call that the
     * replace triggers returns at once.
     */
    private boolean formatting;

    public PhoneInput(Context context) {
        this(context, null);
    }

    public PhoneInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // While no mask is set, the text stays exactly as typed.
                if (formatting || mask == null) {
                    return;
                }
                String digits = s.toString().replaceAll("\\D", "");
                String formatted = PhoneFormatter.formatByMask(digits, mask);
                // The mask's padding after the last typed digit is left out while typing.
                formatted = digits.isEmpty() ? "" : formatted.substring(0, lastDigit(formatted) + 1);
                // The text is replaced only when it differs, so a replace does not fire the
                // watchers again for no change.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
        // Setting the current text back fires the watcher, so digits already typed are laid out
        // again in the new mask.
        setText(getText());
    }

    private static int lastDigit(String text) {
        for (int i = text.length() - 1; i >= 0; i--) {
            if (Character.isDigit(text.charAt(i))) return i;
        }
        // Returns -1 when there is no digit, so substring(0, 0) then yields an empty string.
        return -1;
    }

    public String getUnmaskedText() {
        return getText().replaceAll("\\D", "");
    }
}
