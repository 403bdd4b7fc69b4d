package com.zentano.sdk.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Flowable;

/** Writes a taken picture to a file of the session's document type; emits the file's path. */
public class ImageData extends ReactiveTask<String> {
    private final byte[] data;
    private final String fileType;

    public ImageData(byte[] data, String fileType) {
        this.data = data;
        this.fileType = fileType;
    }

    @Override
    protected Flowable<String> createFlowable() {
        return Flowable.fromCallable(() -> {
            File file = File.createTempFile("zn_picture_", "." + fileType);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file.getAbsolutePath();
        });
    }
}
