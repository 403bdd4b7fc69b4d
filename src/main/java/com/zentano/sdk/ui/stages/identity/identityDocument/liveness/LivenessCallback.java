package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

/** Hears how a liveness scenario ended. */
public interface LivenessCallback {
    void onSuccess(LivenessFace face);

    void onError(Throwable error, LivenessFace face);
}
