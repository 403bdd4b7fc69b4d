/*
 * Lets the user view and edit the receipt header and footer text held by PrinterStorage. The
 * constructor loads both stored values and shows a hint for any that is empty. A single edit
 * button switches between viewing and editing.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.privevex.common.ui.views.customfont.CustomFontEditText;

public class SimplyPrintPersonalInfoView extends FrameLayout {

	@BindView(R.id.btnEdit)
	CustomScreenButton mBtnEdit;

	@BindView(R.id.printerHeaderView)
	CustomFontEditText mPrinterHeaderView;

	@BindView(R.id.printerFooterView)
	CustomFontEditText mPrinterFooterView;

	public SimplyPrintPersonalInfoView(@NonNull Context context) {
		this(context, null);
	}

	public SimplyPrintPersonalInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimplyPrintPersonalInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.view_setting_equipment_personal_simply_print, this);
		ButterKnife.bind(this, this);

		String headerText = PrinterStorage.getInstance().getHeader();
		String footerText = PrinterStorage.getInstance().getFooter();

		// TextUtils.isEmpty treats null and an empty string alike, so a value that was never saved
		// also gets the hint.
		if (TextUtils.isEmpty(headerText)) {
			mPrinterHeaderView.setHint(R.string.header_receipt);
		} else {
			mPrinterHeaderView.setText(headerText);
		}
		if (TextUtils.isEmpty(footerText)) {
			mPrinterFooterView.setHint(R.string.footer_receipt);
		} else {
			mPrinterFooterView.setText(footerText);
		}
	}

	@OnClick(R.id.btnEdit)
	public void onViewClicked() {
		// The header field's enabled state serves as the mode flag. Enabled means editing, so this
		// click saves and locks both fields.
		if (mPrinterHeaderView.isEnabled()) {
			mBtnEdit.setText(R.string.edit);
			mPrinterHeaderView.setEnabled(false);
			mPrinterFooterView.setEnabled(false);
			// An empty field is not saved, so PrinterStorage keeps whatever text it held before;
			// only the hint is shown.
			if (mPrinterHeaderView.getText().length() > 0) {
				PrinterStorage.getInstance().saveHeaderReceipt(mPrinterHeaderView.getText().toString());
			} else {
				mPrinterHeaderView.setHint(R.string.header_receipt);
			}
			if (mPrinterFooterView.getText().length() > 0) {
				PrinterStorage.getInstance().saveFooterReceipt(mPrinterFooterView.getText().toString());
			} else {
				mPrinterFooterView.setHint(R.string.footer_receipt);
			}
		} else {
			// Entering edit mode only unlocks both fields and relabels the button as save. Nothing
			// is stored until the next click.
			mBtnEdit.setText(R.string.save);
			mPrinterHeaderView.setEnabled(true);
			mPrinterFooterView.setEnabled(true);
		}
	}
}
