/*
 * EditText whose typeface comes from a custom font code read from its XML attributes, with options
 * to make it read-only or to shrink its text once the content grows past a length. Auto-sizing
 * captures the current text size once as the base, applies it right away, and applies it again
 * after every text change.
 */
package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.privevex.common.ui.views.edittext.SimpleTextWatcher;

import java.util.HashSet;

public class CustomFontEditText extends AppCompatEditText {

    /**
     * Base size in pixels captured by enableAutoTextSize; every size is computed from it, never
     * from the current shrunken size.
     */
    float initialTextSize;
    HashSet<InputFilter> mInputFilters;

    public CustomFontEditText(Context context) {
        this(context, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final CustomFontUtil.FontCode fontCode = CustomFontUtil.getCustomFontCode(context, attrs);
        final CustomFont customFont = CustomFont.fromCode(fontCode);
        setTypeface(customFont.asTypeface(context));
    }

    public void setNotEditable() {
        // Clears both the input type and the key listener, so key input no longer edits the text.
        setInputType(InputType.TYPE_NULL);
        setKeyListener(null);
    }

    /**
     * Shrinks the text as it grows longer. minTextSize and sizeStep are dimension resource ids.
     */
    public void enableAutoTextSize(final int minTextSize, final int sizeStep, final int lengthToStartResizing) {
        initialTextSize = getTextSize();
        calculateAutoTextSize(minTextSize, sizeStep, lengthToStartResizing);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                calculateAutoTextSize(minTextSize, sizeStep, lengthToStartResizing);
            }
        });
    }

    private void calculateAutoTextSize(int minTextSize, int sizeStep, int lengthToStartResizing) {
        // Each character past the threshold subtracts one step, clamped at the minimum. With a
        // base of 48px, a 2px step, a 30px minimum and a threshold of 10, 14 characters give 40px
        // and 20 characters give 30px.
        int extraLength = getEditableText().length() - lengthToStartResizing;
        if (extraLength > 0) {
            float textSize = initialTextSize - getResources().getDimensionPixelSize(sizeStep) * extraLength;
            if (textSize < getResources().getDimensionPixelSize(minTextSize)) {
                textSize = getResources().getDimensionPixelSize(minTextSize);
            }
            // A non-positive result falls back to the base size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize <= 0.0F ? initialTextSize : textSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextSize);
        }
    }

}
