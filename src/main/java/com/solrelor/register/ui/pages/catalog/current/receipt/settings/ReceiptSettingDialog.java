/*
 * Shows the receipt settings with an added close button. newInstance creates the dialog and fills
 * the inherited presenter, allowed payment types and empty-receipt flag directly on the instance.
 * onViewCreated lets the parent set up the view first, then makes the button dismiss the dialog.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.ui.presenters.catalog.ReceiptSettingsPresenter;
import com.privevex.common.ui.views.customfont.CustomFontButton;

import java.util.List;

/**
 * The receipt settings on a tablet: the same settings as ReceiptSettingsFragment, with a button
 * that closes them.
 */
public class ReceiptSettingDialog extends ReceiptSettingsFragment {
    @BindView(R.id.cb_fr_receipt_settings_exit)
    CustomFontButton closeButton;

    public static ReceiptSettingDialog newInstance(ReceiptSettingsPresenter presenter, List<PaymentType> paymentTypesAllowed, boolean receiptEmpty) {
        ReceiptSettingDialog dialog = new ReceiptSettingDialog();
        dialog.presenter = presenter;
        dialog.paymentTypesAllowed = paymentTypesAllowed;
        dialog.receiptEmpty = receiptEmpty;
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached only after the parent's setup has run. A click calls dismiss(),
        // which closes this fragment as a dialog.
        closeButton.setOnClickListener(v -> dismiss());
    }
}
