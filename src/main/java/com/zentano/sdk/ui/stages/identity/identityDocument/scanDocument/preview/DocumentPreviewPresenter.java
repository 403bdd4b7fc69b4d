/*
 * Decides what happens when a previewed page is confirmed. The working DocumentSession comes from
 * the primary or the secondary document slot of the stage data. addDocumentPage adds the image as
 * an attachment and runs DocumentDataInteractor on it. A complete document returns to the view,
 * first going through a server upload if no MRZ, OCR or barcode data was found. An incomplete one
 * is stored in the data, and the camera opens for the next page.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.preview;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.tracking.preview.PreviewView;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.task.DocumentDataInteractor;
import com.zentano.sdk.task.DocumentUploadTask;
import com.zentano.sdk.task.ImageUploadTask;
import com.zentano.sdk.ui.stages.StageStep;

public class DocumentPreviewPresenter extends BasePresenter<DocumentPreviewPresenter.DocumentPreviewView> {

    private final StageStep step;
    private final StageData data;
    private final boolean secondary;
    private final String imagePath;
    private final PreviewConfig metaData;
    private final VerificationMode verificationMode;
    private DocumentSession document;

    public DocumentPreviewPresenter(StageStep step, StageData data, boolean secondary,
                                    String imagePath, PreviewConfig metaData, VerificationMode mode) {
        this.step = step;
        this.data = ViewUtils.copy(data);
        this.secondary = secondary;
        this.imagePath = imagePath;
        this.metaData = metaData;
        this.verificationMode = mode;

        if (secondary) {
            // The secondary flag picks which slot of the passed data supplies the working
            // document.
            document = ViewUtils.copy(data.secondaryIdentityDocument);
        } else {
            document = ViewUtils.copy(data.identityDocument);
        }
    }

    private boolean isDocumentComplete() {
        // Example: a two-sided document with one page is incomplete, two pages complete any
        // document, and a count of 0 or 3 is incomplete.
        return (document.attachments.size() == 1 && !document.isTwoSided()) || (document.attachments.size() == 2);
    }

    private boolean hasMachineReadableData() {
        return document.hasDataFrom(FieldSource.MRZ) || document.hasDataFrom(FieldSource.OCR)
                || document.hasDataFrom(FieldSource.BARCODE);
    }

    private void uploadDocument() {
        executeWithCancel(new DocumentDataInteractor(getView().getLocale(), metaData, document,
                data.residence, verificationMode), doc -> {
            // The interactor's output replaces the document before any check, so the tests below
            // see the processed version.
            document = doc;
            if (isDocumentComplete()) {
                // Check whether the document already has machine-readable data
                if (hasMachineReadableData()) {
                    // The result goes back first; the image upload then only logs success or
                    // prints the failure and cannot change the returned data.
                    updateResult();
                    new ImageUploadTask(document.attachments).execute(ok -> Logger.log(this, "Uploaded"), Throwable::printStackTrace);
                } else {
                    // On error the unchanged document is still returned, so the screen closes with
                    // a result either way.
                    executeWithErrorCallback(new DocumentUploadTask(getView().getLocale(), document), loadedDocument -> {
                        document = loadedDocument;
                        updateResult();
                    }, throwable -> updateResult());
                }
            } else {
                if (secondary) {
                    // The partial document is written into data first, because data is what the
                    // camera screen receives.
                    data.secondaryIdentityDocument = document;
                } else {
                    data.identityDocument = document;
                }
                getView().openCamera(step, data, false);
            }
        });
    }

    private void updateResult() {
        if (secondary) {
            data.secondaryIdentityDocument = document;
        } else {
            data.identityDocument = document;
        }
        getView().returnResult(step, data);
    }

    @Override
    public void saveState(StateBundle state) {
        super.saveState(state);

        // A null config shows the plain image; otherwise its bounds are drawn as the document's
        // edges.
        if (metaData == null) {
            getView().showImage(imagePath);
        } else {
            getView().showImageWithEdges(imagePath, metaData.bounds);
        }
    }

    /**
     * Add preview document to uploading list
     */
    public void addDocumentPage() {
        DocumentAttachment attachment = new DocumentAttachment();
        attachment.localPath = imagePath;
        // Confirming the same image twice adds no second page, but the upload still runs again.
        if (!containsDocument(document, attachment)) {
            document.attachments.add(attachment);
        }

        uploadDocument();
    }

    public void close() {
        getView().finish();
    }

    private boolean containsDocument(DocumentSession documentSession, DocumentAttachment pendingDocument) {
        for (DocumentAttachment attachment : documentSession.attachments) {
            // Every existing attachment needs a non-null localPath, since equals is called on it.
            if (attachment.localPath.equals(pendingDocument.localPath)) {
                return true;
            }
        }
        return false;
    }

    public interface DocumentPreviewView extends PreviewView {
        void returnResult(StageStep step, StageData data);

        void openCamera(StageStep step, StageData data, boolean secondary);
    }
}
