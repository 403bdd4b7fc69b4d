package com.zentano.sdk.imaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.ui.base.simplescan.SimpleCameraActivity;

/** Where a document picture may come from: the SDK's camera, the gallery or a file manager. */
public class IntentFactory {

    public static Intent createCameraIntent(Context context) {
        return new Intent(context, SimpleCameraActivity.class);
    }

    public static Intent createGalleryIntent(Context context) {
        return answered(context, new Intent(Intent.ACTION_PICK).setType("image/*"));
    }

    public static Intent createFileManagerIntent(Context context) {
        return answered(context, new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"})
                .addCategory(Intent.CATEGORY_OPENABLE));
    }

    public static Intent createIntent(Context context, ImageSource source) {
        switch (source) {
            case GALLERY:
                return createGalleryIntent(context);
            case FILE_MANAGER:
                return createFileManagerIntent(context);
            default:
                return createCameraIntent(context);
        }
    }

    /** The icon of the app that answers the intent; null when none does. */
    public static Drawable loadIcon(Context context, Intent intent) {
        ResolveInfo info = resolve(context, intent);
        return info == null ? null : info.loadIcon(context.getPackageManager());
    }

    public static CharSequence loadLabel(Context context, Intent intent) {
        ResolveInfo info = resolve(context, intent);
        return info == null ? "" : info.loadLabel(context.getPackageManager());
    }

    /** The intent, or null when no app answers it (the chooser leaves it out). */
    private static Intent answered(Context context, Intent intent) {
        return resolve(context, intent) == null ? null : intent;
    }

    private static ResolveInfo resolve(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
