/*
 * Edits a text value of a nomenclature detail and offers a scan button that can fill the field
 * through a ScanPresenter. setData records the starting value and, for a BarcodeDetail, attaches
 * this view to its presenter. It then fills the input and adds a watcher that reports getData
 * after each edit. The presenter answers through onScanResult, which sets the text and so passes
 * through the same watcher, and through setScanAvailable, which shows or hides the button. getData
 * writes the trimmed text into the detail and marks it changed when it differs from the starting
 * value.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.nomenclature.BarcodeDetail;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.ui.presenters.nomenclature.ScanPresenter;
import com.solrelor.register.ui.viewimpl.nomenclature.ScanView;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;

public class NomenclatureDetailEditAndScanItemView extends NomenclatureDetailItemView<String>
        implements ScanView {

    @BindView(R.id.value_input)
    TextInput   valueTextInput;
    @BindView(R.id.button_scan)
    ImageButton buttonScan;

    private ScanPresenter scanPresenter;
    /**
     * Holds the value as it was given to setData. getData compares against it rather than the
     * detail's current value, which getData overwrites on every call.
     */
    private String originalValue;

    public NomenclatureDetailEditAndScanItemView(Context context) {
        this(context, null);
    }

    public NomenclatureDetailEditAndScanItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailEditAndScanItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_nomenclature_detail_edit_and_scan, this);
        unbinder = ButterKnife.bind(this, this);
        // The keyboard shows a Done action instead of moving to the next field.
        valueTextInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }


    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override protected void onDetachedFromWindow() {
        if (scanPresenter != null) {
            scanPresenter.detachView();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(NomenclatureDetail<String> nomenclatureDetail) {
        super.setData(nomenclatureDetail);
        // Captured before the text is set, so the watcher's first getData compares against exactly
        // this value.
        originalValue = nomenclatureDetail.getValue();
        if (nomenclatureDetail instanceof BarcodeDetail) {
            final BarcodeDetail barcodeDetail = (BarcodeDetail) nomenclatureDetail;
            scanPresenter = barcodeDetail.getScanPresenter();
            scanPresenter.attachView(this);
        }
        valueTextInput.setHint(nomenclatureDetail.getType().getTypeName());
        valueTextInput.setText(nomenclatureDetail.getValue());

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
        // Example: starting value "A1" and input " A1 " trim to equal strings, so changed is
        // false; input "A2" sets it true.
        nomenclatureDetail.setChanged(!value.equals(nomenclature));
        return nomenclatureDetail;
    }



    @OnClick(R.id.button_scan)
    public void onViewClicked() {
        // The view is attached again before each scan, because onDetachedFromWindow may have
        // detached it earlier.
        scanPresenter.attachView(this);
        scanPresenter.scan();
    }

    @Override public void onScanResult(String result) {
        // Setting the text fires the watcher added in setData, so a scanned value reaches the
        // change listener just like typed text.
        valueTextInput.setText(result);
    }

    @Override public void setScanAvailable(boolean isAvailable) {
        buttonScan.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }
}
