/*
 * Controls the snapshot flow of SimpleCameraActivity. takePicture asks the view for a picture. The
 * bytes then go to an ImageData task tagged with the session's document type, and the path it
 * yields is passed to showPreview.
 */
package com.zentano.sdk.ui.base.simplescan;

import android.hardware.Camera;

import com.zentano.sdk.VerificationSession;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.ImageData;

class SimpleCameraPresenter extends BasePresenter<SimpleCameraPresenter.SimpleCameraView> {
    public interface SimpleCameraView extends BaseView {
        void showPreview(String path);
        void requestPicture(Camera.PictureCallback callback);
    }

    public void takePicture() {
        // Only the image bytes are kept; the camera argument is dropped.
        getView().requestPicture((data, camera) -> processPicture(data));
    }

    private void processPicture(byte[] data) {
        // The document type is read when each picture arrives, not when the presenter is created.
        executeWithCancel(new ImageData(data, VerificationSession.getInstance().getDocumentType()),
                path -> getView().showPreview(path));
    }
}
