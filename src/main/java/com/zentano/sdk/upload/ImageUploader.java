package com.zentano.sdk.upload;

public class ImageUploader {

    public Object releaseImages() {
        return null;
    }

    public Object uploadImage(Object a0) {
        return null;
    }
}
