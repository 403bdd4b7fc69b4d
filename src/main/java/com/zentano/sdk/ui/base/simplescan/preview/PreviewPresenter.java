/*
 * Shows a captured image and handles confirm or cancel. saveState asks the view to show the image
 * at the path given at construction. onConfirm starts an upload of that image as one
 * DocumentAttachment and tells the view it was uploaded, and onCancel finishes the view.
 */
package com.zentano.sdk.ui.base.simplescan.preview;

import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.preview.BasePreviewView;
import com.zentano.sdk.task.ImageUploadTask;

import java.util.Collections;

public class PreviewPresenter extends BasePresenter<PreviewPresenter.PreviewView> {

    private final String imagePath;

    public PreviewPresenter(String path) {
        imagePath = path;
    }

    private void uploadImage(String path) {
        DocumentAttachment attachment = new DocumentAttachment();
        attachment.localPath = path;
        ImageUploadTask task = new ImageUploadTask(Collections.singletonList(attachment));
        // The success callback only logs, so nothing in the flow waits for the upload to end.
        task.execute(list -> Logger.log(this, "!!!!UPLOADED!!!"), null);
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        // The image is pushed again on each saveState.
        getView().showImage(imagePath);
    }

    /**
     * showUploaded is called right after the upload starts, not when it completes.
     */
    public void onConfirm() {
        uploadImage(imagePath);
        DocumentAttachment attachment = new DocumentAttachment();
        attachment.localPath = imagePath;

        getView().showUploaded(imagePath);
    }

    public void onCancel() {
        getView().finish();
    }

    public interface PreviewView extends BasePreviewView {
        void showUploaded(String imagePath);
    }
}
