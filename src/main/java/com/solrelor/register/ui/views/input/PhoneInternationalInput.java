/*
 * A phone number field that limits typing to digits, '+', parentheses, hyphens and spaces, and
 * judges validity by length. A PhoneNumberFormatting watcher is registered first, and the key
 * listener's filter reads its mFormatting flag. Edits made while that flag is set are therefore
 * handled differently from the user's own typing or pasting.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;

import com.privevex.common.ui.views.customfont.CustomFontEditText;

public class PhoneInternationalInput extends CustomFontEditText {

    public static final int FULL_LENGTH = 11;

    public PhoneInternationalInput(Context context) {
        this(context, null);
    }

    public PhoneInternationalInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInternationalInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        final PhoneNumberFormatting pf = new PhoneNumberFormatting();
        addTextChangedListener(pf);
        NumberKeyListener numberKeyListener = new NumberKeyListener() {
            @Override public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
            @Override protected char[] getAcceptedChars() {
                return new char[]{'+', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '(', ')', '-', ' '};
            }
            // super.filter returns null when every character in the range is accepted, and
            // otherwise a copy without the rejected ones. Outside formatting, one rejected
            // character drops the whole insertion: pasting "12a3" inserts nothing rather than
            // "123". During formatting, only the rejected characters are stripped.
            @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                /*
                 * outside of formatting, reject the whole input if it contains unaccepted characters
                 */
                if (!pf.mFormatting) {
                    final CharSequence cs = super.filter(source, start, end, dest, dstart, dend);
                    if (cs != null) {
                        return "";
                    } else {
                        return null;
                    }
                } else {
                    return super.filter(source, start, end, dest, dstart, dend);
                }
            }
        };
        setKeyListener(numberKeyListener);
    }

    public String getPhone(){
        return getText().toString();
    }

    /**
     * The length counts separators and '+' too, so a formatted number reaches FULL_LENGTH with
     * fewer digits.
     */
    public boolean isValid(){
        return this.getPhone().length() >= FULL_LENGTH;
    }

}
