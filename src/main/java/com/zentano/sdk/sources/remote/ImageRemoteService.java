package com.zentano.sdk.sources.remote;

public interface ImageRemoteService {
}
