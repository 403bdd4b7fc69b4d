package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.view.View;
import com.zentano.sdk.dto.ItemKey;
import com.zentano.sdk.verification.InputRules;

public class SocialFieldView {
    public Object callback;
    public FieldView editText;
    public Object onHelpClickListener;
    public InputRules rules;
    public boolean type;

    public SocialFieldView(Context a0) {
    }

    public Object bind(ItemKey a0, boolean a1) {
        return null;
    }

    public FieldView getEditText() {
        return editText;
    }

    public boolean getType() {
        return type;
    }

    public void setCallback(Runnable a0) {
        this.callback = a0;
    }

    public void setOnHelpClickListener(View.OnClickListener a0) {
        this.onHelpClickListener = a0;
    }

    public void setRules(InputRules a0) {
        this.rules = a0;
    }
}
