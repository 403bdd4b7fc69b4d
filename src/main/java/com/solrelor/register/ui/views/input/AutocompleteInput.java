/*
 * Wraps a Material auto-complete field in a TextInputLayout inside a vertical LinearLayout. Only
 * android:hint is read from the XML attributes, and it goes onto the TextInputLayout as its label.
 * Callers plug in an adapter that both supplies rows and filters them, read the typed text with
 * getText and listen for a picked suggestion through setOnItemClickListener.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A labelled text field that offers matching entries from its adapter while typing (clients).
 */
public class AutocompleteInput extends LinearLayout {
    /**
     * Holds the single attribute read from XML, so index 0 in the TypedArray below is the hint.
     */
    private static final int[] ATTRS = {android.R.attr.hint};

    private final MaterialAutoCompleteTextView editText;

    public AutocompleteInput(Context context) {
        this(context, null);
    }

    public AutocompleteInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextInputLayout layout = new TextInputLayout(context);
        editText = new MaterialAutoCompleteTextView(layout.getContext());
        // With a threshold of 1, suggestions drop down after the first character rather than after
        // the AutoCompleteTextView default of two.
        editText.setThreshold(1);
        layout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // When the hint attribute is not given, getText(0) returns null and the field has no
        // label; recycle hands the array back once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        layout.setHint(a.getText(0));
        a.recycle();
    }

    public AutoCompleteTextView getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * The bound on T requires an adapter that is both a ListAdapter and Filterable, which the
     * auto-complete field needs to filter rows by what is typed.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        editText.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        editText.setOnItemClickListener(listener);
    }
}
