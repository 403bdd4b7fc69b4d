/*
 * Drives the selfie scan screen through its view interface: start passes the chosen document to
 * the view and then picks a mode. In manual mode the view shows a shutter button; otherwise the
 * view starts detection with the names from the document's personal info. Automatic and manual
 * captures both end in processPhoto, which saves the picture bytes and asks the view to open the
 * preview. A scanner failure stops detection and shows the failure dialog, whose buttons set the
 * mode again.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.scan;

import android.hardware.Camera;

import com.zentano.sdk.VerificationSession;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.PersonalInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.task.ImageData;
import com.zentano.sdk.ui.stages.StageStep;

import java.util.ArrayList;

public class SelfieCameraPresenter extends BasePresenter<SelfieCameraPresenter.SelfieCameraView> {
    /**
     * True means manual capture; it starts from the session's skip-recognition setting and is
     * changed by setCameraMode.
     */
    private Boolean useCamera;
    private final StageStep stage;
    private final StageData data;
    private IdentityDocumentInfo document;
    private final String submitMethod;

    SelfieCameraPresenter(StageStep stage, StageData data, String submitMethod) {
        this.stage = stage;
        this.data = ViewUtils.checkNotNull(data);
        // Null when the stage data has no identity document, in which case setDocument leaves the
        // view untouched.
        this.document = data != null && data.identityDocument != null ? data.identityDocument.documentType : null;
        this.submitMethod = submitMethod;

        useCamera = VerificationSession.getInstance().isSkipRecognition();
    }

    @Override
    public void restoreState(StateBundle bundle) {
        bundle.put("STATE_MODE", useCamera);
    }

    @Override
    public void saveState(StateBundle bundle) {
        super.saveState(bundle);

        if (bundle != null) {
            useCamera = (Boolean) bundle.get("STATE_MODE");
        }
    }

    public void start() {
        // setDocument runs before refreshView so the titles are in place before detection or
        // manual mode begins.
        getView().setDocument(document);
        refreshView();
    }

    public void reset() {
        // Detection stops before the failure dialog appears.
        getView().stopDetection();
        getView().showFailure();
    }

    public void takeAutoPhoto() {
        // false asks the view for an immediate shot without a countdown; the callback ignores its
        // camera argument.
        getView().capture(false, (data, camera) -> {
            processPhoto(data);
        });
    }

    public void takeSnapshot() {
        getView().capture(true, (data, camera) -> {
            processPhoto(data);
        });
    }

    /**
     * Called from the failure dialog's buttons; refreshView then moves the view into the chosen
     * mode.
     */
    public void setCameraMode(boolean cameraMode) {
        useCamera = cameraMode;
        refreshView();
    }

    private void processPhoto(byte[] data) {
        // The bytes are stored with the session's document type; once saved, the callback receives
        // the file name that the preview is given.
        saveImage(new ImageData(data,
                VerificationSession.getInstance().getDocumentType()), photoUri -> {

            // The preview receives an empty item list and the mode in which the photo was taken.
            PreviewConfig previewConfig = new PreviewConfig.Builder()
                    .setItems(new ArrayList<>())
                    .setUseCamera(useCamera)
                    .build();

            getView().showPreview(stage, this.data, photoUri, previewConfig, submitMethod);
        });
    }

    /**
     * View interface
     */
    public interface SelfieCameraView extends BaseView {
        void setDocument(IdentityDocumentInfo document);

        void showFailure();

        /**
         * countDown true makes the view delay the shot behind its countdown.
         */
        void capture(boolean countDown, Camera.PictureCallback pictureCallback);

        void startDetection(String firstName, String lastName, String middleName);

        void stopDetection();

        void showPreview(StageStep step, StageData data, String fileName, PreviewConfig previewConfig, String submitMethod);

        void showCaptureReady();
    }

    /**
     * Shows manual capture or starts detection, depending on the current mode
     */
    private void refreshView() {
        // Manual mode also stops detection, in case the scanner is still running from an earlier
        // automatic attempt.
        if (useCamera) {
            getView().showCaptureReady();
            getView().stopDetection();
        } else {
            String firstName = null;
            String lastName = null;
            String middleName = null;

            // Without an identity document, all three names are passed to startDetection as null.
            if (data.identityDocument != null) {
                PersonalInfo personalInfo = data.identityDocument.personalInfo;
                firstName = personalInfo.firstName;
                lastName = personalInfo.lastName;
                middleName = personalInfo.middleName;
            }

            getView().startDetection(firstName, lastName, middleName);
        }
    }
}
