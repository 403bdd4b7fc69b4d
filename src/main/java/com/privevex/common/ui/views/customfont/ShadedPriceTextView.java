/*
 * Shows a price string as two colored spans, with the whole part in one color and the decimal mark
 * plus the digits after it in a fainter color. The last raw string is kept so that setColor can
 * redraw it as plain text in a single color.
 */
package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.privevex.common.R;

public class ShadedPriceTextView extends CustomFontTextView {

    private static final String DECIMAL_MARK_COMMA = ",";
    private static final String DECIMAL_MARK_DOT = ".";
    /**
     * Raw text from the last setPriceText call, reused by setColor.
     */
    private String price = "";

    public ShadedPriceTextView(Context context) {
        this(context, null);
    }

    public ShadedPriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadedPriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Throws NullPointerException on a null price, because contains is called on it.
     */
    public void setPriceText(String newPrice) {
        // Text is cleared first because the spans below are appended to whatever is already shown.
        setText("");
        String decimalPart = "";
        price = newPrice;
        // Comma is tried before dot, so in "1.234,56" the split happens at the comma, giving
        // "1.234" and ",56".
        String mDecimalPoint = DECIMAL_MARK_COMMA;
        if(!newPrice.contains(mDecimalPoint)){
            if(newPrice.contains(DECIMAL_MARK_DOT))
                mDecimalPoint = DECIMAL_MARK_DOT;
            else
                mDecimalPoint = null;
        }
        if(mDecimalPoint!=null) {
            //has decimal part
            decimalPart = newPrice.substring(newPrice.indexOf(mDecimalPoint));
            newPrice = newPrice.substring(0, newPrice.indexOf(mDecimalPoint));
        }

        Spannable spanRange = new SpannableString(newPrice);
        spanRange.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black_op_87)), 0, spanRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(spanRange);

        // Prices with no mark, such as "12", show only the first span.
        if (decimalPart.length()>0) {

            Spannable span2 = new SpannableString(decimalPart);
            span2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black_op_38)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(span2);
        }
    }


    /**
     * Drops both spans by setting the stored raw price, then colors all of it with the given
     * color.
     */
    public void setColor(int color){
        setText(price);
        setTextColor(color);
    }
}
