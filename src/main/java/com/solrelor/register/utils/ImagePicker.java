/*
 * Lets the user choose an image from gallery apps or take one with a camera, then loads it as a
 * downscaled, rotation-corrected bitmap. A caller shows the chooser from getPickImageIntent,
 * passes the activity result to onActivityResult, and receives the bitmap through the registered
 * listener; the file and bitmap also stay on the picker for later reads. The capture target path
 * is kept in a static field set while building the chooser, so the result handler can still
 * recognise camera output if the picker instance was recreated in between.
 */
package com.solrelor.register.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solrelor.register.R;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ImagePicker {
    
    private static final int DEFAULT_MIN_WIDTH_QUALITY = 400; // min pixels
    /**
     * Set by getTempFile; it stays empty until a camera intent has been prepared, which disables
     * the URI-matching part of the camera check.
     */
    private static String currentPhotoPath = "";

    /**
     * Held softly, so the collector may clear the picker under memory pressure; getInstance then
     * builds a fresh one that lacks the old listener, file and bitmap.
     */
    private static SoftReference<ImagePicker> instance;
    private OnImagePickerListener onImagePickerListener;
    private File file;
    private Bitmap bitmap;

    private static ImagePicker createInstance(){ ImagePicker picker = new ImagePicker(); instance = new SoftReference<>(picker); return picker;}
    public static void destroyInstance(){ instance = null;}
    public static ImagePicker getInstance(){
        ImagePicker picker = instance == null ? null : instance.get();
        if(picker == null){ picker = createInstance();}
        return picker;
    }
    public File getFile() { return file; }
    public Bitmap getBitmap() { return bitmap; }
    
    private ImagePicker() {}
    
    private Context getContext() { return Util.getApplicationContext(); }

    public void setOnImagePickerListener(OnImagePickerListener onImagePickerListener) { this.onImagePickerListener = onImagePickerListener; }

    public Intent getPickImageIntent() {
        Intent chooserIntent = null;

        List<Intent> intentList = new ArrayList<>();

        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Each resolving app gets its own copy of the intent pinned to its package, so the chooser
        // lists gallery and camera apps side by side.
        intentList = addIntentsToList(getContext(), intentList, pickIntent );

        if(Util.isCameraExists()){
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePhotoIntent.putExtra("return-data", true);

            // getTempFile runs before any camera app is looked up, so a temp file is created and
            // currentPhotoPath set even if no app handles the capture; an IOException drops only
            // the camera entries.
            try { takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(getTempFile()));
                intentList = addIntentsToList(getContext(), intentList, takePhotoIntent); }
            catch (IOException ex) { AppLogger.error("ex = " + ex); }
        }

        if (intentList.size() > 0) {
            // The chooser needs one main intent, so the last targeted intent is taken out for that
            // role and the rest become extra initial entries; if nothing resolved, null is
            // returned and the caller must handle that.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                                                 getContext().getString(R.string.pick_image_intent_text));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }

        return chooserIntent;
    }

    /**
     * Appends to the given list and returns that same list, adding one package-specific copy of
     * the intent for every activity the package manager reports.
     */
    private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            list.add(targetedIntent);
            AppLogger.log("Intent: " + intent.getAction() + " package: " + packageName);
        }
        return list;
    }

    public void onActivityResult(int resultCode, Intent imageReturnedIntent) {
        try{
            AppLogger.log("currentPhotoPath = " + currentPhotoPath);
            AppLogger.log("imageReturnedIntent.getData() = " + imageReturnedIntent);

            if(resultCode != Activity.RESULT_OK) AppLogger.error("resultCode != Activity.RESULT_OK");
            else
            {
                // && binds tighter than ||, so the result counts as camera output when the intent
                // or its data is missing, or when a photo path is known and the returned URI
                // contains it; everything else is handled as a gallery pick.
                boolean isCamera = imageReturnedIntent==null || imageReturnedIntent.getData() == null || !TextUtils.isEmpty(currentPhotoPath) && imageReturnedIntent.getData().toString().contains(currentPhotoPath);

                Uri selectedImage;
                if(isCamera){
                    AppLogger.log("isCamera = ");
                    AppLogger.log("currentPhotoPath = " + currentPhotoPath);
                    this.file = new File(currentPhotoPath);
                    selectedImage = FileUtil.getUriForFile(file);
                }
                else{
                    selectedImage = imageReturnedIntent.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    // Gallery URIs are resolved to a file system path through the DATA column so
                    // that file points at the picked image.
                    Cursor cursor = getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null) { AppLogger.error("error: cursor is null"); return; }
                    else {
                        String filePath;
                        try {
                            cursor.moveToFirst();
                            filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        } finally { cursor.close(); }
                        this.file = new File(filePath);
                    }
                }

                AppLogger.log("selectedImage = " + selectedImage);
                // The previous bitmap is recycled before the next one loads, so a bitmap handed to
                // the listener earlier becomes unusable once a new image arrives.
                if(this.bitmap != null) {
                    this.bitmap.recycle();
                    this.bitmap = null;
                }
                this.bitmap = getBitmapFromUri(selectedImage);
                // Rotation is applied after scaling, so a 200x150 image with a 90 degree
                // orientation reaches the listener as 150x200.
                int rotate = getRotation(getContext(), selectedImage, isCamera);
                this.bitmap = ImagePicker.rotate(this.bitmap, rotate);
                if (this.onImagePickerListener != null) this.onImagePickerListener.onImagePicked(this.bitmap);
            }
        }catch (Exception ex) {
            // Any failure, such as an unreadable URI or an undecodable image, is logged and the
            // listener is not called.
            AppLogger.error("ex = " + Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * Creates a uniquely named file in the app's external pictures directory and records its
     * absolute path in the static currentPhotoPath for the later camera check.
     */
    private File getTempFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        AppLogger.log("getTempFile storageDir = " + storageDir);
        File tempFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = tempFile.getAbsolutePath();
        return tempFile;
    }

    /**
     * Decodes a subsampled version of the image, then scales it to exactly 200 pixels wide with
     * height kept in proportion; a 4000x3000 photo decodes at sample size 4 as 1000x750 and ends
     * as 200x150. Returns null when opening or decoding fails.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try (InputStream input = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bmp = BitmapFactory.decodeStream(input, null, getBitmapOptions(uri, DEFAULT_MIN_WIDTH_QUALITY));
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int maxWidth = 200, maxHeight = 200*height/width;
            bmp = Bitmap.createScaledBitmap(bmp, maxWidth, maxHeight, true);
            return bmp;
        }
        catch (Exception ex) {
            AppLogger.error("getBitmapFromUri ex = " + ex);
            return null;
        }
    }

    /**
     * Reads the image once with inJustDecodeBounds to learn its size without allocating pixels,
     * then turns the same options into real decode settings: the computed sample size and RGB_565,
     * which uses two bytes per pixel and has no alpha. A quality of zero or less returns default
     * options with no subsampling.
     */
    private BitmapFactory.Options getBitmapOptions(Uri uri, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (quality > 0) {
            options.inJustDecodeBounds = true;
            try (InputStream input = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(input, null, options);
            } catch (IOException ex) { AppLogger.error("getBitmapOptions ex = " + ex); }
            int scaleFactor = calculateScaleFactor(options, quality);
            options.inSampleSize = scaleFactor;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return options;
    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay above quality,
     * giving a power of two that keeps each decoded side above quality. For 4000x3000 and 400,
     * halves 2000 and 1500 take it from 1 to 2 to 4, stopping because 1500/4 is 375. Images with
     * both sides at most quality keep 1.
     */
    private int calculateScaleFactor(BitmapFactory.Options options, int quality){
        int scaleFactor = 1;
        if ((options.outHeight > quality) || (options.outWidth > quality)) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;
            while ((halfHeight / scaleFactor) > quality && (halfWidth / scaleFactor) > quality)
            { scaleFactor *= 2; }
        }
        return scaleFactor;
    }

    //region Get Rotation

    private int getRotation(Context context, Uri imageUri, boolean isCamera) {
        // Camera shots are read through EXIF and gallery picks through the media store orientation
        // column; both paths give 0 when nothing is found.
        int rotation;
        if (isCamera) rotation = ImagePicker.getRotationFromCamera(context, imageUri);
        else rotation = ImagePicker.getRotationFromGallery(context, imageUri);
        AppLogger.log("Image rotation: " + rotation);
        return rotation;
    }

    /**
     * Maps the EXIF orientation tag read from the URI's path to degrees; only the three plain
     * rotations are recognised, so mirrored orientations, a missing tag or any exception yield 0.
     */
    private static int getRotationFromCamera(Context context, Uri imageFile) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imageFile, null);
            ExifInterface exif = new ExifInterface(imageFile.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Reads the orientation column for the URI and returns it as stored, or 0 when there is no row
     * or the query throws; the cursor is closed in every case.
     */
    public static int getRotationFromGallery(Context context, Uri imageUri) {
        int result = 0;
        String[] columns = { MediaStore.Images.Media.ORIENTATION };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(imageUri, columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int orientationColumnIndex = cursor.getColumnIndex(columns[0]);
                result = cursor.getInt(orientationColumnIndex);
            }
        } catch (Exception e) {
            //Do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the same bitmap untouched for 0; otherwise builds a new, filtered bitmap turned by
     * the given number of degrees.
     */
    private static Bitmap rotate(Bitmap image, int rotation) {
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        return image;
    }
    //endregion
    public interface OnImagePickerListener{
        void onImagePicked(Bitmap bitmap);
    }

}
