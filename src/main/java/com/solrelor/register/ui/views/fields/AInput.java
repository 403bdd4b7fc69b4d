/*
 * Base for text fields that accept only the characters a subclass lists. Its constructor installs
 * a NumberKeyListener that asks acceptedChars() each time input is filtered and reports the view's
 * own input type, so typed or pasted characters outside the list are dropped.
 */
package com.solrelor.register.ui.views.fields;

import android.content.Context;
import android.text.Spanned;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;

import com.privevex.common.ui.views.customfont.CustomFontEditText;

public abstract class AInput extends CustomFontEditText {

    protected AInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public abstract char[] acceptedChars();

    /**
     * Needed because an unqualified getInputType() inside the anonymous listener would call the
     * listener's own method and recurse.
     */
    private int getCurrentInputType() {
        return getInputType();
    }

    private void Init() {
        KeyListener keyListener = new NumberKeyListener() {
            @Override
            public int getInputType() {
                return getCurrentInputType();
            }

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars();
            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        setKeyListener(keyListener);
    }

    @Override
    @Deprecated
    public void setKeyListener(KeyListener input) {
        super.setKeyListener(input);
    }
}
