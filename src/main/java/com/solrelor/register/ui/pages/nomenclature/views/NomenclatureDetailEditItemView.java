/*
 * Edits a plain text value of a nomenclature detail. Constructors that take a
 * NomenclatureDetailType choose the layout, using a separate one for VENDOR_CODE, while the other
 * constructors use the general edit layout. Every constructor binds the input and sets the Done
 * keyboard action. setData records the starting value, fills the input and adds a watcher that
 * reports getData after each edit. getData writes the trimmed text back into the detail with a
 * changed flag relative to that starting value.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.components.nomenclature.NomenclatureDetailType;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;

public class NomenclatureDetailEditItemView extends NomenclatureDetailItemView<String> {

    @BindView(R.id.value_input)
    TextInput valueTextInput;

    /**
     * Holds the value passed to setData, kept for the changed comparison because getData
     * overwrites the detail's value.
     */
    private String originalValue;


    public NomenclatureDetailEditItemView(Context context, NomenclatureDetailType nomenclatureDetailType) {
        this(context, null, nomenclatureDetailType);
    }

    public NomenclatureDetailEditItemView(Context context, AttributeSet attrs, NomenclatureDetailType nomenclatureDetailType) {
        this(context, attrs, 0, nomenclatureDetailType);
    }

    public NomenclatureDetailEditItemView(Context context, AttributeSet attrs, int defStyleAttr, NomenclatureDetailType nomenclatureDetailType) {
        super(context, attrs, defStyleAttr);

        // Any type other than VENDOR_CODE gets the general edit layout; both layouts must contain
        // R.id.value_input for the bind below to succeed.
        switch (nomenclatureDetailType) {
            case VENDOR_CODE:
                inflate(context, R.layout.item_nomenclature_vendor_code_edit, this);
                break;
            default:
                inflate(context, R.layout.item_nomenclature_detail_edit, this);
                break;
        }

        unbinder = ButterKnife.bind(this, this);
        valueTextInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public NomenclatureDetailEditItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No detail type is known here, so the general edit layout is used.
     */
    public NomenclatureDetailEditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_nomenclature_detail_edit, this);
        unbinder = ButterKnife.bind(this, this);
        valueTextInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }



    @Override
    public void setData(NomenclatureDetail<String> nomenclatureDetail) {
        super.setData(nomenclatureDetail);
        originalValue = nomenclatureDetail.getValue();

        valueTextInput.setHint(nomenclatureDetail.getType().getTypeName());
        valueTextInput.setText(nomenclatureDetail.getValue());
        // Each edit reports getData, so the listener receives the detail with its value and
        // changed flag already updated.
        valueTextInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                if (onNomenclatureChangeListener != null) {
                    onNomenclatureChangeListener.onNomenclatureChanged(getData());
                }
            }
        });
    }

    @Override
    public NomenclatureDetail<String> getData() {
        final String nomenclature = originalValue;
        final String value        = valueTextInput.getText().trim();
        nomenclatureDetail.setValue(value);
        // Example: starting value "X-1" and input "X-1 " trim to equal strings, so changed stays
        // false.
        nomenclatureDetail.setChanged(!value.equals(nomenclature));
        return nomenclatureDetail;
    }

}
