/*
 * Uploads a list of attachments one at a time through concatMap and emits the results once, as a
 * single list in input order. An error in any upload ends the stream with that error.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.upload.ImageUploader;
import com.zentano.sdk.dto.DocumentAttachment;

import io.reactivex.Flowable;

import java.util.List;

public class ImageUploadTask extends ReactiveTask<List<DocumentAttachment>> {

    private final ImageUploader uploader;
    private List<DocumentAttachment> images;

    public ImageUploadTask(List<DocumentAttachment> images){

        this.images = images;

        uploader = DependencyContainer.getInstance().getUserRepository();
    }

    @Override
    protected Flowable<List<DocumentAttachment>> createFlowable() {

        return Flowable.fromIterable(images)
                .concatMap(uploader::uploadImage)
                .toList()
                .toFlowable();
    }
}
