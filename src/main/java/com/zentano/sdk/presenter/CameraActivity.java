/*
 * Hosts a live camera preview inside cameraHolder and maps on-screen frames to camera image
 * coordinates. When the base class reports the camera as visible, setupCamera picks a camera id.
 * In a non-portrait rotation it shows a rotate-device view instead of the preview; otherwise it
 * adds a CameraPreview at the back of the holder. When the camera is hidden, the preview is
 * released and removed. useFrontCamera records the side actually in use, is saved under the
 * "front" key and is flipped by switchCamera. getPreviewRect and getPictureRect turn a view's
 * bounds into image pixels by scaling the frame to fill the overlay and removing the centred crop.
 */
package com.zentano.sdk.presenter;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.scanning.OverlayView;
import com.zentano.sdk.ui.custom.camera.CameraPreview;
import com.zentano.sdk.ui.custom.camera.CameraUtils;
import com.zentano.sdk.ui.custom.camera.PreviewListener;

public abstract class CameraActivity extends BaseCameraActivity implements PreviewListener {

    /**
     * Non-null only while a preview is live: setupCamera creates it and releaseCamera nulls it, so
     * getCameraRotation works only in between.
     */
    protected CameraPreview cameraView;
    private ViewGroup cameraHolder;
    private View rotateDeviceView;
    private ViewGroup overlayHolder;
    protected OverlayView overlayView;

    protected boolean useFrontCamera;

    /**
     * Top system-window inset taken by the listener set in restoreState; it is 0 until insets
     * arrive, and applyTopMargin uses it.
     */
    private int topInset;

