package com.zentano.sdk.imaging;

import android.content.Context;
import android.content.Intent;
import com.zentano.sdk.model.enums.ImageSource;

public class IntentFactory {

    public static Object createCameraIntent(Context a0) {
        return null;
    }

    public static Object createFileManagerIntent(Context a0) {
        return null;
    }

    public static Object createGalleryIntent(Context a0) {
        return null;
    }

    public static Object createIntent(Object a0, ImageSource a1) {
        return null;
    }

    public static Object loadIcon(Context a0, Intent a1) {
        return null;
    }

    public static Object loadLabel(Context a0, Intent a1) {
        return null;
    }
}
