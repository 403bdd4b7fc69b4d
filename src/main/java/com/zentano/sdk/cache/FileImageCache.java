/*
 * Stores images as files in an "imageData" folder under the app cache directory and returns their
 * paths. It also keeps a map from path to file id, serialized into an "ids" file in the same
 * folder. saveImage and importImage wrap their work in Flowable.fromCallable, so nothing is
 * written until something subscribes; registerImage writes the id as soon as it is called. Every
 * lookup or registration reads the whole map from disk, and every registration rewrites it in
 * full.
 */
package com.zentano.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.exceptions.EmptyFileException;
import com.zentano.sdk.exceptions.FileCorruptedException;
import com.zentano.sdk.exceptions.FileNotSupportedException;
import com.zentano.sdk.exceptions.FileSizeException;
import com.zentano.sdk.exceptions.PDFCorruptedException;
import com.zentano.sdk.imaging.BitmapFiles;
import com.zentano.sdk.imaging.BitmapTransforms;
import com.zentano.sdk.imaging.ExifHelper;
import com.zentano.sdk.imaging.Logger;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;

public class FileImageCache implements ImageCache {

    private Context context;
    private final File cacheDirectory;

    public FileImageCache(Context context) {
        this.context = context;
        File baseDir = context.getCacheDir();
        this.cacheDirectory = new File(baseDir + "/imageData");
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        // initialize only calls prepare, whose body is empty, so construction does nothing beyond
        // creating the folder.
        initialize();
    }

    @Override
    public Flowable<String> saveImage(byte[] data, String preferedType) {
        return Flowable.fromCallable(() -> {
            // A null type falls back to png; any other value is used as the extension exactly as
            // given.
            String extension = preferedType != null?preferedType:"png";

            // Names are unique only to the millisecond. Two saves with the same extension in the
            // same millisecond resolve to the same file, and the second write replaces the first.
            String imagePath = "local:" + new Date().getTime() + "." + extension;
            // Only the exact string "png" selects PNG, so "PNG" or "jpg" encode as JPEG. The
            // format is used only on the rotation path.
            Bitmap.CompressFormat format = extension.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

            File toImageFile = new File(this.cacheDirectory, imagePath);

            int degress = ExifHelper.getRotationDegrees(data);

            // With a rotation of 0 the raw bytes go straight to writeBytes without decoding.
            // Otherwise the bitmap is decoded, passed with the degrees to BitmapTransforms.rotate
            // and written in the chosen format.
            if (degress == 0) {
                BitmapFiles.writeBytes(data, toImageFile);
            } else {
                Bitmap bitmap = BitmapTransforms.decode(data);
                Bitmap scaledBitmap = BitmapTransforms.rotate(bitmap, degress);
                BitmapFiles.writeBitmapWithLog(scaledBitmap, toImageFile, format);
            }

            return toImageFile.getPath();
        });
    }

    @Override
    public Flowable<DocumentAttachment> registerImage(String imagePath, String fileId) {
        // The id is persisted right away, whether or not anyone subscribes to the returned
        // Flowable.
        saveId(imagePath, fileId);
        DocumentAttachment attachment = new DocumentAttachment();
        attachment.localPath = imagePath;
        attachment.id = fileId;
        return Flowable.just(attachment);

    }

    @Override
    public Flowable<DocumentAttachment> getImageInfo(String imagePath) {
        return Flowable.fromCallable(() -> {
            DocumentAttachment attachment = new DocumentAttachment();
            attachment.localPath = imagePath;
            // The id is null when there is no ids file, when it cannot be read, or when the path
            // was never registered.
            attachment.id = lookupId(imagePath);

            return attachment;
        });

    }

    @Override
    public Flowable<String> importImage(String originalImagePath) {
        return Flowable.fromCallable(() -> {

            // The extension comes from the source URI rather than from the decoded content, and it
            // also names the cached copy.
            String extension = BitmapFiles.getFileExtension(context, Uri.parse(originalImagePath));
            long fileSize = BitmapFiles.getFileSize(context, originalImagePath);
            String imagePath = "local:" + new Date().getTime() + "." + extension;
            File toImageFile = new File(this.cacheDirectory, imagePath);
            //load and check if image is valid
            Bitmap bitmap = BitmapFiles.loadBitmap(context, originalImagePath);
            // Checks run in order. A null bitmap fails first, with PDFCorruptedException for a pdf
            // extension and FileCorruptedException otherwise; size and extension are checked only
            // after that.
            if (bitmap == null) {
                if ("pdf".equals(extension)) {
                    throw new PDFCorruptedException();
                }
                throw new FileCorruptedException();
            }

            // 30 * 1024 * 1024 = 31,457,280 bytes. A file of exactly that size passes, one byte
            // more throws FileSizeException, and a size of zero or less throws EmptyFileException.
            int MAX_LENGTH = 30 * 1024 * 1024; //Max file size is 30MB

            if (fileSize > MAX_LENGTH) {
                throw new FileSizeException();
            } else if (fileSize <= 0) {
                throw new EmptyFileException();
            }

            // The null test must come before extension.equals further down, which would fail on a
            // null extension.
            if (extension == null || !BitmapFiles.supportedExtensions.contains(extension)) {
                throw new FileNotSupportedException();
            }

            // PDFs are copied from the source by copyUriToFile. Other types are written from the
            // decoded bitmap, as PNG for "png" and JPEG for everything else.
            if ("pdf".equals(extension)) {
                BitmapFiles.copyUriToFile(context, originalImagePath, toImageFile);
            } else {
                Bitmap.CompressFormat format = extension.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                BitmapFiles.writeBitmap(bitmap, toImageFile, format);
            }

            return toImageFile.getPath();
        });
    }

    private String lookupId(String path) {
        HashMap<String, String> stringHashMap = readIds();
        return stringHashMap == null ? null : stringHashMap.get(path);
    }

    private void saveId(String path, String fileId) {
        HashMap<String, String> stringHashMap = readIds();
        // A missing or unreadable map counts as empty, so the file is rewritten holding only this
        // one entry.
        if (stringHashMap == null) {
            stringHashMap = new HashMap<>();
        }
        stringHashMap.put(path, fileId);
        writeIds(stringHashMap);
    }

    /**
     * Returns null when the ids file is absent or cannot be deserialized; errors are logged, not
     * thrown.
     */
    private HashMap<String, String> readIds() {
        File idFile = new File(cacheDirectory, "ids");
        if (!idFile.exists()) {
            return null;
        }

        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(idFile);
            ois = new ObjectInputStream(fis);
            HashMap<String, String> result = (HashMap<String, String>) ois.readObject();
            ois.close();
            return result;
        } catch (IOException e) {
            Logger.logError(this, e);
        } catch (ClassNotFoundException e) {
            Logger.logError(this, e);
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
        return null;

    }

    private void writeIds(HashMap<String, String> stringHashMap) {
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            File idFile = new File(cacheDirectory, "ids");
            // Each write replaces the file with the complete map. Failures are only printed and
            // never reach the caller.
            if (idFile.exists()) {
                idFile.delete();
            }
            idFile.createNewFile();
            idFile.setWritable(true);
            fos = new FileOutputStream(idFile);
            out = new ObjectOutputStream(fos);
            out.writeObject(stringHashMap);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        } finally {
            try {
                // the object stream buffers its data, so it must be flushed before the file stream closes
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void initialize() {
        prepare();
    }

    private void prepare() {

    }
}
