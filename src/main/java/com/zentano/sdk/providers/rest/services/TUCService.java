package com.zentano.sdk.providers.rest.services;

import com.zentano.sdk.model.requests.EmptyParams;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The server's file store: a token for it, and uploads that answer the stored file's id. */
public interface TUCService {
    @POST("rpc/getTucToken")
    Flowable<Map<String, String>> getTucToken(@Body EmptyParams params);

    @POST("files")
    Flowable<UploadedFile> uploadImage(@Body RequestBody body);

    class UploadedFile {
        public String tucFileId;
    }
}
