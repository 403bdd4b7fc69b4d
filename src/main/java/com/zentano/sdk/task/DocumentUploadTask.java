/*
 * Uploads every attachment of a document session, then loads the dossier for the document id. It
 * then asks the local data source to recognize the session's documents and adds each returned
 * applicant to the session. The task emits the same session object it was given, changed in place.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.di.dossier.DossierSource;
import com.zentano.sdk.upload.ImageUploader;
import com.zentano.sdk.dto.ApplicantInfo;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.domain.dto.RecognizeDocument;
import com.zentano.sdk.imaging.Logger;

import io.reactivex.Flowable;

public class DocumentUploadTask extends ReactiveTask<DocumentSession> {

    private final ImageUploader uploader;
    private final DossierSource verifier;
    private final LocalDataSource sender;
    private final String documentId;
    private DocumentSession document;

    public DocumentUploadTask(String documentId, DocumentSession document) {

        this.documentId = documentId;
        this.document = document;
        this.uploader = DependencyContainer.getInstance().getUserRepository();
        sender = DependencyContainer.getInstance().getLocalDataSource();
        verifier = DependencyContainer.getInstance().getDossierRepository();
    }

    @Override
    protected Flowable<DocumentSession> createFlowable() {

        // flatMap starts the uploads concurrently, so they may finish in any order. toList waits
        // for all of them, and one failed upload ends the chain with an error. An empty attachment
        // list still yields one empty list, and the chain goes on.
        return Flowable.fromIterable(document.attachments)
                .flatMap(image -> uploader
                        .uploadImage(image)
                        .doOnNext(o -> Logger.info(this, "image uploaded = " + o.url)))
                .toList()
                .doOnSuccess(list -> Logger.info(this, "all images uploaded"))
                .toFlowable()
                .doOnNext(attachments -> Logger.info(this, "all images uploaded"))
                .flatMap(x -> verifier.loadDossier(documentId))
                .flatMap(s -> {
                    RecognizeDocument request = new RecognizeDocument();
                    // The request takes the session's own attachments. The upload results
                    // collected above are not used here.
                    request.documents.addAll(document.attachments);
                    request.applicantId = document.applicantId;
                    request.info = document.documentType;

                    return sender.loadRecognizedDocuments(s, request);
                })
                .map(applicantInfos -> {

                    for (ApplicantInfo person : applicantInfos) {
                        document.addRecognized(person);
                    }

                    return document;
                });
    }

}
