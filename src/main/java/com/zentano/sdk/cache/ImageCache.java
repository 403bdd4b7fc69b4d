/*
 * Contract for a local image store: save or import an image to get a cached path, link that path
 * to a file id, and read the link back.
 */
package com.zentano.sdk.cache;

import com.zentano.sdk.dto.DocumentAttachment;

import io.reactivex.Flowable;

public interface ImageCache {

    Flowable<String> saveImage(byte[] data, String preferedType);
    Flowable<String> importImage(String imagePath);
    Flowable<DocumentAttachment> registerImage(String imagePath, String fileId);
    Flowable<DocumentAttachment> getImageInfo(String imagePath);

    void initialize();

}
