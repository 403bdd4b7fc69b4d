package com.zentano.sdk.upload;

import com.zentano.sdk.dto.DocumentAttachment;

import io.reactivex.Flowable;

/** Sends pictures to the server and forgets them when the dossier no longer needs them. */
public interface ImageUploader {
    Flowable<DocumentAttachment> uploadImage(DocumentAttachment image);

    Flowable<Boolean> releaseImages();
}
