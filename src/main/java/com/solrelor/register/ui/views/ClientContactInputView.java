/*
 * Phone input with a phone-number hint that remembers the contact string it was last bound with.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.PhoneInput;

public class ClientContactInputView extends PhoneInput {

    /**
     * Holds the value from the last bindData call, not what the user has typed since, and
     * getClientContact returns this stored value.
     */
    protected String mClientContact;

    public ClientContactInputView(Context context) {
        this(context, null);
    }

    public ClientContactInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClientContactInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHint(R.string.phone_number);
    }

    public void bindData(String clientContact) {
        this.mClientContact = clientContact;
        setText(clientContact);
    }

    public String getClientContact() {
        return mClientContact;
    }
}
