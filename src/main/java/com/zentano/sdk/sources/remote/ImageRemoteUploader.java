/*
 * Uploads a local file to the upload service and emits the file id from the service's response.
 * After the session supplies a service, the file is read fully into memory and a content type is
 * chosen from its extension. The bytes are then posted as a single request body. Failures opening
 * or reading the file end the stream with that error.
 */
package com.zentano.sdk.sources.remote;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.zentano.sdk.network.api.TokenSession;
import com.zentano.sdk.imaging.BitmapFiles;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.providers.rest.services.TUCService;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageRemoteUploader implements ImageRemoteService {

    private final Context context;
    private TokenSession<TUCService> serviceProvider;

    public ImageRemoteUploader(Context context, TokenSession<TUCService> serviceProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Flowable<String> uploadImage(String path) {
        Logger.log(this, "service start upload, path " + path);
        return serviceProvider.getService()
            .doOnNext(x -> Logger.log(this, "service ready"))
            .flatMap(service -> {
                Logger.log(this, "convert image to stream, path " + path);
                File file = new File(path);
                // Opening read-only throws if the file is missing; inside flatMap that becomes an
                // error of the returned Flowable.
                ParcelFileDescriptor parcelFileDescriptor =
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

                String ext = BitmapFiles.getFileExtension(context, Uri.parse(path));
                final String contentType;

                // An empty extension is treated as jpeg; "pdf" maps to application/pdf and
                // anything else becomes image/<ext>, so "png" gives "image/png".
                if (TextUtils.isEmpty(ext)) ext = "jpeg";

                switch (ext) {
                    case "pdf":
                        contentType = "application/pdf";
                        break;
                    default:
                        contentType = "image/" + ext;
                        break;
                }

                InputStream fileInputStream =
                    new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                // For a local file, available() is the remaining length. The loop reads until the
                // buffer is full or the file ends, because a single read may return fewer bytes.
                // The stream and the descriptor are closed whether the read ends or fails.
                byte[] bytes;
                try {
                    bytes = new byte[fileInputStream.available()];
                    int offset = 0;
                    while (offset < bytes.length) {
                        int read = fileInputStream.read(bytes, offset, bytes.length - offset);
                        if (read == -1) {
                            break;
                        }
                        offset += read;
                    }
                } finally {
                    fileInputStream.close();
                    parcelFileDescriptor.close();
                }

                Logger.log(this, "Prepare pdf to upload, transform to byte array");

                // The charset suffix is appended to every type, images and pdf included, and the
                // body carries the whole file as read.
                return service.uploadImage(
                    RequestBody.create(MediaType.parse(contentType + "; charset=utf-8"), bytes));
            })
            .map(tucImageDAO -> tucImageDAO.tucFileId);
    }
}
