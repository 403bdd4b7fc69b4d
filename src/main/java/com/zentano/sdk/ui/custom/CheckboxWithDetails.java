/*
 * A checkbox row whose text input is shown only while the box is checked, backed by a CheckboxItem
 * that the view edits in place. bind loads an item into the widgets. After that, ticking the box
 * and typing both write into that same item and report it through the listener given to
 * setCallback. Error, focus-listener and focus-timer calls are forwarded to the text input, not to
 * the checkbox.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.CheckboxItem;
import com.zentano.sdk.dto.CheckboxType;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.verification.ValidationRules;

public class CheckboxWithDetails extends LinearLayout implements CallbackHost, FieldView {
    private CheckboxItem item;
    private SmartCheckbox checkbox;
    private SmartEditText detailedInput;
    private OnItemChangedListener listener;

    public CheckboxWithDetails(Context context) {
        super(context);
        initViews();
    }

    public void initViews(){
        inflate(getContext(), R.layout.zn__view_checkbox_with_edittext, this);

        checkbox = findViewById(R.id.idntCheckbox);
        detailedInput = findViewById(R.id.idntSubItemInput);
        // Typed text is copied into the item only while a callback is set; with no callback, edits
        // stay in the field and the item keeps its old text.
        detailedInput.setOnTextChangedListener(text -> {
            if(this.listener != null){
                item.detailedText = text;
                this.listener.onItemChanged(this, item);
            }
        });

        detailedInput.setRules(ValidationRules.rulesForSubItem());
    }

    public SmartEditText getDetailedView(){
        return detailedInput;
    }

    public CheckboxType getType(){
        return item.type;
    }

    public void setCallback(OnItemChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setError(CharSequence errorMessage) {
        detailedInput.setError(errorMessage);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        detailedInput.setOnFocusChangeListener(listener);
    }

    public void bind(CheckboxItem item){
        this.item = item;

        // Clears any error left from an earlier bind before the new item is shown.
        setError(null);

        checkbox.setText(item.type.title);
        // The listener is detached before setChecked so that restoring the saved state does not
        // run onCheckChanged, which would report a change, clear the text and scroll.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(item.checked);
        checkbox.setOnCheckedChangeListener((c, n)-> onCheckChanged(n));

        detailedInput.setSmartHint(item.type.hint);

        // The input's visibility follows the stored checked state, and the saved text is restored
        // only when the box is checked.
        if(item.checked) {
            detailedInput.setVisibility(VISIBLE);
            detailedInput.applyText(item.detailedText, false);
        }else
            detailedInput.setVisibility(GONE);
    }

    private void onCheckChanged(boolean isChecked){
        // Unchecking discards the detail text, so checking again later starts from an empty field.
        item.checked = isChecked;
        if(!isChecked)
            item.detailedText = null;

        // The listener runs before the input is updated, but it already sees the item with its new
        // checked state and text.
        if(listener != null)
            listener.onItemChanged(this, item);

        detailedInput.setVisibility(isChecked ? VISIBLE : GONE);
        // On uncheck this empties the field; on check it shows whatever text the item still holds.
        detailedInput.setText(item.detailedText);

        // Only checking scrolls this row into view, bringing the newly shown input on screen.
        if(isChecked){
            Logger.log(this, "scroll to detailed");
            ViewUtils.scrollToView(this);
        }
    }

    @Override
    public void setFocusListener(Timer2 timer) {
        detailedInput.setFocusListener(timer);
    }

    @Override
    public boolean isFieldVisible() {
        // Reports the visibility of the whole row, not of the inner input.
        return getVisibility() == VISIBLE;
    }

    public interface OnItemChangedListener{
        void onItemChanged(CheckboxWithDetails view, CheckboxItem item);
    }
}
