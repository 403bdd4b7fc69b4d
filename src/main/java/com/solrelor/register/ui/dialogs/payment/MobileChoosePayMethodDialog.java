/*
 * Phone version of ChoosePayMethodDialog that shows the same payment list in a full-width bottom
 * sheet. Selection, cancel and loading of the list all come unchanged from the parent. Only the
 * dialog window, the width and the divider hook are replaced.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solrelor.register.R;

public class MobileChoosePayMethodDialog extends ChoosePayMethodDialog {
    public static final String TAG_FOR_TRANSACTION = "TAG_FOR_TRANSACTION_MobileChoosePayMethodDialog";

    /**
     * Sets the parent's protected listener field itself, because the parent's factory would build
     * the plain dialog instead.
     */
    public static MobileChoosePayMethodDialog createInstance(OnMethodSelectListener onMethodSelectListener) {
        MobileChoosePayMethodDialog dlg = new MobileChoosePayMethodDialog();
        dlg.mOnMethodSelectListener = onMethodSelectListener;
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), getTheme());
        // When the dialog is shown, the sheet is opened fully so the whole list is visible. If the
        // sheet view can't be found, this step is skipped.
        dialog.setOnShowListener(in -> {
            BottomSheetDialog d = (BottomSheetDialog) in;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }
}
