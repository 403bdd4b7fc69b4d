/*
 * A row for one fund option: a checkbox, attach and edit buttons, an optional text input and an
 * error area, all driven by a FiatFundItem that is edited in place. bind shows the item, with the
 * attach button while it is checked and has no documents and the edit button once it has some.
 * Toggling, typing and tapping either button are reported through the FiatFundListener. Unchecking
 * wipes the item's documents, document type and text. Error messages go to the view's own error
 * area, not to the input.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.FiatFundItem;
import com.zentano.sdk.dto.FiatFundType;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.verification.ValidationRules;

public class FiatFundView extends LinearLayout implements CallbackHost, FieldView {

    private FiatFundItem fiatItem;
    private FiatFundListener listener;
    private SmartCheckbox checkbox;
    private SmartEditText detailedInput;
    private SmartButton editButton,attachButton;
    private SmartTextView errorMessage;
    private View errorLayout;

    public FiatFundView(Context context) {
        super(context);

        initViews();
    }

    public void initViews(){
        inflate(this.getContext(), R.layout.zn__view_fiat_fund, this);

        checkbox = findViewById(R.id.idntCheckbox);
        detailedInput = findViewById(R.id.idntDocumentTypeDetailedInput);
        editButton = findViewById(R.id.idntBtnEdit);
        attachButton = findViewById(R.id.idntBtnAttach);
        errorLayout = findViewById(R.id.idntErrorLayout);
        errorMessage = findViewById(R.id.idntErrorMessage);

        // Both the attach and the edit buttons report onAttachClicked, so the listener cannot tell
        // them apart.
        ViewUtils.setClickHandler(attachButton, v -> {
            if(listener != null)
                listener.onAttachClicked(this, fiatItem);
        });

        ViewUtils.setClickHandler(editButton, v -> {
            if(listener != null)
                listener.onAttachClicked(this, fiatItem);
        });
        // The text is stored in the item only while a listener is set.
        detailedInput.setOnTextChangedListener(text -> {
            if(listener != null) {
                fiatItem.detailedText = text;
                listener.onItemChanged(this, fiatItem);
            }
        });

        detailedInput.setRules(ValidationRules.rulesForFiatFund());
    }

    public SmartEditText getDetailedView(){
        return detailedInput;
    }

    public FiatFundType getType(){
        return fiatItem.type;
    }

    public void setCallback(FiatFundListener listener) {
        this.listener = listener;
    }

    @Override
    public void setError(CharSequence errorMessage) {
        // Only null hides the error area; any other message, even an empty one, shows it.
        if(errorMessage == null)
            errorLayout.setVisibility(GONE);
        else {
            errorLayout.setVisibility(VISIBLE);
            this.errorMessage.setText(errorMessage);
        }
    }

    public void bind(FiatFundItem item){
        this.fiatItem = item;
        setError(null);
        checkbox.setText(item.type.name);
        // bind hides the buttons with INVISIBLE, which keeps their space, while onCheckChanged
        // uses GONE.
        attachButton.setVisibility(item.checked && item.documents.isEmpty() ? VISIBLE : INVISIBLE);
        editButton.setVisibility(item.checked && !item.documents.isEmpty() ? VISIBLE : INVISIBLE);
        // The handler is detached while the saved state is restored, because onCheckChanged on an
        // unchecked item would clear its documents and notify the listener.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(item.checked);
        checkbox.setOnCheckedChangeListener((c, n)-> onCheckChanged(n));

        // Only items for which hasDetailedInput is true get the text input, and even then it stays
        // hidden until the box is checked.
        if(item.hasDetailedInput()) {
            detailedInput.setHintFormatted(R.string.zn__fiat_fund_hint_other);
            detailedInput.setVisibility(item.checked ? VISIBLE : GONE);
            detailedInput.applyText(item.detailedText, false);
        }else
            detailedInput.setVisibility(GONE);

        checkbox.setHelp(item.type.hint);
    }

    private void onCheckChanged(boolean isChecked){

        // A toggle drops any error that is shown.
        errorLayout.setVisibility(GONE);
        fiatItem.checked = isChecked;
        // Unchecking resets the item. For example, an item with two documents has none once
        // unchecked, so rechecking shows the attach button rather than the edit button.
        if(!isChecked){
            fiatItem.documents.clear();
            fiatItem.documentType = null;
            fiatItem.detailedText = null;
        }
        attachButton.setVisibility(fiatItem.checked && fiatItem.documents.isEmpty() ? VISIBLE : GONE);
        editButton.setVisibility(fiatItem.checked && !fiatItem.documents.isEmpty() ? VISIBLE : GONE);

        // The listener runs after the item and the buttons are updated but before the text input
        // changes.
        if(listener != null)
            listener.onItemChanged(this, fiatItem);

        detailedInput.setVisibility(fiatItem.hasDetailedInput() && isChecked ? VISIBLE : GONE);
        detailedInput.setText(fiatItem.detailedText);

        // The row scrolls into view only when the toggle makes a text input appear.
        if(fiatItem.hasDetailedInput() && isChecked){
            Logger.log(this, "scroll to detailed");
            ViewUtils.scrollToView(this);
        }
    }

    @Override
    public boolean isFieldVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setFocusListener(Timer2 timer) {
        detailedInput.setFocusListener(timer);
    }

    public interface FiatFundListener{
        void onItemChanged(FiatFundView view, FiatFundItem item);
        void onAttachClicked(FiatFundView view, FiatFundItem item);
    }
}
