/*
 * A full-screen dialog that hosts a CameraScannerView for either plain barcode scanning or marking
 * scanning. Each factory method stores the mode, the close-button visibility and optional title
 * and button texts in the arguments bundle, and keeps the caller's listener in a field.
 * onCreateView reads those arguments to undim the window, choose the scanner mode and apply the
 * custom texts. The camera runs between onResume and onPause. Scan results and close clicks are
 * passed to the listener, and then the dialog dismisses itself.
 */
package com.solrelor.register.ui.pages.clients;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.google.zxing.Result;
import com.solrelor.register.R;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.views.CameraScannerView;

public class CameraScannerDialog extends BaseDialogFragment implements CameraScannerView.CameraScannerViewListener {

    private static final String ARG_MARKING_INSTANCE = "ARG_MARKING_INSTANCE";
    private static final String ARG_SHOW_CLOSE_BUTTON = "ARG_SHOW_CLOSE_BUTTON";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_CLOSE_BUTTON_TEXT = "ARG_CLOSE_BUTTON_TEXT";

    @BindView(R.id.scanner_view)
    CameraScannerView scannerView;

    /**
     * Kept in a field rather than in the arguments bundle, so it belongs only to this instance;
     * each callback below checks it for null.
     */
    protected CameraScannerView.CameraScannerViewListener onScannerResultListener;

    public static CameraScannerDialog
    newBarcodeInstance(final CameraScannerView.CameraScannerViewListener onScannerResultListener) {

        CameraScannerDialog cameraScannerDialog = new CameraScannerDialog();

        Bundle args = new Bundle();
        // The barcode instance stores no close-button key, so initCustomData leaves the close
        // button at the view's default.
        args.putBoolean(ARG_MARKING_INSTANCE, false);
        cameraScannerDialog.setArguments(args);

        cameraScannerDialog.onScannerResultListener = onScannerResultListener;

        return cameraScannerDialog;
    }

    public static CameraScannerDialog newMarkingInstance(final boolean showCloseButton,
                                                         final CameraScannerView.CameraScannerViewListener onScannerResultListener) {

        CameraScannerDialog cameraScannerDialog = new CameraScannerDialog();

        Bundle args = new Bundle();
        args.putBoolean(ARG_MARKING_INSTANCE, true);
        args.putBoolean(ARG_SHOW_CLOSE_BUTTON, showCloseButton);
        cameraScannerDialog.setArguments(args);

        cameraScannerDialog.onScannerResultListener = onScannerResultListener;

        return cameraScannerDialog;
    }

    public static CameraScannerDialog newMarkingCustomInstance(final boolean showCloseButton,
                                                               final String title,
                                                               final String closeButtonText,
                                                               final CameraScannerView.CameraScannerViewListener onScannerResultListener) {

        CameraScannerDialog cameraScannerDialog = new CameraScannerDialog();

        Bundle args = new Bundle();
        args.putBoolean(ARG_MARKING_INSTANCE, true);
        args.putBoolean(ARG_SHOW_CLOSE_BUTTON, showCloseButton);
        // Title and button text are applied only when non-empty; passing null or "" keeps the
        // view's own texts.
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CLOSE_BUTTON_TEXT, closeButtonText);
        cameraScannerDialog.setArguments(args);

        cameraScannerDialog.onScannerResultListener = onScannerResultListener;

        return cameraScannerDialog;
    }

    @Override
    protected void onCreateView(View rootView) {
        initWindowMode();
        initScannerMode();
        initCustomData();
    }

    private void initWindowMode() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing FLAG_DIM_BEHIND stops the window from dimming the screen behind the
                // scanner.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    private void initScannerMode() {
        // Missing arguments or a missing key fall back to barcode mode, because getBoolean returns
        // false for an absent key.
        if (getArguments() != null && getArguments().getBoolean(ARG_MARKING_INSTANCE)) {
            scannerView.initMarkingScanner(this);
        } else {
            scannerView.initBarcodeScanner(this);
        }
    }

    private void initCustomData() {
        if (getArguments() != null) {
            // containsKey separates "not set" from false, so only the two marking factories change
            // close-button visibility.
            if (getArguments().containsKey(ARG_SHOW_CLOSE_BUTTON)) {
                scannerView.setCloseButtonVisible(getArguments().getBoolean(ARG_SHOW_CLOSE_BUTTON));
            }

            if (!TextUtils.isEmpty(getArguments().getString(ARG_TITLE))) {
                scannerView.setTitle(getArguments().getString(ARG_TITLE));
            }

            if (!TextUtils.isEmpty(getArguments().getString(ARG_CLOSE_BUTTON_TEXT))) {
                scannerView.setCloseButtonText(getArguments().getString(ARG_CLOSE_BUTTON_TEXT));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera starts on every resume and stops on every pause, so it stays off while the
        // dialog is not in the foreground.
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onBarcodeScanned(Result result) {
        if (onScannerResultListener != null) {
            onScannerResultListener.onBarcodeScanned(result);
        }
        // The listener is notified before dismissal. dismissAllowingStateLoss lets the dialog
        // close even when the callback arrives after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCloseScannerButtonClick() {
        if (onScannerResultListener != null) {
            onScannerResultListener.onCloseScannerButtonClick();
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_camera_scanner;
    }

    @Override
    protected int getWidth() {
        // With MATCH_PARENT for both width and height, the dialog covers the whole screen.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
