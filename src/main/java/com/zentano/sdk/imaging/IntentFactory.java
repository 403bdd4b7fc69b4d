package com.zentano.sdk.imaging;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import com.zentano.sdk.model.enums.ImageSource;

public class IntentFactory {

    public static Intent createCameraIntent(Context a0) {
        return null;
    }

    public static Intent createFileManagerIntent(Context a0) {
        return null;
    }

    public static Intent createGalleryIntent(Context a0) {
        return null;
    }

    public static Intent createIntent(Object a0, ImageSource a1) {
        return null;
    }

    public static Drawable loadIcon(Context a0, Intent a1) {
        return null;
    }

    public static Object loadLabel(Context a0, Intent a1) {
        return null;
    }
}
