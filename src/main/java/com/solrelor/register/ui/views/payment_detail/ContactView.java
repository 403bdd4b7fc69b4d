/*
 * Gives a two-line vertical text view the phone hint resource and lets setPhoneNumber place the
 * given number in the text line as it stands, with no formatting.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

/**
 * A client's phone number in a credit document's detail.
 */
public class ContactView extends TwoLineVerticalTextView {
    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.client_info_phone);
    }

    public void setPhoneNumber(String phone) {
        setText(phone);
    }
}
