/*
 * Shows a non-cancellable dialog that waits for a hardware scanner to enter a code into a focused
 * search field. Each text change reported by the field is passed on as a scanned code and closes
 * the dialog, while the skip button reports a skip instead.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontSearchEditText;

public class HardwareScannerDialogFragment extends BaseDialogFragment implements CustomFontSearchEditText.OnChangeSearchListener {

    protected ExternalScannerListener listener;
    @BindView(R.id.marking_input_view)
    CustomFontSearchEditText markingInputView;

    public static HardwareScannerDialogFragment createInstance() {
        return new HardwareScannerDialogFragment();
    }

    @Override
    protected void onCreateView(View rootView) {
        setCancelable(false);
        // Focus goes to the input so that keystrokes from the scanner land there.
        markingInputView.requestFocus();
        markingInputView.setOnChangeSearchListener(this);
    }

    public void setListener(ExternalScannerListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.button_skip_scan)
    public void onViewClicked() {
        if (listener != null) {
            listener.onSkip();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onSearchAction(String search) {
    }

    @Override
    public void onChangeSearchString(String search) {
        if (listener != null) {
            listener.onScanned(search);
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_hardware_scanner;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface ExternalScannerListener {
        void onScanned(String barcode);

        void onSkip();
    }
}
