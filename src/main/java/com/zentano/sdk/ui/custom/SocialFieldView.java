package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.view.View;
import com.zentano.sdk.dto.ItemKey;

public class SocialFieldView {
    public Object callback;
    public Object editText;
    public Object onHelpClickListener;
    public boolean type;

    public SocialFieldView(Context a0) {
    }

    public Object bind(ItemKey a0, boolean a1) {
        return null;
    }

    public Object getEditText() {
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
}
