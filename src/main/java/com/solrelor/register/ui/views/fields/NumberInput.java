/*
 * Digit-only code field that implements IInput on top of AInput's character filter; pressing Enter
 * hands the current text to the registered OnCodeInputListener.
 */
package com.solrelor.register.ui.views.fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class NumberInput extends AInput implements IInput {

    private OnCodeInputListener codeInputListener;

    public NumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the Enter key-down is consumed and forwarded, e.g. typing 1234 then Enter calls
        // onChanged("1234"); the Enter key-up and all other keys return false so normal handling
        // continues. With no listener set, Enter is still consumed.
        setOnKeyListener((v, keyCode, event) -> {
            boolean result = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (codeInputListener != null)
                    codeInputListener.onChanged(NumberInput.this.getText().toString());
                result = true;
            }
            return result;
        });
    }

    @Override
    public char[] acceptedChars() {
        return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    }

    @Override
    public void setCodeInputListener(OnCodeInputListener codeInputListener) {
        this.codeInputListener = codeInputListener;
    }

    @Override
    public void focus() {
        requestFocus();
    }

    @Override
    public String getValue() {
        return getText().toString();
    }

    @Override
    public void setWrong(String string) {
        setError(string);
    }

    @Override
    public void clear() {
        // Empties the existing Editable in place, then refocuses so entry can restart at once.
        getText().clear();
        requestFocus();
    }

    @Override
    public void setValue(String string) {
        setText(string);
    }

    @Override
    public void setEditable(boolean isEditable) {
        setEnabled(isEditable);
    }
}