    @Override
    protected void onCameraVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            setupCamera();
        } else {
            releaseCamera();
        }
    }

    private void setupCamera() {
        int cameraId = selectCameraId();
        if (cameraId == -1) {
            showNoCameraError();
            return;
        }

        // Rotation values 0 and 2 are Surface.ROTATION_0 and ROTATION_180. Any other rotation
        // drops the preview and shows the rotate prompt, which is added once and reused while it
        // stays.
        if (!isPortraitRotation(getWindowManager().getDefaultDisplay().getRotation())) {
            releaseCamera();

            if (rotateDeviceView == null) {
                rotateDeviceView = View.inflate(this, R.layout.zn__view_rotate_device, null);
                rotateDeviceView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cameraHolder.addView(rotateDeviceView);
            }
            return;
        }

        // On return to portrait the prompt is removed before the preview is created.
        if (rotateDeviceView != null) {
            cameraHolder.removeView(rotateDeviceView);
            rotateDeviceView = null;
        }

        // An existing preview is kept, so repeated visible events do not reopen the camera; index
        // 0 puts it beneath any views already in the holder.
        if (cameraView == null) {
            cameraView = new CameraPreview(this, cameraId, useFrontCamera);
            cameraView.addPreviewListener(this);
            cameraHolder.addView(cameraView, 0);
            cameraView.setKeepScreenOn(true);
        }
    }

    private void showNoCameraError() {
        Toast.makeText(this, "There is no any mCamera", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Returns -1 when there is no camera. Otherwise it uses the side that useFrontCamera asks for
     * when that side exists, else falls back to the other side and updates useFrontCamera to
     * match. Example: useFrontCamera true on a back-only device returns the back id and sets the
     * flag false.
     */
    private int selectCameraId() {
        if (!CameraUtils.hasCamera()) {
            return -1;
        }

        int frontCameraId = CameraUtils.getFrontCameraId(this);
        int backCameraId = CameraUtils.getBackCameraId(this);

        if (frontCameraId == -1 && backCameraId == -1) {
            return -1;
        } else if (useFrontCamera && frontCameraId != -1) {
            return frontCameraId;
        } else if (useFrontCamera) {
            useFrontCamera = false;
            return backCameraId;
        } else if (backCameraId != -1) {
            return backCameraId;
        } else {
            useFrontCamera = true;
            return frontCameraId;
        }
    }

    /**
     * Does nothing without a live preview; otherwise it stops the preview and takes it out of the
     * holder so setupCamera can build a new one.
     */
    private void releaseCamera() {
        if (cameraView != null) {
            cameraView.release();
            cameraHolder.removeView(cameraView);
            cameraView = null;
        }
    }

    @Override
    protected void bindViews() {
        cameraHolder = findViewById(R.id.idntCameraHolder);
        overlayHolder = findViewById(R.id.idntOverlayHolder);
        overlayView = findViewById(R.id.idntShadowView);
        ImageView debugImageView = findViewById(R.id.ivPreviewDebugDrawer);
        ImageView processedImageView = findViewById(R.id.ivDebug);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_camera;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Consuming the insets stops them from reaching the holder's children; the top value is
        // kept for applyTopMargin.
        ViewCompat.setOnApplyWindowInsetsListener(cameraHolder, (v, insets) -> {
            topInset = insets.getSystemWindowInsetTop();
            return insets.consumeSystemWindowInsets();
        });

        if (savedInstanceState == null) {
            // defaultFrontCamera() picks the side: the back camera unless a subclass asks for the front.
            useFrontCamera = defaultFrontCamera();
        } else {
            useFrontCamera = savedInstanceState.getBoolean("front");
        }
    }

    protected void applyTopMargin(View view) {
        // Assumes the view's layout params are MarginLayoutParams; the top margin is set to the
        // inset and the other margins are reset to 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(0, topInset, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Frame dimensions come from getPictureSize; a live preview is needed, because
     * getCameraRotation reads cameraView directly.
     */
    public RectF getPreviewRect(View borderRect) {
        float leftOffset;
        float topOffset;

        int overlayWidth = getOverlayHolder().getWidth();
        int overlayHeight = getOverlayHolder().getHeight();
        float pictureWidth, pictureHeight;

        float multiplier;

        // For a 90 or 270 degree rotation the frame's width and height are swapped to match the
        // portrait overlay.
        if (getCameraRotation() % 180 != 0) {
            pictureWidth = getPictureSize().y;
            pictureHeight = getPictureSize().x;
        } else {
            pictureWidth = getPictureSize().x;
            pictureHeight = getPictureSize().y;
        }
        // The frame is scaled to fill the overlay height, unless the heights already match, in
        // which case it is scaled by width. Example: with a 1080x2000 overlay, a 1920x1080 frame
        // rotated 90 becomes 1080 wide by 1920 high, so multiplier = 2000/1920 ≈ 1.0417.
        if (pictureHeight != overlayHeight) {
            multiplier = overlayHeight / pictureHeight;
        } else {
            multiplier = overlayWidth / pictureWidth;
        }

        // Scaled frame size, truncated to whole pixels
        int displayFrameWidth = (int) (pictureWidth * multiplier);
        int displayFrameHeight = (int) (pictureHeight * multiplier);

        // Centring crops half of the overflow on each side. Continuing the example: the scaled
        // frame is 1125x2000, so leftOffset is 22.5 and topOffset is 0.
        leftOffset = (displayFrameWidth - overlayWidth) / 2.0F;
        topOffset = (displayFrameHeight - overlayHeight) / 2.0F;

        // Adding the crop back and dividing by the scale gives image pixels; a border whose left
        // edge is at 100 maps to (100 + 22.5) / 1.0417 ≈ 117.6.
        RectF rawPreviewRect = getViewRectInPreview(borderRect, true);
        RectF realSize = new RectF(
                (rawPreviewRect.left + leftOffset) / multiplier,
                (rawPreviewRect.top + topOffset) / multiplier,
                (rawPreviewRect.right + leftOffset) / multiplier,
                (rawPreviewRect.bottom + topOffset) / multiplier
        );
        return realSize;
    }

    /**
     * Same mapping as getPreviewRect, except that getPreviewSize supplies the frame dimensions.
     */
    public RectF getPictureRect(View borderRect) {
        float leftOffset;
        float topOffset;

        int overlayWidth = getOverlayHolder().getWidth();
        int overlayHeight = getOverlayHolder().getHeight();
        float pictureWidth, pictureHeight;

        float multiplier;

        if (getCameraRotation() % 180 != 0) {
            pictureWidth = getPreviewSize().y;
            pictureHeight = getPreviewSize().x;
        } else {
            pictureWidth = getPreviewSize().x;
            pictureHeight = getPreviewSize().y;
        }
        if (pictureHeight != overlayHeight) {
            multiplier = overlayHeight / pictureHeight;
        } else {
            multiplier = overlayWidth / pictureWidth;
        }

        // Scaled frame size, truncated to whole pixels
        int displayFrameWidth = (int) (pictureWidth * multiplier);
        int displayFrameHeight = (int) (pictureHeight * multiplier);

        leftOffset = (displayFrameWidth - overlayWidth) / 2.0F;
        topOffset = (displayFrameHeight - overlayHeight) / 2.0F;

        RectF rawPreviewRect = getViewRectInPreview(borderRect, true);
        RectF realSize = new RectF(
                (rawPreviewRect.left + leftOffset) / multiplier,
                (rawPreviewRect.top + topOffset) / multiplier,
                (rawPreviewRect.right + leftOffset) / multiplier,
                (rawPreviewRect.bottom + topOffset) / multiplier
        );
        return realSize;
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onRotationChanged(int degrees) {

    }

    /**
     * Throws NullPointerException when no preview is live.
     */
    protected int getCameraRotation() {
        return cameraView.getCameraRotation();
    }

    protected ViewGroup getOverlayHolder() {
        return overlayHolder;
    }

    /**
     * Returns null while there is no preview or it has no picture size yet; a new PointF is built
     * on each call.
     */
    protected PointF getPictureSize() {
        if (cameraView != null && cameraView.getPictureSize() != null) {
            return new PointF(cameraView.getPictureSize().width, cameraView.getPictureSize().height);
        }
        return null;
    }

    protected PointF getPreviewSize() {
        if (cameraView != null && cameraView.getPreviewSize() != null) {
            return new PointF(cameraView.getPreviewSize().width, cameraView.getPreviewSize().height);
        }
        return null;
    }

    @Override
    protected int getContentType() {
        return 0;
    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onKeyboardHide() {

    }

    @Override
    protected void onKeyboardShow() {

    }

    /**
     * True only when both a front and a back camera id are found.
     */
    protected boolean hasFrontAndBackCamera() {
        if (!CameraUtils.hasCamera()) {
            return false;
        } else {
            int frontCamera = CameraUtils.getFrontCameraId(this);
            int backCamera = CameraUtils.getBackCameraId(this);
            return frontCamera != -1 && backCamera != -1;
        }
    }

    /**
     * Subclasses override this to start on the front camera; it is read only when there is no
     * saved state.
     */
    protected boolean defaultFrontCamera() {
        return false;
    }

    protected boolean isPortraitRotation(int rotation) {
        return rotation == 0 || rotation == 2;
    }

    protected void switchCamera() {
        // Flipping the flag, then releasing and rerunning setup, opens the other side; if that
        // side is missing, selectCameraId sets the flag back to the side that exists.
        useFrontCamera = !useFrontCamera;
        releaseCamera();
        setupCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ViewUtils.setupWindow(getWindow(), true, true, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under "front", the key restoreState reads when the activity is recreated.
        outState.putBoolean("front", useFrontCamera);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.showLoading(isLoading, true);
    }

    protected void setOverlayView(View overlayView) {
        // Puts the given view inside the OverlayView found in bindViews, so bindViews must already
        // have run.
        this.overlayView.setInnerView(overlayView);
    }

    protected RectF getViewRectInPreview(View view, boolean isRelativeToCameraPreview) {
        // The bounds start relative to the view's parent, and each ancestor's offset is added
        // until the ancestor with cameraHolder's id is reached. Example: a view at left 10 in a
        // container at left 20 inside the holder yields left 30.
        int top = view.getTop();
        int left = view.getLeft();
        int bottom = view.getBottom();
        int right = view.getRight();

        View parent = (ViewGroup) view.getParent();

        // With no holder, or with isRelativeToCameraPreview false, the raw parent-relative bounds
        // are returned.
        if (cameraHolder != null && isRelativeToCameraPreview) {
            while (parent != null) {
                if (parent.getId() == cameraHolder.getId()) {
                    break;
                } else {
                    top = top + parent.getTop();
                    left = left + parent.getLeft();
                    bottom = bottom + parent.getTop();
                    right = right + parent.getLeft();
                    parent = (ViewGroup) parent.getParent();
                }
            }
        }

        return new RectF(left, top, right, bottom);
    }
}
