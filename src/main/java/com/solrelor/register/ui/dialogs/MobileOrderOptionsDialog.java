/*
 * A full-width variant of the order options dialog, shown as a bottom sheet that opens fully
 * expanded. Its factory writes the order, the pay button text and the listener straight into the
 * inherited fields instead of the argument bundle.
 */
package com.solrelor.register.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solrelor.register.R;
import com.solrelor.register.dao.Order;

import java.util.Objects;

public class MobileOrderOptionsDialog extends OrderOptionsDialog {

    public static MobileOrderOptionsDialog createInstance(Order order, String payButtonText, OrderActionListener listener) {
        MobileOrderOptionsDialog fragment = new MobileOrderOptionsDialog();
        fragment.payButtonText = payButtonText;
        fragment.listener = listener;
        fragment.order = order;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = Objects.requireNonNull(getActivity());
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        // Runs once the dialog is shown, when the sheet container with id design_bottom_sheet
        // exists; setting STATE_EXPANDED there stops tall content from opening at the collapsed
        // peek height.
        dialog.setOnShowListener(innerDialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) innerDialog;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    protected int getWidth() {
        // MATCH_PARENT spans the whole width, unlike the half-screen width the parent class
        // returns.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
