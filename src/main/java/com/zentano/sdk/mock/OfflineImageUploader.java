package com.zentano.sdk.mock;

import com.zentano.sdk.sources.remote.ImageRemoteService;

import java.io.File;

import io.reactivex.Flowable;

/** Offline stand-in of the upload service: the file's own name is its id. */
public class OfflineImageUploader implements ImageRemoteService {
    @Override
    public Flowable<String> uploadImage(String path) {
        return Flowable.just("offline-" + new File(path).getName());
    }
}
