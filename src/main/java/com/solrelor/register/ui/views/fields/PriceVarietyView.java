/*
 * Two-field form row for a variety name and a price, each with a small label above it. The label
 * appears only while its field holds text and turns blue while the field has focus, gray
 * otherwise. Focus requests on the row go to the variety field, and outside text watchers are
 * attached to that field only.
 */
package com.solrelor.register.ui.views.fields;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelor.register.R;

public class PriceVarietyView extends LinearLayout {

    private TextView txt;
    private TextView txt2;
    private EditText edt;
    private EditText edt2;

    public PriceVarietyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children are inflated; the inner layout is inflated into this view
        // before setupViewItems, whose findViewById calls need those children.
        super.onFinishInflate();
        int layoutId = R.layout.price_variety_input;
        if (getContext() instanceof ContextThemeWrapper) {
            LayoutInflater.from(getContext()).inflate(layoutId, this);
        } else {
            ((Activity) getContext()).getLayoutInflater().inflate(layoutId, this);
        }
        setupViewItems();
    }

    protected void setupViewItems() {
        txt = (TextView) findViewById(R.id.txtView);
        txt.setText(R.string.variety);
        txt2 = (TextView) findViewById(R.id.txt2View);
        txt2.setText(R.string.price);
        edt = (EditText) findViewById(R.id.varietyEdit);
        edt.setHint(R.string.variety);
        edt.setOnFocusChangeListener((v, hasFocus) -> {
            // Visibility is rechecked on focus change as well as on edits; INVISIBLE rather than
            // GONE keeps the label's space reserved in the layout.
            txt.setVisibility(edt.getText().length() > 0 ? VISIBLE : INVISIBLE);
            if (hasFocus)
                txt.setTextColor(getResources().getColor(R.color.blue));
            else
                txt.setTextColor(getResources().getColor(R.color.text_light_gray));
        });
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing the first character shows the label; deleting the last one hides it
                // again.
                txt.setVisibility(edt.getText().length() > 0 ? VISIBLE : INVISIBLE);
            }
        });
        edt2 = (EditText) findViewById(R.id.priceEdit);
        edt2.setHint(R.string.price);
        edt2.setOnFocusChangeListener((v, hasFocus) -> {
            txt2.setVisibility(edt2.getText().length() > 0 ? VISIBLE : INVISIBLE);
            if (hasFocus)
                txt2.setTextColor(getResources().getColor(R.color.blue));
            else
                txt2.setTextColor(getResources().getColor(R.color.text_light_gray));
        });
        edt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                txt2.setVisibility(edt2.getText().length() > 0 ? VISIBLE : INVISIBLE);
            }
        });
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Any focus request, from either direction, lands on the variety field; the direction and
        // rect are ignored and that field's result is returned.
        return edt.requestFocus();
    }

    /**
     * Watchers added here observe only the variety field, not the price field.
     */
    public void addTextChangedListener(TextWatcher watcher){
        edt.addTextChangedListener(watcher);
    }
}
