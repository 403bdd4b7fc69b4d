package com.zentano.sdk.upload;

import com.zentano.sdk.cache.FileImageCache;
import com.zentano.sdk.sources.remote.ImageRemoteService;

public class RemoteImageUploader {

    public RemoteImageUploader(FileImageCache a0, ImageRemoteService a1) {
    }
}
