/*
 * Declares one upload call that takes a file path and emits a String.
 */
package com.zentano.sdk.sources.remote;

import io.reactivex.Flowable;

public interface ImageRemoteService {
    Flowable<String> uploadImage(String path);
}
