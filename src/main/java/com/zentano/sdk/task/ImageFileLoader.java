package com.zentano.sdk.task;

import com.zentano.sdk.exceptions.EmptyFileException;
import com.zentano.sdk.exceptions.FileNotSupportedException;
import com.zentano.sdk.exceptions.FileSizeException;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import io.reactivex.Flowable;

/**
 * Takes a picked file (a path or file: URL) into the SDK's own copy; emits the copy's path. An
 * empty file, one over 10 MB or one that is no picture or PDF is refused.
 */
public class ImageFileLoader extends ReactiveTask<String> {
    static final long MAX_SIZE = 10L * 1024 * 1024;
    private final String url;

    public ImageFileLoader(String url) {
        this.url = url;
    }

    @Override
    protected Flowable<String> createFlowable() {
        return Flowable.fromCallable(() -> {
            File source = new File(url.startsWith("file:") ? url.substring(5) : url);
            String name = source.getName().toLowerCase(Locale.ROOT);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            if (!ext.matches("jpg|jpeg|png|pdf")) throw new FileNotSupportedException();
            if (source.length() == 0) throw new EmptyFileException();
            if (source.length() > MAX_SIZE) throw new FileSizeException();
            File copy = File.createTempFile("zn_file_", "." + ext);
            Files.copy(source.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        });
    }
}
