/*
 * Shows the receipt header and footer texts from PrinterStorage in two text fields and lets the
 * user edit and save them with one button. The fields' enabled state serves as the mode: one click
 * enables them, and the next click disables them and writes their trimmed text back to storage.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.privevex.common.ui.views.customfont.CustomFontEditText;

import java.util.Objects;

public class HeadersInfoView extends LinearLayout {

    @BindView(R.id.printerHeaderView)
    CustomFontEditText mPrinterHeaderView;
    @BindView(R.id.printerFooterView)
    CustomFontEditText mPrinterFooterView;

    @BindView(R.id.btnEdit)
    CustomScreenButton mBtnEdit;

    public HeadersInfoView(Context context) {
        this(context, null);
    }

    public HeadersInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadersInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Binding must follow inflation, because the fields live in the inflated layout.
        inflate(context, R.layout.view_setting_eqt_headers_info, this);
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);

        String header = PrinterStorage.getInstance().getHeader();
        String footer = PrinterStorage.getInstance().getFooter();

        mPrinterHeaderView.setText(header);
        mPrinterFooterView.setText(footer);
    }

    // Toggles between edit mode and saving the header/footer texts
    @OnClick(R.id.btnEdit)
    public void onViewClicked() {
        // Enabled fields mean edit mode, so this click saves the texts and sets the button label
        // back to edit.
        if(mPrinterHeaderView.isEnabled()) {
            mBtnEdit.setText(R.string.edit);
            mPrinterHeaderView.setEnabled(false);
            mPrinterFooterView.setEnabled(false);

            // Whitespace at both ends is trimmed before saving. A null text from the field would
            // throw here.
            PrinterStorage.getInstance().saveHeaderReceipt(Objects.requireNonNull(mPrinterHeaderView.getText()).toString().trim());
            PrinterStorage.getInstance().saveFooterReceipt(Objects.requireNonNull(mPrinterFooterView.getText()).toString().trim());

        } else {
            mBtnEdit.setText(R.string.save);
            mPrinterHeaderView.setEnabled(true);
            mPrinterFooterView.setEnabled(true);
        }
    }
}
