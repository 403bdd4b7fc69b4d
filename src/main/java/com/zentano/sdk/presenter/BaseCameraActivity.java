package com.zentano.sdk.presenter;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * A BaseActivity holding a camera: views are bound in setupViews, and the camera is shown while
 * the screen is resumed and the camera permission is granted (asked for on first resume).
 */
public abstract class BaseCameraActivity extends BaseActivity {

    private static final int CAMERA_PERMISSION_REQUEST = 7001;

    protected abstract void bindViews();

    protected abstract void onCameraVisibilityChanged(boolean isVisible);

    protected abstract int getContentType();

    /** Camera screens have no title unless they give one. */
    @Override
    protected int getTitleResId() {
        return 0;
    }

    protected int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public void onCameraReady() {
    }

    public void onSurfaceDestroyed() {
    }

    @Override
    protected void setupViews() {
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onCameraVisibilityChanged(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onPause() {
        onCameraVisibilityChanged(false);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCameraVisibilityChanged(true);
            } else {
                finish();
            }
        }
    }
}
