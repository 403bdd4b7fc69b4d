/*
 * Wraps a ZXing camera scanner in a FrameLayout with a hint, a flash toggle and a close button,
 * and routes scan results and close clicks to up to two listeners. Each constructor inflates the
 * layout, binds views and styles the scanner. A caller then picks a mode with initBarcodeScanner
 * or initMarkingScanner and drives the camera with startCamera, stopCamera, resumePreview and
 * stopPreview. The two listener fields are shared by the result handler and the close click, and
 * can be swapped or cleared at any time.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.Collections;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CameraScannerView extends FrameLayout {

    @BindView(R.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R.id.zxing_scanner_view)
    ZXingScannerView scannerView;
    @BindView(R.id.hint_text_view)
    CustomFontTextView hintTextView;
    @BindView(R.id.toggle_flashlight_image_button)
    ImageButton toggleFlashlightButton;
    @BindView(R.id.close_scanner_button)
    Button closeScannerButton;

    /**
     * Receives non-Data-Matrix results, and also Data Matrix results whenever no marking listener
     * is set.
     */
    private CameraScannerViewListener barcodeListener;
    /**
     * Gets Data Matrix results first; set by initMarkingScanner or setDataMatrixListener.
     */
    private CameraScannerViewListener dataMatrixListener;

    public CameraScannerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CameraScannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CameraScannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating must come before ButterKnife.bind so the bound fields exist, and both init helpers
     * then use those fields.
     */
    private void initView() {
        inflate(getContext(), R.layout.camera_scanner_view_layout, this);
        ButterKnife.bind(this, this);
        initFlashButton();
        initScannerView();
    }

    private void initFlashButton() {
        // Devices that report no camera flash feature get no flash button at all.
        boolean isFlashSupported = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        toggleFlashlightButton.setVisibility(isFlashSupported ? VISIBLE : GONE);
    }

    private void initScannerView() {
        scannerView.setLaserEnabled(false);
        scannerView.setBorderColor(Util.getColor(R.color.blue));
    }

    /**
     * Scans every format and hides the hint. Only the barcode listener is replaced; a marking
     * listener left from earlier still takes Data Matrix results.
     */
    public void initBarcodeScanner(CameraScannerViewListener listener){
        barcodeListener = listener;
        scannerView.setFormats(ZXingScannerView.ALL_FORMATS);
        scannerView.setResultHandler(getResultHandler());
        hintTextView.setVisibility(GONE);
    }

    /**
     * Limits decoding to Data Matrix and relabels the close button with the skip text.
     * barcodeListener is kept, so with both set, a close click notifies both.
     */
    public void initMarkingScanner(CameraScannerViewListener listener){
        dataMatrixListener = listener;
        scannerView.setFormats(Collections.singletonList(BarcodeFormat.DATA_MATRIX));
        scannerView.setResultHandler(getResultHandler());
        closeScannerButton.setText(R.string.dialog_hardware_scanner_button_skip);
        hintTextView.setText(R.string.marking_scan_description);
        hintTextView.setVisibility(VISIBLE);
    }

    public void setDataMatrixListener(CameraScannerViewListener dataMatrixListener) {
        this.dataMatrixListener = dataMatrixListener;
    }

    public void setBarcodeListener(CameraScannerViewListener barcodeListener) {
        this.barcodeListener = barcodeListener;
    }

    public void setCloseButtonVisible(boolean isVisible){
        closeScannerButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTitle(String title){
        hintTextView.setText(title);
    }

    public void setCloseButtonText(String text){
        closeScannerButton.setText(text);
    }

    public void startCamera(){
        scannerView.startCamera();
    }

    public void stopCamera(){
        scannerView.stopCamera();
    }

    /**
     * The handler reads the listener fields at scan time, so listener changes made since setup
     * still apply after resuming.
     */
    public void resumePreview() {
        scannerView.resumeCameraPreview(getResultHandler());
    }

    public void stopPreview(){
        scannerView.stopCameraPreview();
    }

    /**
     * After this, scans and close clicks are ignored until a listener is set again.
     */
    public void removeListeners(){
        barcodeListener = null;
        dataMatrixListener = null;
    }

    @OnClick(R.id.toggle_flashlight_image_button)
    void onToggleFlashButtonClick() {
        // The background follows the flash state read back from the scanner after toggling, not an
        // assumed flip.
        scannerView.toggleFlash();
        toggleFlashlightButton.setBackgroundResource(scannerView.getFlash() ? R.drawable.bg_circle_middle : R.drawable.bg_scanner_button);
    }

    @OnClick(R.id.close_scanner_button)
    void onCloseScannerButtonClick() {
        // Each listener is notified on its own and either may be null.
        if(barcodeListener != null){
            barcodeListener.onCloseScannerButtonClick();
        }
        if(dataMatrixListener != null){
            dataMatrixListener.onCloseScannerButtonClick();
        }
    }

    /**
     * The lambda reads the listener fields at each result instead of capturing them, so later
     * setter calls take effect. Example: with only barcodeListener set, a Data Matrix result falls
     * through to it; with both set, a non-Data-Matrix result never reaches dataMatrixListener.
     */
    private ZXingScannerView.ResultHandler getResultHandler(){
        return result -> {
            // Data matrix codes go to the marking listener if there is one, everything else falls back to the barcode listener
            if(result.getBarcodeFormat().equals(BarcodeFormat.DATA_MATRIX)){
                if(dataMatrixListener != null){
                    dataMatrixListener.onBarcodeScanned(result);
                    return;
                }
            }
            if(barcodeListener != null){
                barcodeListener.onBarcodeScanned(result);
            }
        };
    }

    /**
     * Callbacks a host implements: onBarcodeScanned gets the ZXing Result, and
     * onCloseScannerButtonClick fires on the close or skip button.
     */
    public interface CameraScannerViewListener {
        void onBarcodeScanned(Result result);
        void onCloseScannerButtonClick();
    }
}
