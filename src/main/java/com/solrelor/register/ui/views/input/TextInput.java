/*
 * Builds a vertical LinearLayout that holds a TextInputLayout around a single-line
 * TextInputEditText. It then reads android:text, android:hint and android:inputType from the XML
 * attributes onto the field and its floating label. Each method forwards to one of the two inner
 * views: text, input type, watchers, filters, enabled state and focus go to the edit field, while
 * hint and error go to the layout. Subclasses such as PhoneInput reach the field through
 * getEditText and addTextChangedListener.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A labelled text field: a TextInputLayout holding one edit field, taking android:text, hint and
 * inputType from the layout. The screens read and write its text and show an error under it.
 */
public class TextInput extends LinearLayout {
    /**
     * getText(0), getText(1) and getInt(2) below depend on this order; obtainStyledAttributes
     * expects the ids in ascending order.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    private final TextInputLayout textInputLayout;
    private final TextInputEditText editText;

    public TextInput(Context context) {
        this(context, null);
    }

    public TextInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        textInputLayout = new TextInputLayout(context);
        editText = new TextInputEditText(textInputLayout.getContext());
        // Set before the XML inputType is applied, and setting the input type can change the
        // single-line setting again.
        editText.setSingleLine(true);
        textInputLayout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        editText.setText(a.getText(0));
        textInputLayout.setHint(a.getText(1));
        // Falls back to plain text when the layout gives no inputType.
        editText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        a.recycle();
    }

    public String getText() {
        // Never returns null; when there is no Editable, the result is an empty string.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public int getInputType() {
        return editText.getInputType();
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    public void setHint(CharSequence hint) {
        textInputLayout.setHint(hint);
    }

    public void setHint(int hint) {
        // Resolves the resource through Util.getString, not through this view's context.
        textInputLayout.setHint(Util.getString(hint));
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public void setErrorEnable(boolean enabled) {
        textInputLayout.setErrorEnabled(enabled);
    }

    public boolean isErrorEnable() {
        return textInputLayout.isErrorEnabled();
    }

    /**
     * Gives the same result as isErrorEnable.
     */
    public boolean isErrorEnabled() {
        return isErrorEnable();
    }

    public CharSequence getError() {
        return textInputLayout.getError();
    }

    public void setError(CharSequence error) {
        textInputLayout.setError(error);
    }

    public void setError(int error) {
        textInputLayout.setError(Util.getString(error));
    }

    /**
     * Same as setError(int): it resolves the string resource and shows it under the field.
     */
    public void showError(int error) {
        setError(error);
    }

    /** Shows the text without letting it be edited. */
    public void setNotEditable() {
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        // Removing the key listener stops key input even if focus does reach the field.
        editText.setKeyListener(null);
    }

    public void addFilter(InputFilter filter) {
        // getFilters returns an array, so it is copied into a list. The new filter is then added
        // after the existing ones, such as a length limit, which stay in force.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    public void removeFilter(InputFilter filter) {
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        // Removes the first equal filter. If the filter is absent, the list stays as it was, but
        // the array is still set again.
        filters.remove(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling a container does not pass down to its children, so the field is
        // set explicitly.
        editText.setEnabled(enabled);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Sets the listener on the inner field, where focus actually lands, and not on this
        // container.
        editText.setOnFocusChangeListener(listener);
    }
}
