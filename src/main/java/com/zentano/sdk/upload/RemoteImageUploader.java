package com.zentano.sdk.upload;

import com.zentano.sdk.cache.ImageCache;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.sources.remote.ImageRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Uploads each local picture once: an attachment that already has an address is passed on as it
 * is. The server's id is kept in the image cache; releasing deletes the uploaded local files.
 */
public class RemoteImageUploader implements ImageUploader {
    private final ImageCache cache;
    private final ImageRemoteService remote;
    private final List<String> uploaded = new ArrayList<>();

    public RemoteImageUploader(ImageCache cache, ImageRemoteService remote) {
        this.cache = cache;
        this.remote = remote;
    }

    @Override
    public Flowable<DocumentAttachment> uploadImage(DocumentAttachment image) {
        if (image.url != null || image.localPath == null) {
            return Flowable.just(image);
        }
        return remote.uploadImage(image.localPath)
                .concatMap(fileId -> cache.registerImage(image.localPath, fileId))
                .map(registered -> {
                    image.id = registered.id;
                    image.url = registered.id;
                    uploaded.add(image.localPath);
                    return image;
                });
    }

    @Override
    public Flowable<Boolean> releaseImages() {
        return Flowable.fromCallable(() -> {
            for (String path : uploaded) new File(path).delete();
            uploaded.clear();
            return true;
        });
    }
}
