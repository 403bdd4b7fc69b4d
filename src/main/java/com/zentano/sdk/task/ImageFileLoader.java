package com.zentano.sdk.task;

public class ImageFileLoader {

    public ImageFileLoader(String a0) {
    }
}
