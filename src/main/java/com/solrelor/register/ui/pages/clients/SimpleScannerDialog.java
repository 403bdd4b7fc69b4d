/*
 * Shows a full-screen camera barcode scanner in a dialog, passes the first decoded result to a
 * listener, and then closes. The flash flag travels in the fragment arguments: onArguments reads
 * it, and onResume applies it before starting the camera. The camera starts on every resume and
 * stops on every pause. The listener lives only in a field set by newInstance, not in the
 * arguments Bundle, so an instance the system recreates has a null listener. handleResult guards
 * against that.
 */
package com.solrelor.register.ui.pages.clients;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.google.zxing.Result;
import com.solrelor.register.R;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.privevex.common.util.Util;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerDialog  extends BaseDialogFragment implements ZXingScannerView.ResultHandler {

	/**
	 * Set only by newInstance. It may be null, and handleResult checks before calling it.
	 */
	protected OnScannerResultListener onScannerResultListener;

	private static final String ARG_USE_FLASH = "ARG_USE_FLASH";

	private boolean useFlash;

	@BindView(R.id.scanner_view)
	ZXingScannerView mScannerView;

	public static SimpleScannerDialog newInstance(boolean useFlash, OnScannerResultListener onScannerResultListener) {
		SimpleScannerDialog dialog = new SimpleScannerDialog();
		Bundle bundle = new Bundle();
		bundle.putBoolean(ARG_USE_FLASH, useFlash);
		dialog.setArguments(bundle);
		dialog.onScannerResultListener = onScannerResultListener;
		return dialog;
	}

	@Override
	protected void onArguments(Bundle args) {
		super.onArguments(args);
		// Reads false when the key is absent, so the flash stays off by default.
		useFlash = args.getBoolean(ARG_USE_FLASH);
	}

	@Override
	protected void onCreateView(View view) {
		// The scanner view is bound by the time onCreateView runs, so it can be styled here.
		mScannerView.setBorderColor(Util.getColor(R.color.colorAccent));

		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// Clears the background dimming, so the screen behind the dialog is not darkened.
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		}
	}

	@Override
	protected int getViewLayoutID() {
		return R.layout.dialog_simple_scanner_zxing;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on every resume because the camera restarts on each resume.
		mScannerView.setFlash(useFlash);
		mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
		mScannerView.startCamera(); // Start camera on resume
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera(); // Stop camera on pause
	}

	@Override
	public void handleResult(Result result) {
		if(onScannerResultListener != null)
			onScannerResultListener.onScannerResult(result);

		// Allowing state loss avoids an exception when the result arrives after the fragment's
		// state has been saved.
		dismissAllowingStateLoss();
	}

	@Override
	protected int getWidth() {
		return WindowManager.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getHeight() {
		return WindowManager.LayoutParams.MATCH_PARENT;
	}

	public interface OnScannerResultListener {
		void onScannerResult(Result result);
	}
}
