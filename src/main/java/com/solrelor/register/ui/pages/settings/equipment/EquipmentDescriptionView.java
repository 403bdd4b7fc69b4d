/*
 * A vertical panel that inflates its own layout and shows a printer's title, a two-line info block
 * and a Remove button. Owners fill it through setters and receive Remove clicks through
 * OnRemoveClickListener. When no listener is set, clicks do nothing.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class EquipmentDescriptionView extends LinearLayout {
    @BindView(R.id.view_printer_header)
    CustomFontTextView mViewPrinterHeader;
    @BindView(R.id.viewPrinterInfo)
    TwoLineVerticalTextView mViewPrinterInfo;
    @BindView(R.id.statusBar)
    ProgressBar mStatusBar;
    @BindView(R.id.btnRemove)
    Button mRemoveButton;

    /**
     * Null until setOnRemoveClickListener is called. It is protected, so subclasses can read or
     * replace it.
     */
    protected OnRemoveClickListener mOnRemoveClickListener;

    public EquipmentDescriptionView(@NonNull Context context) {
        this(context, null);
    }

    public EquipmentDescriptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquipmentDescriptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before binding, because binding looks up the children that were just
        // added to this view.
        inflate(context, R.layout.view_setting_equipment_description, this);
        ButterKnife.bind(this, this);
        this.setOrientation(LinearLayout.VERTICAL);
    }


    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        mOnRemoveClickListener = onRemoveClickListener;
    }

    public void setHeader(@StringRes int titleId) {
        mViewPrinterHeader.setText(titleId);
    }

    /**
     * The info header is written as the hint of the two-line view, while setInfoDescription writes
     * its text. The two can therefore be set independently, and both settings fragments set both.
     */
    public void setInfoHeader(String info) {
        mViewPrinterInfo.setHint(info);
    }

    public void setInfoDescription(String info) {
        mViewPrinterInfo.setText(info);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden button takes up no space in the layout.
     */
    public void setRemoveButtonVisible(boolean isVisible) {
        mRemoveButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @OnClick(R.id.btnRemove)
    public void onViewClicked() {
        // Without this null check, a click that arrives before a listener is set would throw.
        if (mOnRemoveClickListener != null)
            mOnRemoveClickListener.onRemoveClick();
    }

    public interface OnRemoveClickListener {
        void onRemoveClick();
    }
}
