/*
 * Vertical card describing one piece of equipment: a header from a string resource, an info row, a
 * taxation row and a remove button. Callers fill it through the setters; the info row uses its
 * hint as the label and its text as the value. A remove click is passed on to the one registered
 * listener.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class EquipmentDescriptionView extends LinearLayout {
    /**
     * Protected so subclasses can reach it; while it is null, remove clicks do nothing.
     */
    protected OnRemoveClickListener mOnRemoveClickListener;
    @BindView(R.id.view_printer_header)
    CustomFontTextView mViewPrinterHeader;
    @BindView(R.id.viewPrinterInfo)
    TwoLineVerticalTextView mViewPrinterInfo;
    @BindView(R.id.btnRemove)
    Button mRemoveButton;
    @BindView(R.id.tlvtv_setting_eqt_taxation)
    TwoLineVerticalTextView taxationText;

    public EquipmentDescriptionView(Context context) {
        this(context, null);
    }

    public EquipmentDescriptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquipmentDescriptionView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_eqt_description, this);
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);
    }

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        mOnRemoveClickListener = onRemoveClickListener;
    }

    public void setHeader(int headerRes) {
        mViewPrinterHeader.setText(headerRes);
    }

    /**
     * The row is made visible here and the value goes into its hint, not its text.
     */
    public void showTaxation(String taxation){
        taxationText.setVisibility(VISIBLE);
        taxationText.setHint(taxation);
    }

    public void setInfoHeader(String description) {
        mViewPrinterInfo.setHint(description);
    }

    public void setInfoDescription(String description) {
        mViewPrinterInfo.setText(description);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the card.
     */
    public void setRemoveButtonVisible(boolean isVisible) {
        mRemoveButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRemoveButtonEnable(boolean isEnabled) {
        mRemoveButton.setEnabled(isEnabled);
    }

    @OnClick(R.id.btnRemove)
    public void onViewClicked() {
        if (mOnRemoveClickListener != null) {
            mOnRemoveClickListener.onRemoveClick();
        }
    }

    /**
     * Implemented by whoever owns the card; called from the click handler on the UI thread each
     * time the remove button is tapped.
     */
    public interface OnRemoveClickListener {
        void onRemoveClick();
    }
}
