// Stands in for the Task that Firebase ML Kit's detectors return: the work is done at once, the listeners hear its result.
package com.google.firebase.ml.vision;

import java.util.concurrent.Callable;

public class VisionTask<T> {
    public interface OnSuccessListener<T> { void onSuccess(T result); }
    public interface OnFailureListener { void onFailure(Exception e); }

    private T result;
    private Exception error;

    public VisionTask(Callable<T> work) {
        try {
            result = work.call();
        } catch (Exception e) {
            error = e;
        }
    }

    public VisionTask<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) listener.onSuccess(result);
        return this;
    }

    public VisionTask<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) listener.onFailure(error);
        return this;
    }
}
